/*
 * Shows a two-column grid of normal reference ranges for a set of measurements. newInstance
 * creates the fragment and stores the threshold type through the static setter. onCreateView
 * inflates the binding and then calls setupRecycler, which attaches a two-span grid and the
 * adapter and submits the rows from buildRows. Only the VR row depends on the stored threshold
 * type, through heartRateRange.
 */
package app.ui.result;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.MeasNormalRangeInfoBinding;

import com.norvatra.doctor.bean.SBradThresholdType;

import java.util.ArrayList;
import java.util.List;

public final class BradycardiaRangesFragment extends Fragment {


    public static final Companion Companion = new Companion(null);

    private MeasNormalRangeInfoBinding binding;

    /**
     * Written only through setBradThresholdType; it may stay null, and null gives the default 60
     * bpm lower bound.
     */
    private SBradThresholdType bradThresholdType;

    /**
     * One adapter per fragment instance, created with the fragment and reused each time the view
     * is set up.
     */
    private NormalRangeAdapter adapter = new NormalRangeAdapter();

    /**
     * Writes the field with no check, so a null type is accepted here.
     */
    public static final void setBradThresholdType(BradycardiaRangesFragment fragment, SBradThresholdType bradThresholdType) {
        fragment.bradThresholdType = bradThresholdType;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Unlike QtcFormulaFragment.newInstance, this does not reject a null type; a null type
         * later shows "60 - 100 bpm" for VR.
         */
        public final BradycardiaRangesFragment newInstance(SBradThresholdType bradThresholdType) {
            BradycardiaRangesFragment fragment = new BradycardiaRangesFragment();
            setBradThresholdType(fragment, bradThresholdType);
            return fragment;
        }
    }



    /**
     * Returns eleven rows in fixed display order. Only the last two rows have an alternate range
     * and flag true; every other row passes null for both.
     */
    private List<NormalRangeItem> buildRows() {

        List<NormalRangeItem> items = new ArrayList<>();

        items.add(new NormalRangeItem("AR: ","60 - 100 bpm", null, null));
        items.add(new NormalRangeItem("VR: ", heartRateRange(), null, null));
        items.add(new NormalRangeItem("QRSD: ","0 - 120 ms", null, null));
        items.add(new NormalRangeItem("QRS: ","-30° - 90°", null, null));
        items.add(new NormalRangeItem("PAxis: ","0° - 75°", null, null));
        items.add(new NormalRangeItem("TAxis: ","15° - 75°", null, null));
        items.add(new NormalRangeItem("RRVar: ","0% - 20%", null, null));
        items.add(new NormalRangeItem("PR: ","120 - 200 ms", null, null));
        items.add(new NormalRangeItem("QTI/JTI: ", "0% - 111%", null, null));
        // The newline in the label makes it wrap onto two lines in the cell.
        items.add(new NormalRangeItem("QT\nInterval: ", "390 - 450 ms", "390 - 460 ms", true));
        items.add(new NormalRangeItem("QTcB,\nQTcFra, :\nQTcFri", "0 - 450 ms", "0 - 460 ms", true));



        return items;
    }


    /**
     * Only FIFTY_FIVE lowers the bound to 55. Any other value, including null, gives "60 - 100
     * bpm".
     */
    private String heartRateRange() {
        return this.bradThresholdType == SBradThresholdType.FIFTY_FIVE ? "55 - 100 bpm" : "60 - 100 bpm";
    }

    private void setupRecycler() {
        MeasNormalRangeInfoBinding b = this.binding;
        // Returns without doing anything when the view was not inflated, so the grid stays empty.
        if (b == null) return;
        RecyclerView rv = b.normalRangeInfoRv;
        if (rv == null) return;

        // A span count of 2 lays the cells out two per row.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv.setAdapter(adapter);
        adapter.submitList(buildRows());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Assigned before setupRecycler because that method reads the binding and returns early
        // when it is null.
        binding = MeasNormalRangeInfoBinding.inflate(inflater, container, false);
        setupRecycler();
        MeasNormalRangeInfoBinding b = binding;
        return b != null ? b.getRoot() : null;
    }
}
