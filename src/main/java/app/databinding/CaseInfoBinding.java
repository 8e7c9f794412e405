/*
 * Binds a layout made of a thumbnail, a title, a subtitle and two nested panels typed
 * ActivityCaseDetailBinding, with one String variable, label, whose setter is left abstract for
 * the concrete class.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CaseInfoBinding
    extends ViewDataBinding {

  public final ImageView thumbnailView;

  public final ActivityCaseDetailBinding leftPanel;

  public final ActivityCaseDetailBinding rightPanel;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Label variable of the layout; null until a value is assigned.
   */
  protected String label;

  protected CaseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbnailView, ActivityCaseDetailBinding leftPanel,
      ActivityCaseDetailBinding rightPanel, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnailView = thumbnailView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setLabel(String label);
}
