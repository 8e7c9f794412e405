package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;
/**
 * Base for a title view bound to one String, titleText. Inflated from the item_median_annotation layout; the
 * shorter inflate uses the default DataBindingComponent.
 */
public abstract class TitleBinding extends ViewDataBinding {

    protected String titleText;

    protected TitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setTitleText(String titleText);

    public static TitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static TitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<TitleBinding>inflateInternal(inflater, R.layout.item_median_annotation, root, attachToRoot, component);
    }
}
