/*
 * Shows the title and formula of a QtcType. newInstance rejects a null type and stores it.
 * onCreateView inflates and stores the binding before calling updateTexts, which fills the title
 * and formula views and returns the root. updateTexts must run after the binding is assigned;
 * otherwise it throws an uninitialized property exception.
 */
package app.ui.result;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.databinding.QtcInfoPopupBinding;

import com.norvatra.doctor.bean.QtcType;

public final class QtcFormulaFragment extends Fragment {

    public static final Companion Companion = new Companion(null);
    private QtcInfoPopupBinding binding;
    /**
     * Set by newInstance. If the fragment is created some other way it stays null, and every text
     * falls back to "NA".
     */
    private QtcType qtcType;

    public static final void setQtcType(QtcFormulaFragment qtcFormulaFragment, QtcType qtcType) {
        qtcFormulaFragment.qtcType = qtcType;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final QtcFormulaFragment newInstance(QtcType qtcType) {
            // Fails immediately on a null type, so the fragment is never built without one through
            // this path.
            Intrinsics.checkNotNullParameter(qtcType, "qtcType");
            QtcFormulaFragment fragment = new QtcFormulaFragment();
            setQtcType(fragment, qtcType);
            return fragment;
        }
    }

    private void updateTexts() {
        String infoTitle = qtcType != null ? qtcType.getInfoTitle() : null;
        // A null type or a null info title gives "NA Formula".
        String title = new StringBuilder().append(infoTitle != null ? infoTitle : "NA").append(" Formula").toString();

        QtcInfoPopupBinding titleBinding = this.binding;
        // Throws when the method is reached before onCreateView assigns the binding.
        if (titleBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        titleBinding.formulaNameText.setText(title);
        QtcInfoPopupBinding bb = this.binding;
        if (bb == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        TextView formulaTv = bb.formulaText;

        String formulaText;
        // QTIJTI shows its formula string alone, with no "label = " prefix.
        if (this.qtcType == QtcType.QTIJTI) {
            String formula = this.qtcType != null ? this.qtcType.getFormula() : null;
            formulaText = formula != null ? formula : "NA";
        } else {
            String label = this.qtcType != null ? this.qtcType.getLabel() : null;
            String formula = this.qtcType != null ? this.qtcType.getFormula() : null;
            // The other types are shown as "label = formula". When both parts are missing the
            // result is "NA = NA".
            formulaText = new StringBuilder().append(label != null ? label : "NA").append(" = ").append(formula != null ? formula : "NA").toString();
        }
        formulaTv.setText(formulaText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        QtcInfoPopupBinding inflate = QtcInfoPopupBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        // Stored before updateTexts runs, because that method reads this field.
        this.binding = inflate;
        updateTexts();
        QtcInfoPopupBinding qtcInfoPopupBinding = this.binding;
        if (qtcInfoPopupBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ConstraintLayout root = qtcInfoPopupBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

}
