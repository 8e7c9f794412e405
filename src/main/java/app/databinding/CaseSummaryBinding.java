/*
 * Holds direct references to six child views of a case summary layout, found by id, with no
 * variables or rebinding. bind looks up each child in turn and stops at the first one that is
 * missing. It then throws a NullPointerException that names that view's resource. When all six are
 * found, it builds the holder with the root cast to ConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvatra.cardioanalyzer.R;

public final class CaseSummaryBinding {

    public final LinearLayout diagnosisData;
    public final ImageView ivCaseTypeIcon;
    public final LinearLayout rightActions;
    public final LinearLayout timeData;
    public final TextView tvPatientName;
    public final LinearLayout tvTitle;
    private final ConstraintLayout rootView;

    /**
     * The parameters are assigned positionally, so bind must pass the views in the order
     * diagnosis, icon, right actions, time, name and title.
     */
    private CaseSummaryBinding(ConstraintLayout view, LinearLayout linearLayout, ImageView imageView, LinearLayout linearLayout2,
                               LinearLayout linearLayout3, TextView textView, LinearLayout linearLayout4) {
        this.rootView = view;
        this.diagnosisData = linearLayout;
        this.ivCaseTypeIcon = imageView;
        this.rightActions = linearLayout2;
        this.timeData = linearLayout3;
        this.tvPatientName = textView;
        this.tvTitle = linearLayout4;
    }

    @NonNull
    public static CaseSummaryBinding bind(@NonNull View view) {
        // i always holds the id currently being looked up. When a lookup fails, the code falls
        // through to the exception with i still set to the missing id.
        int i = R.id.diagnosis_data;
        LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.iv_case_type_icon;
            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.right_actions;
                LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (linearLayout2 != null) {
                    i = R.id.time_data;
                    LinearLayout linearLayout3 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (linearLayout3 != null) {
                        i = R.id.tv_patient_name;
                        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = R.id.tv_title;
                            LinearLayout linearLayout4 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                            if (linearLayout4 != null) {
                                // Reached only when all six lookups are non-null. A root that is
                                // not a ConstraintLayout throws ClassCastException here.
                                return new CaseSummaryBinding((ConstraintLayout) view, linearLayout, imageView,linearLayout2,linearLayout3,textView,linearLayout4);
                            }
                        }
                    }
                }
            }
        }
        // Turns the failing id into its resource name for the exception message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
