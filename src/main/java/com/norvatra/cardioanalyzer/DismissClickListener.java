/*
 * Click listener that closes the dialog it was built with; here it serves a dialog's cancel
 * button.
 */
package com.norvatra.cardioanalyzer;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View it) {
        dialog.dismiss();
    }
}
