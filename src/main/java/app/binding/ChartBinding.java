/*
 * Data binding for the R axis view: setChartData stores the pair, sets bit 0x1 and asks for a
 * rebind, and executeBindings later takes and clears the flags under the lock, then pushes the
 * degree to the dial and the two strings to the text views. invalidateAll sets only the
 * full-rebind bit, so the first pass also applies chartData if it is set; a null chartData leaves
 * the views as they are.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norvatra.cardioanalyzer.BR;
import com.norvatra.trimobviewer.ecg.component.AxisChart;

/**
 * Binds r_axis_view. Slots: 0 root, 1 dial, 2 label, 3 value. Bits: 0x1 chartData, 0x2 full rebind.
 */
public class ChartBinding extends ChartBindingBase {
    private final ConstraintLayout rootLayout;
    /**
     * All bits start set until the constructor's invalidateAll narrows them to 0x2.
     */
    private long dirtyFlags = -1;

    public ChartBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the number of view slots mapped from the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AxisChart) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.axisChart.setTag(null);
        this.axisLabel.setTag(null);
        this.axisValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setChartData(kotlin.Pair<String, kotlin.Pair<String, String>> chartData) {
        this.chartData = chartData;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.chartData);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        kotlin.Pair<String, kotlin.Pair<String, String>> chartData = this.chartData;
        // Mask 0x3 covers both bits: after setChartData the flags are 0x1, and 0x1 & 0x3 is
        // nonzero.
        if ((dirtyFlags & 0x3L) != 0 && chartData != null) {
            axisChart.setAxisDegree(chartData.getFirst());
            // The dial is redrawn after its degree changes.
            axisChart.invalidate();
            TextViewBindingAdapter.setText(axisLabel, chartData.getSecond().getFirst());
            TextViewBindingAdapter.setText(axisValue, chartData.getSecond().getSecond());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched; localFieldCount is 0.
        return false;
    }
}
