/*
 * Holds typed references to the views of the activity_case_detail layout and to eight nested
 * bindings for its included parts. It also declares two bound variables, a Case and a
 * CriticalBannerData. Callers get an instance through inflate, which inflates the layout with no
 * parent and returns a concrete subclass of this abstract type, and that subclass implements the
 * two setters. Every view field is final and assigned once in the constructor, so each reference
 * stays fixed for the life of the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.norvatra.doctor.bean.Case;
import com.norvatra.doctor.bean.CriticalBannerData;
import com.norvatra.doctor.widgets.SwipeButton;

/**
 * Abstract because the variable setters have no body here, so only the concrete class that inflate
 * returns can be instantiated.
 */
public abstract class CaseDetailBinding
    extends ViewDataBinding {

  public final ImageButton backButton;

  public final LinearLayout contentContainer;

  public final Button actionButton;

  public final ConstraintLayout headerLayout;

  public final View divider;

  public final TextView titleText;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final CoordinatorLayout coordinatorLayout;

  /**
   * Nested bindings such as this one come from included layouts, and their inner views are reached
   * through them rather than through fields of this class.
   */
  public final CriticalBannerBinding topPanel;

  public final AppCompatEditText searchInput;

  public final ConstraintLayout infoPanel;

  public final ConstraintLayout detailsPanel;

  public final FeedbackFormBinding statusPanel;

  public final ExpandableCaseHeaderBinding patientPanel;

  public final CaseDiagnosisBinding notesPanel;

  public final StatusSpinnerBinding timelinePanel;

  public final View overlay;

  /**
   * Unlike the other nested fields, this type is a plain view holder built by bind(View), with no
   * bound variables of its own.
   */
  public final MediaViewerBinding mediaPager;

  public final LinearLayout bannerContainer;

  public final CaseInfoBinding caseInfo;

  public final ImageView heroImage;

  public final NestedScrollView scrollView;

  public final TextView ageText;

  public final LinearLayout reportsContainer;

  public final LinearLayout actionsContainer;

  public final CircularProgressIndicator loadingIndicator;

  public final ItemIconTextBinding vitalsPanel;

  public final RelativeLayout criticalBanner;

  public final ImageButton shareButton;

  public final CircularProgressIndicator progressIndicator;

  public final SwipeButton swipeButton;

  public final TextView statusText;

  public final TextView dateText;

  public final LinearLayout footerContainer;

  public final TextView diagnosisText;

  public final TextView conclusionText;

  public final TextView heartRateText;

  public final TextView durationText;

  public final TextView doctorText;

  public final TextView notesText;

  /**
   * Case variable of the layout; as a reference field it is null until assigned, as is
   * criticalBannerData below.
   */
  protected Case mCase;

  protected CriticalBannerData criticalBannerData;

  /**
   * Views arrive in a fixed positional order. Ten parameters are TextViews and five are
   * LinearLayouts, so swapping two same-typed arguments would still compile but point fields at
   * the wrong views.
   */
  protected CaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, LinearLayout contentContainer, Button actionButton,
      ConstraintLayout headerLayout, View divider, TextView titleText,
      CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinatorLayout,
      CriticalBannerBinding topPanel, AppCompatEditText searchInput, ConstraintLayout infoPanel,
      ConstraintLayout detailsPanel, FeedbackFormBinding statusPanel,
      ExpandableCaseHeaderBinding patientPanel, CaseDiagnosisBinding notesPanel,
      StatusSpinnerBinding timelinePanel, View overlay, MediaViewerBinding mediaPager,
      LinearLayout bannerContainer, CaseInfoBinding caseInfo, ImageView heroImage,
      NestedScrollView scrollView, TextView ageText, LinearLayout reportsContainer,
      LinearLayout actionsContainer, CircularProgressIndicator loadingIndicator,
      ItemIconTextBinding vitalsPanel, RelativeLayout criticalBanner, ImageButton shareButton,
      CircularProgressIndicator progressIndicator, SwipeButton swipeButton, TextView statusText,
      TextView dateText, LinearLayout footerContainer, TextView diagnosisText,
      TextView conclusionText, TextView heartRateText, TextView durationText, TextView doctorText,
      TextView notesText) {
    // The local field count tells the base class how many observable objects this binding can
    // track.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.contentContainer = contentContainer;
    this.actionButton = actionButton;
    this.headerLayout = headerLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.topPanel = topPanel;
    this.searchInput = searchInput;
    this.infoPanel = infoPanel;
    this.detailsPanel = detailsPanel;
    this.statusPanel = statusPanel;
    this.patientPanel = patientPanel;
    this.notesPanel = notesPanel;
    this.timelinePanel = timelinePanel;
    this.overlay = overlay;
    this.mediaPager = mediaPager;
    this.bannerContainer = bannerContainer;
    this.caseInfo = caseInfo;
    this.heroImage = heroImage;
    this.scrollView = scrollView;
    this.ageText = ageText;
    this.reportsContainer = reportsContainer;
    this.actionsContainer = actionsContainer;
    this.loadingIndicator = loadingIndicator;
    this.vitalsPanel = vitalsPanel;
    this.criticalBanner = criticalBanner;
    this.shareButton = shareButton;
    this.progressIndicator = progressIndicator;
    this.swipeButton = swipeButton;
    this.statusText = statusText;
    this.dateText = dateText;
    this.footerContainer = footerContainer;
    this.diagnosisText = diagnosisText;
    this.conclusionText = conclusionText;
    this.heartRateText = heartRateText;
    this.durationText = durationText;
    this.doctorText = doctorText;
    this.notesText = notesText;
  }

  /**
   * Declared abstract, so the concrete binding class decides how the Case reaches the views.
   */
  public abstract void setMcase(Case mcase);

  public abstract void setCriticalBannerData(CriticalBannerData criticalBannerData);

  /**
   * Supplies the default binding component, so a caller needs only an inflater.
   */
  public static CaseDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CaseDetailBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passes a null parent with attachToRoot false, so the returned root view is detached and the
    // caller must set it as content or add it to a container.
    return ViewDataBinding.inflateInternal(inflater,
        com.norvatra.cardioanalyzer.R.layout.activity_case_detail, null, false, component);
  }
}
