/*
 * Abstract data-binding holder for the fragment_language_and_region layout, whose only exposed
 * view is a RecyclerView. Both inflate overloads end in ViewDataBinding.inflateInternal, and the
 * three-argument one supplies the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.cardioanalyzer.R;

public abstract class PelroTroBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The arguments before recyclerView pass unchanged to ViewDataBinding; the RecyclerView
   * reference stays fixed for the binding's lifetime.
   */
  protected PelroTroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static PelroTroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PelroTroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout must produce a PelroTroBinding, or this cast throws.
    return (PelroTroBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_language_and_region, root, attachToRoot, component);
  }
}
