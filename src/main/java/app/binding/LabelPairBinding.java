/*
 * Declares the two label views and the two variables of a label-value row, and inflates
 * item_global_info into a binding of this type; subclasses fill the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;
/**
 * Base for a row of two text views filled from labelPair and a Boolean flag, which may be null.
 * Inflated from the item_global_info layout.
 */
public abstract class LabelPairBinding extends ViewDataBinding {
    /**
     * Subclasses put the first element of labelPair, followed by a colon, in labelFirst and the
     * second element in labelSecond.
     */
    public final TextView labelFirst;

    public final TextView labelSecond;

    protected Boolean flag;

    protected kotlin.Pair<String, String> labelPair;

    protected LabelPairBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView labelFirst, TextView labelSecond) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
    }

    public abstract void setFlag(Boolean flag);


    public abstract void setLabelPair(kotlin.Pair<String, String> labelPair);

    /**
     * Passes the default DataBindingComponent to the four-argument form.
     */
    public static LabelPairBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static LabelPairBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal returns whichever binding the library maps to item_global_info, cast to
        // this type.
        return ViewDataBinding.<LabelPairBinding>inflateInternal(inflater, R.layout.item_global_info, root, attachToRoot, component);
    }
}
