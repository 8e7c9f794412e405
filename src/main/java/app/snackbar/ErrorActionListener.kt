package app.snackbar

import ui.error.ErrorType

/**
 * Hears the action button of the error snackbar shown by [SnackbarManager].
 */
interface ErrorActionListener {
    fun onErrorRetry(errorType: ErrorType?, callback: ErrorActionCallback?)
}
