/*
 * Colours a filter label by its selection state, using colour resources resolved through
 * ContextCompat from the view's own context.
 */
package app.filter;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.widget.TextView;

import com.norvatra.cardioanalyzer.R;

public final class FilterTextColors {
    public static final FilterTextColors INSTANCE = new FilterTextColors();

    private FilterTextColors() {
    }

    public static final void applyTextColor(TextView textView, Boolean selected) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        // A null selection leaves the current text colour untouched. true selects
        // selected_filter_category_background_color and false selects text_color.
        if (selected != null) {
            Context context;
            int colorId;
            if (selected.booleanValue()) {
                context = textView.getContext();
                colorId = R.color.selected_filter_category_background_color;
            } else {
                context = textView.getContext();
                colorId = R.color.text_color;
            }
            textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, colorId));
        }
    }
}
