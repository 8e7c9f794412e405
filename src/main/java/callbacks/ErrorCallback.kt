package callbacks

import app.snackbar.ErrorActionListener
import app.util.callback.IntPairCallback

/**
 * What a case list page asks of its screen: a retry after an error, the tab badge count through
 * onPair(tab index, count), and the dialog for a doctor who is not active.
 */
interface ErrorCallback : ErrorActionListener, IntPairCallback {
    fun showUserInactiveDialog()
}
