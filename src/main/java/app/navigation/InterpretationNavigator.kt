package app.navigation

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Quick interpretation: the keyboard opens on the focused diagnosis field, so the doctor can write
 * straight away.
 */
object InterpretationNavigator {
    fun openQuickInterpretation(activity: Activity) {
        val focused = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT)
    }
}
