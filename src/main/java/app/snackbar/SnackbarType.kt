package app.snackbar

/**
 * The look of a snackbar or toast: ToastManager and SnackbarManager colour it by this type.
 */
enum class SnackbarType {
    ERROR_SNACKBAR,
    SUCCESS_SNACKBAR,
    WARNING_SNACKBAR
}
