/*
 * Abstract data binding base for the notification and sound screen, exposing its one options
 * RecyclerView and inflating the layout through ViewDataBinding. Both inflate overloads end in
 * inflateInternal; the shorter one supplies the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.cardioanalyzer.R;

public abstract class FragmentNotificationAndSoundBinding extends ViewDataBinding {

    public final RecyclerView rvNotificationAndSoundOptions;

    protected FragmentNotificationAndSoundBinding(Object bindingComponent, View view, int localFieldCount,
                                                  RecyclerView rvNotificationAndSoundOptions) {
        super(bindingComponent, view, localFieldCount);
        this.rvNotificationAndSoundOptions = rvNotificationAndSoundOptions;
    }

    public static FragmentNotificationAndSoundBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                              boolean attachToRoot) {
        // Uses the app-wide default component, so callers who have no component of their own can
        // use this overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNotificationAndSoundBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                              boolean attachToRoot, Object bindingComponent) {
        // The runtime inflates the layout and builds the generated binding for it, so the returned
        // object is the Impl subclass.
        return ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_notification_and_sound,
                root,
                attachToRoot,
                bindingComponent);
    }
}
