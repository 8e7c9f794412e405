/*
 * Abstract data binding base for the critical banner layout, exposing its more-info image and
 * title views and holding the banner data that a generated subclass binds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norvatra.doctor.bean.CriticalBannerData;

public abstract class CriticalBannerBinding extends ViewDataBinding {

    public final ImageView moreInfoButton;

    public final TextView title;

    /**
     * Set only through setData, which the subclass implements to store the value and schedule a
     * rebind.
     */
    protected CriticalBannerData data;

    protected CriticalBannerBinding(Object bindingComponent, View root, int localFieldCount,
                                    ImageView moreInfoButton, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.moreInfoButton = moreInfoButton;
        this.title = title;
    }

    public abstract void setData(CriticalBannerData data);
}
