package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norvatra.trimobviewer.ecg.component.AxisChart;

/**
 * Base binding for r_axis_view: the R axis dial with its label and value. chartData holds the raw
 * axis text (for the dial) and the formatted label and value.
 */
public abstract class ChartBindingBase extends ViewDataBinding {
    public final AxisChart axisChart;
    public final TextView axisLabel;
    public final TextView axisValue;

    protected kotlin.Pair<String, kotlin.Pair<String, String>> chartData;

    protected ChartBindingBase(Object bindingComponent, View root, int localFieldCount, AxisChart axisChart,
                               TextView axisLabel, TextView axisValue) {
        super(bindingComponent, root, localFieldCount);
        this.axisChart = axisChart;
        this.axisLabel = axisLabel;
        this.axisValue = axisValue;
    }

    public kotlin.Pair<String, kotlin.Pair<String, String>> getChartData() {
        return chartData;
    }

    public abstract void setChartData(kotlin.Pair<String, kotlin.Pair<String, String>> chartData);
}
