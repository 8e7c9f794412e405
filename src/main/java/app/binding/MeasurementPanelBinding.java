/*
 * Binds a measurements screen to four variables (viewModel, presenter, userInfo and
 * genderOptions), to three observable Boolean selections read from the viewModel, and to two
 * included layouts: toolbar from r_axis_view and headerContent from st_graph_view. Each setter and
 * each observed change ORs a bit into dirtyFlags under a lock on this binding and requests a
 * rebind. executeBindings takes and clears those bits, derives visibilities and a patient summary,
 * updates only the views whose inputs changed, and then runs the included bindings. Clicks on five
 * views arrive in _internalCallbackOnClick, which forwards each one by id to the viewModel or the
 * presenter.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.HashMap;

import com.norvatra.cardioanalyzer.BR;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.cardioanalyzer.generated.callback.OnClickListener;
import app.graph.EcgViewModel;
import app.lead.measure.MeasurementType;
import app.lead.measure.MeasurementsViewModel;
import ecg.Ecg;
import ecg.Gender2;
import ecg.PatientDetails2;

public class MeasurementPanelBinding extends SettingsBinding2 implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray sparseViewIds;

    static {
        // Eighteen binding slots; the root at slot 0 includes r_axis_view in slot 10 and
        // st_graph_view in slot 11.
        includedLayouts
                = new ViewDataBinding.IncludedLayouts(18);
        includedLayouts.setIncludes(0, new String[]{"r_axis_view", "st_graph_view"}, new int[]{10, 11}, new int[]{R.layout.r_axis_view, R.layout.st_graph_view});
        // Views that have ids but no bound expressions are mapped to slots 12 through 17, so the
        // constructor can hand them to the superclass.
        sparseViewIds = new SparseIntArray();
        sparseViewIds.put(R.id.grid_layout, 12);
        sparseViewIds.put(R.id.seek_bar, 13);
        sparseViewIds.put(R.id.app_bar, 14);
        sparseViewIds.put(R.id.first_switch, 15);
        sparseViewIds.put(R.id.second_switch, 16);
        sparseViewIds.put(R.id.linear_layout, 17);
    }

    private final ConstraintLayout rootLayout2;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener3;
    /**
     * Starts at -1 and is replaced by the full-rebind bit when the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    public MeasurementPanelBinding(DataBindingComponent localBindingComponent, View container) {
        this(localBindingComponent, container, ViewDataBinding.mapBindings(localBindingComponent, container, 18, MeasurementPanelBinding.includedLayouts, MeasurementPanelBinding.sparseViewIds));
    }

    private MeasurementPanelBinding(final DataBindingComponent localBindingComponent, final View container, final Object[] objects) {
        // Local field count 5: ids 0 and 1 are the two included bindings, and ids 2 to 4 are the
        // observable flags registered in executeBindings. The included layouts at slots 10 and 11
        // arrive as bindings, the rest as views.
        super(localBindingComponent, container, 5, (TextView) objects[4], (AppBarLayout) objects[14], (ChartBindingBase) objects[10], (ImageButton) objects[3], (TextView) objects[8], (ImageButton) objects[5], (TextView) objects[6], (TextView) objects[7], (RecyclerView) objects[9], (ConstraintLayout) objects[1], (LinearLayout) objects[17], (ScoreBinding) objects[11], (SwitchMaterial) objects[15], (SwitchMaterial) objects[16], (SeekBar) objects[13], (GridLayout) objects[12], (ConstraintLayout) objects[2]);
        this.summaryText.setTag((Object) null);
        // Makes the included binding a child of this binding.
        this.setContainedBinding(this.toolbar);
        this.backButton.setTag((Object) null);
        this.editButton.setTag((Object) null);
        this.closeButton.setTag((Object) null);
        this.secondCheckBox.setTag((Object) null);
        this.thirdCheckBox.setTag((Object) null);
        this.detailsText.setTag((Object) null);
        this.rootLayout2 = (ConstraintLayout) objects[0];
        this.rootLayout2.setTag((Object) null);
        this.itemList.setTag((Object) null);
        this.setContainedBinding(this.headerContent);
        this.rootLayout.setTag((Object) null);
        this.setRootTag(container);
        // Callback ids 1 to 5 select the action in _internalCallbackOnClick; the listeners are
        // attached to their views only on a full rebind.
        this.clickListener4 = new OnClickListener(this, 4);
        this.clickListener5 = new OnClickListener(this, 5);
        this.clickListener2 = new OnClickListener(this, 2);
        this.clickListener1 = new OnClickListener(this, 1);
        this.clickListener3 = new OnClickListener(this, 3);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Dispatches by local field id: 0 is toolbar, 1 is headerContent, 2 is
        // measurementSelected, 3 is stGraphSelected and 4 is caseInfoSelected.
        switch (n) {
            default:
                return false;
            case 0:
                return this.onChangeRAxisView((ChartBindingBase) o, n2);
            case 1:
                return this.onChangeStGraphView((ScoreBinding) o, n2);
            case 2:
                return this.onChangeSwitchFlagB((ObservableField<Boolean>) o, n2);
            case 3:
                return this.onChangeSwitchFlagC((ObservableField<Boolean>) o, n2);
            case 4:
                return this.onChangeSwitchFlagA((ObservableField<Boolean>) o, n2);
        }
    }

    private boolean onChangeRAxisView(final ChartBindingBase rAxisView, final int n) {
        // Only a whole-object change (BR._all) marks this binding dirty; a change of a single
        // property of the included binding returns false and triggers no rebind here.
        if (n == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeStGraphView(final ScoreBinding stGraphView, final int n) {
        if (n == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSwitchFlagB(final ObservableField<Boolean> switchFlagB, final int n) {
        // ObservableField.set notifies with BR._all, so any new value sets bit 0x4 and a rebind
        // follows.
        if (n == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSwitchFlagC(final ObservableField<Boolean> switchFlagC, final int n) {
        if (n == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSwitchFlagA(final ObservableField<Boolean> switchFlagA, final int n) {
        if (n == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setUserInfo(final PatientDetails2 userInfo) {
        this.userInfo = userInfo;
        synchronized (this) {
            // Bit 0x80 feeds only the summary text, through mask 0x2C0.
            this.dirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    public void setGenderOptions(final kotlin.Pair<String, kotlin.Pair<String, String>> genderOptions) {
        this.genderOptions = genderOptions;
        synchronized (this) {
            // Bit 0x100 feeds only toolbar.setChartData, through mask 0x300.
            this.dirtyFlags |= 0x100L;
        }
        this.notifyPropertyChanged(BR.genderOptions);
        super.requestRebind();
    }

    @Override
    public void setPresenter(final EcgViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Bit 0x40 reruns the summary text, because the gender is read from the presenter's
            // Ecg.
            this.dirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(final MeasurementsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x20 touches every mask that reads the viewModel: the visibilities, the flag
            // registrations and the lead values.
            this.dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(final int n, final View view) {
        // Ids: 1 is the back button and triggers a viewModel refresh; 2 is the close button and
        // refreshes the presenter; 3 and 4 are the two check boxes and select MEASUREMENT and
        // ST_GRAPH; 5 is the edit button and selects CASE_INFO. If the target is null, the click
        // does nothing.
        switch (n) {
            default:
                return;
            case 5: {
                final MeasurementsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onTypeClicked(view, MeasurementType.CASE_INFO);
                    return;
                }
                return;
            }
            case 4: {
                final MeasurementsViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    viewModel2.onTypeClicked(view, MeasurementType.ST_GRAPH);
                    return;
                }
                return;
            }
            case 3: {
                final MeasurementsViewModel viewModel3 = this.viewModel;
                if (viewModel3 != null) {
                    viewModel3.onTypeClicked(view, MeasurementType.MEASUREMENT);
                    return;
                }
                return;
            }
            case 2: {
                final EcgViewModel presenter = this.presenter;
                if (presenter != null) {
                    presenter.refresh();
                    return;
                }
                return;
            }
            case 1: {
                final MeasurementsViewModel viewModel4 = this.viewModel;
                if (viewModel4 != null) {
                    viewModel4.triggerRefresh();
                    return;
                }
                return;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Dirty bits: 0x1/0x2 included layouts, 0x4-0x10 observed flags, 0x20-0x100 variables, 0x200 full rebind.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The variables are copied to locals once, so every step below sees the same values.
        final MeasurementsViewModel viewModel = this.viewModel;
        final EcgViewModel presenter = this.presenter;
        final PatientDetails2 userInfo = this.userInfo;
        final kotlin.Pair<String, kotlin.Pair<String, String>> genderOptions = this.genderOptions;
        boolean measurementSelected;
        int visibility2;
        HashMap leadValues;
        int visibility3;
        int visibility4;

        ObservableField<Boolean> a;
        // Mask 0x23C covers every input of the values derived from the viewModel. When none of
        // those inputs is dirty, all these values fall back to defaults, and each view that uses
        // them is guarded by a narrower mask, so it stays untouched.
        if ((0x23CL & dirtyFlags) != 0x0L) {
            if ((dirtyFlags & 0x234L) != 0x0L) {
                if (viewModel != null) {
                    a = viewModel.getMeasurementSelected();
                } else {
                    a = null;
                }
                // Registration follows each read, so a new viewModel moves the observation to its
                // own field, and registering null clears the slot.
                this.updateRegistration(2, a);
                // safeUnbox turns a null field or a null value into false, so with no viewModel
                // the flag reads as not selected.
                measurementSelected = ViewDataBinding.safeUnbox((a != null) ? a.get() : null);
                // Bits 0x400/0x800 and 0x10000/0x20000 record the result in the local copy only;
                // 0x10000 (not selected) later decides whether caseInfoSelected is read.
                if ((dirtyFlags & 0x224L) != 0x0L) {
                    if (measurementSelected) {
                        dirtyFlags |= 2048L;
                    } else {
                        dirtyFlags |= 1024L;
                    }
                }
                if ((dirtyFlags & 0x234L) != 0x0L) {
                    if (measurementSelected) {
                        dirtyFlags |= 131072L;
                    } else {
                        dirtyFlags |= 65536L;
                    }
                }
                // 8 is View.GONE and 0 is View.VISIBLE: the toolbar include is hidden when no
                // measurement is selected.
                visibility2 = (dirtyFlags & 0x224L) != 0x0L && !measurementSelected ? 8 : 0;
            } else {
                measurementSelected = false;
                visibility2 = 0;
            }
            // Lead values are read only when the viewModel changed or on a full rebind, not when a
            // flag changed.
            leadValues = (dirtyFlags & 0x220L) != 0x0L && viewModel != null ? viewModel.getLeadValues() : null;
            if ((dirtyFlags & 0x228L) != 0x0L) {
                if (viewModel != null) {
                    a = viewModel.getStGraphSelected();
                } else {
                    a = null;
                }
                this.updateRegistration(3, a);
                final boolean j2 = ViewDataBinding.safeUnbox((a != null) ? a.get() : null);
                if (j2) {
                    dirtyFlags |= 8192L;
                    dirtyFlags |= 524288L;
                } else {
                    dirtyFlags |= 4096L;
                    dirtyFlags |= 262144L;
                }
                // When stGraphSelected is true, the list and rootLayout get GONE and headerContent
                // gets VISIBLE; when it is false, the reverse.
                visibility3 = j2 ? 0 : 8;
                if (j2) {
                    visibility4 = 8;
                } else {
                    visibility4 = 0;
                }
            } else {
                visibility4 = 0;
                visibility3 = 0;
            }
        } else {
            measurementSelected = false;
            visibility2 = 0;
            visibility4 = 0;
            visibility3 = 0;
            leadValues = null;
        }
        String prefix;
        Gender2 gender;
        boolean genderMissing;
        // Mask 0x2C0: a change of presenter or userInfo, or a full rebind, rebuilds the summary.
        if ((dirtyFlags & 0x2C0L) != 0x0L) {
            final Ecg ecg = (presenter != null) ? presenter.getEcg() : null;
            String patientId;
            // The id comes from userInfo but the gender comes from the presenter's Ecg patient
            // details, so either variable can change the text.
            if (userInfo != null) {
                patientId = userInfo.getPatientId();
            } else {
                patientId = null;
            }
            PatientDetails2 patientDetails;
            if (ecg != null) {
                patientDetails = ecg.getPatientDetails();
            } else {
                patientDetails = null;
            }
            // Concatenation turns a null id into "null | ".
            prefix = patientId + " | ";
            if (patientDetails != null) {
                gender = patientDetails.getGender();
            } else {
                gender = null;
            }
            // Bits 0x100000 and 0x200000 record whether a gender is present; only 0x100000 allows
            // the label lookup below.
            genderMissing = gender == null;
            if (genderMissing) {
                dirtyFlags |= 2097152L;
            } else {
                dirtyFlags |= 1048576L;
            }
        } else {
            genderMissing = false;
            gender = null;
            prefix = null;
        }
        final String genderLabel = (dirtyFlags & 0x100000L) != 0x0L && gender != null ? gender.getGenderLabel() : null;
        boolean j3;
        // caseInfoSelected is read and registered only when measurementSelected was found false
        // (bit 0x10000); when measurementSelected is true, the or below already has its answer
        // without it.
        if ((dirtyFlags & 0x10000L) != 0x0L) {
            if (viewModel != null) {
                a = viewModel.getCaseInfoSelected();
            } else {
                a = null;
            }
            this.updateRegistration(4, a);
            j3 = ViewDataBinding.safeUnbox((a != null) ? a.get() : null);
        } else {
            j3 = false;
        }
        int j4 = 0;
        if ((dirtyFlags & 0x234L) != 0x0L) {
            // The details text is shown when either a measurement or the case info is selected;
            // otherwise it gets GONE.
            final boolean showDetails = measurementSelected || j3;
            if (showDetails) {
                dirtyFlags |= 32768L;
            } else {
                dirtyFlags |= 16384L;
            }
            if (showDetails) {
                j4 = 0;
            } else {
                j4 = 8;
            }
        }
        String s4;
        if ((dirtyFlags & 0x2C0L) != 0x0L) {
            // Example: id P7 and no gender give "P7 | -"; when a gender is present, its label
            // replaces the dash.
            s4 = prefix + (genderMissing ? "-" : genderLabel);
        } else {
            s4 = null;
        }
        if ((dirtyFlags & 0x2C0L) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, s4);
        }
        if ((dirtyFlags & 0x224L) != 0x0L) {
            this.toolbar.getRoot().setVisibility(visibility2);
        }
        if ((dirtyFlags & 0x300L) != 0x0L) {
            this.toolbar.setChartData(genderOptions);
        }
        // Click listeners are set only on a full rebind, which the constructor requests.
        if ((dirtyFlags & 0x200L) != 0x0L) {
            this.backButton.setOnClickListener(this.clickListener1);
            this.editButton.setOnClickListener(this.clickListener5);
            this.closeButton.setOnClickListener(this.clickListener2);
            this.secondCheckBox.setOnClickListener(this.clickListener3);
            this.thirdCheckBox.setOnClickListener(this.clickListener4);
        }
        if ((dirtyFlags & 0x234L) != 0x0L) {
            this.detailsText.setVisibility(j4);
        }
        if ((dirtyFlags & 0x228L) != 0x0L) {
            this.itemList.setVisibility(visibility4);
            this.headerContent.getRoot().setVisibility(visibility3);
            this.rootLayout.setVisibility(visibility4);
        }
        if ((dirtyFlags & 0x220L) != 0x0L) {
            // setScoreMap receives null when there is no viewModel.
            this.headerContent.setScoreMap(leadValues);
        }
        // The included bindings run every time this binding executes, whatever bits were dirty.
        ViewDataBinding.executeBindingsOn(this.toolbar);
        ViewDataBinding.executeBindingsOn(this.headerContent);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // A pending change in either included layout also counts as pending here.
        return this.toolbar.hasPendingBindings() || this.headerContent.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is the full-rebind bit; the included layouts are invalidated too, so they
            // redraw everything as well.
            this.dirtyFlags = 512L;
        }
        this.toolbar.invalidateAll();
        this.headerContent.invalidateAll();
        this.requestRebind();
    }
}
