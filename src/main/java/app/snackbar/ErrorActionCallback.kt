package app.snackbar

/**
 * What the action button of an error snackbar retries; handed back through
 * [ErrorActionListener.onErrorRetry].
 */
enum class ErrorActionCallback {
    FETCH_DETAIL,
    REFRESH_CASE,
    REFETCH_CASE,
    FETCH_CONFIG
}
