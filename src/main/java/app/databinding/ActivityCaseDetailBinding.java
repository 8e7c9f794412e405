/*
 * Declares the abstract data-binding class for the case detail screen. It holds final references
 * to the layout's views, including a nested binding for the pair-data block, and four nullable
 * variables: loading, caseDetails, hasMeasurements and selectedIndex. A concrete subclass receives
 * the views from the binding framework through the constructor. That subclass also implements the
 * four setters, each of which stores its value and schedules a rebind that pushes the value into
 * the views. Only selectedIndex has a public getter here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.norvatra.doctor.ui.casedetail.CaseDetailsActivity;

public abstract class ActivityCaseDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView addAllButton;
    @NonNull
    public final ConstraintLayout dialogueFooter;
    @NonNull
    public final TextView ecgClassifierText;
    @NonNull
    public final ConstraintLayout measurementContainer;
    @NonNull
    public final TextView noDataText;
    @NonNull
    public final CircularProgressIndicator progressBar;
    /**
     * Nested binding for an included layout; it keeps its own views and is invalidated and
     * executed together with this binding by the subclass.
     */
    @NonNull
    public final PairDataProjectorBinding pairDataProjector;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    public final ConstraintLayout loadingContainer;
    @NonNull
    public final AppCompatButton reloadButton;
    @NonNull
    public final RecyclerView measurementList;
    @NonNull
    public final LinearLayout tabOne;
    @NonNull
    public final TextView tabOneText;
    @NonNull
    public final LinearLayout tabTwo;
    @NonNull
    public final TextView detailTitle;
  /**
   * These variables start null and are written by the subclass setters; when binding, a null
   * Boolean counts as false and a null Integer as 0.
   */
  @Nullable
  protected Boolean loading;
  @Nullable
  protected CaseDetailsActivity.DeviceType caseDetails;
  @Nullable
  protected Boolean hasMeasurements;
  @Nullable
  protected Integer selectedIndex;

    /**
     * Only stores the views; the subclass passes them in this exact parameter order, so adding or
     * reordering a view means changing both sides.
     */
    protected ActivityCaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addAllButton, ConstraintLayout dialogueFooter, TextView ecgClassifierText, ConstraintLayout measurementContainer, TextView noDataText, CircularProgressIndicator progressBar, PairDataProjectorBinding pairDataProjector, ImageView statusImage, ConstraintLayout loadingContainer, AppCompatButton reloadButton, RecyclerView measurementList, LinearLayout tabOne, TextView tabOneText, LinearLayout tabTwo, TextView detailTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addAllButton = addAllButton;
        this.dialogueFooter = dialogueFooter;
        this.ecgClassifierText = ecgClassifierText;
        this.measurementContainer = measurementContainer;
        this.noDataText = noDataText;
        this.progressBar = progressBar;
        this.pairDataProjector = pairDataProjector;
        this.statusImage = statusImage;
        this.loadingContainer = loadingContainer;
        this.reloadButton = reloadButton;
        this.measurementList = measurementList;
        this.tabOne = tabOne;
        this.tabOneText = tabOneText;
        this.tabTwo = tabTwo;
        this.detailTitle = detailTitle;
    }

  /**
   * Returns the last value passed to setSelectedIndex, or null before any call.
   */
  @Nullable
  public Integer getSelectedIndex() {
    return selectedIndex;
  }

    public abstract void setLoading(@Nullable Boolean loading);

    public abstract void setHasMeasurements(@Nullable Boolean hasMeasurements);

    public abstract void setCaseDetails(@Nullable CaseDetailsActivity.DeviceType caseDetails);

    public abstract void setSelectedIndex(@Nullable Integer selectedIndex);
}
