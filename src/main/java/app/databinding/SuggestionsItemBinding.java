/*
 * Abstract data-binding holder for the item_suggestions layout: a suggestion icon, the
 * ConstraintLayout root and the suggestion text, plus one bound SuggestionsAdapterData variable.
 * SuggestionsItemBindingImpl in this package implements setData and the logic that reads that
 * variable. This class supplies the view fields and the inflate entry points.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.SuggestionsAdapterData;

public abstract class SuggestionsItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView suggestionIcon;

  @NonNull
  public final ConstraintLayout suggestionsItemRootLayout;

  @NonNull
  public final TextView suggestionText;

  /**
   * Holds the value most recently passed to setData, which executeBindings reads; a null value
   * gives the views their default state there.
   */
  protected SuggestionsAdapterData mData;

  protected SuggestionsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView suggestionIcon, ConstraintLayout suggestionsItemRootLayout,
      TextView suggestionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.suggestionIcon = suggestionIcon;
    this.suggestionsItemRootLayout = suggestionsItemRootLayout;
    this.suggestionText = suggestionText;
  }

  public abstract void setData(@Nullable SuggestionsAdapterData data);

  @NonNull
  public static SuggestionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent and delegates to the deprecated overload, which calls
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SuggestionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SuggestionsItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_suggestions, root, attachToRoot, component);
  }
}
