/*
 * Holds typed references to the qtc_info_popup layout's root ConstraintLayout and five views
 * within it: three text views, a scroll view and the formula box. inflate creates the tree
 * detached, adds it to the parent only when asked, and passes the root to bind. bind looks the ids
 * up in a fixed order and builds the holder only when all five are found. The first missing id
 * ends the search and is named in a NullPointerException. Only the three-argument inflate exists,
 * so callers always state the parent and attachment.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvatra.cardioanalyzer.R;

public final class QtcInfoPopupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView formulaHeader;

  @NonNull
  public final TextView formulaNameText;

  @NonNull
  public final TextView formulaText;

  @NonNull
  public final ScrollView parentScrollView;

  @NonNull
  public final ConstraintLayout qtcPopupFormulaBox;

  private QtcInfoPopupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView formulaHeader,
      @NonNull TextView formulaNameText, @NonNull TextView formulaText,
      @NonNull ScrollView parentScrollView, @NonNull ConstraintLayout qtcPopupFormulaBox) {
    this.rootView = rootView;
    this.formulaHeader = formulaHeader;
    this.formulaNameText = formulaNameText;
    this.formulaText = formulaText;
    this.parentScrollView = parentScrollView;
    this.qtcPopupFormulaBox = qtcPopupFormulaBox;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QtcInfoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned for bind; attaching with a null parent
    // fails on addView.
    View root = inflater.inflate(R.layout.qtc_info_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QtcInfoPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks to the throw below with id still holding the lookup that failed.
    missingId: {
      id = R.id.formula_header;
      TextView formulaHeader = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (formulaHeader == null) {
        break missingId;
      }

      id = R.id.formula_name_tv;
      TextView formulaNameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (formulaNameText == null) {
        break missingId;
      }

      id = R.id.formula_tv;
      TextView formulaText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (formulaText == null) {
        break missingId;
      }

      id = R.id.parent_scrollview;
      // The scroll view is found anywhere below the root, not only as a direct child.
      ScrollView parentScrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (parentScrollView == null) {
        break missingId;
      }

      id = R.id.qtc_popup_formula_box;
      ConstraintLayout qtcPopupFormulaBox = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (qtcPopupFormulaBox == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout for this cast to hold.
      return new QtcInfoPopupBinding((ConstraintLayout) rootView, formulaHeader, formulaNameText,
          formulaText, parentScrollView, qtcPopupFormulaBox);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
