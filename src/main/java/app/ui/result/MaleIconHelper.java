/*
 * Puts the male icon at the start of a text view and makes the view visible, but only when the
 * flag is exactly TRUE. False or null leaves the view as it was.
 */
package app.ui.result;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvatra.cardioanalyzer.R;

public final class MaleIconHelper {

    public static final MaleIconHelper INSTANCE = new MaleIconHelper();

    private MaleIconHelper() {
    }

    public static final void showIfMale(TextView textView, Boolean isMale) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        // areEqual compares the nullable Boolean without unboxing, so a null flag is treated like
        // false.
        if (Intrinsics.areEqual(isMale, Boolean.TRUE)) {
            textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(textView.getContext(), R.drawable.ic_male), null, null, null);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
