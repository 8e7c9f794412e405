/*
 * Styles an ImageView as an enabled or disabled plus button. One call swaps the image, the
 * background drawable and the clickability together.
 */
package app.ui.report;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.norvatra.cardioanalyzer.R;

public final class PlusIconStyler {
    public static final PlusIconStyler INSTANCE = new PlusIconStyler();

    private PlusIconStyler() {
    }

    public static final void updatePlusIcon(ImageView imageView, boolean disabled) {
        boolean clickable;
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        if (disabled) {
            imageView.setImageResource(R.drawable.disable_plus_icon);
            imageView.setBackground(ContextCompat.getDrawable(imageView.getContext(), R.drawable.disabled_plus_icon_background));
            clickable = false;
        } else {
            imageView.setImageResource(R.drawable.plus);
            imageView.setBackground(ContextCompat.getDrawable(imageView.getContext(), R.drawable.plus_icon_background));
            clickable = true;
        }
        // Clickability is set in both branches, so an icon that was disabled becomes clickable
        // again once it is re-enabled.
        imageView.setClickable(clickable);
    }
}
