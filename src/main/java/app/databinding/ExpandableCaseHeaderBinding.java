/*
 * Abstract base for the expandable case header binding. It holds eight final view references,
 * which the generated subclass passes up in a fixed order. It also holds the details pair and the
 * header text, whose setters the subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ExpandableCaseHeaderBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonExpandCollapse;

    @NonNull
    public final TextView tvHeaderText;

    @NonNull
    public final ImageButton ivCopyCaseId;
    @NonNull
    public final LinearLayout llCaseId;
    @NonNull
    public final RecyclerView rvMetaInfo;
    @NonNull
    public final RecyclerView rvVitals;
    @NonNull
    public final RecyclerView rvCaseDetails;
    @NonNull
    public final TextView tvCaseId;

    @Nullable
    protected kotlin.Pair<String, String> details;
    protected String headerText;

    /**
     * The parameters are positional: textView is the case-id text and textView2 the header text.
     * recyclerView2 goes to rvMetaInfo and recyclerView3 to rvVitals. The int is the local
     * observed-field count given to ViewDataBinding, which CaseDetailsBinding2 passes as 0.
     */
    protected ExpandableCaseHeaderBinding(Object obj, View view, int i, Button button, TextView textView, ImageButton imageButton,
                                                  LinearLayout linearLayout, RecyclerView recyclerView, RecyclerView recyclerView2, RecyclerView recyclerView3,
                                                  TextView textView2) {
        super(obj, view, i);
        this.buttonExpandCollapse = button;
        this.tvCaseId = textView;
        this.ivCopyCaseId = imageButton;
        this.llCaseId = linearLayout;
        this.rvCaseDetails = recyclerView;
        this.rvMetaInfo = recyclerView2;
        this.rvVitals = recyclerView3;
        this.tvHeaderText = textView2;
    }

    /**
     * The implementation decides whether storing the pair also marks the binding dirty and
     * schedules a rebind.
     */
    public abstract void setDetails(@Nullable kotlin.Pair<String,String> pair);

    public abstract void setHeaderText(@Nullable String headerText);

}
