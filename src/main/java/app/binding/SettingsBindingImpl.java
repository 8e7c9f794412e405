/*
 * Binds a settings screen layout to two view models. An EcgViewModel supplies the patient, the
 * selected lead and the annotation value, and a SettingsViewModel receives clicks, channel choices
 * and three toggle states. Setters and observable field changes set bits in dirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits and updates only the views whose
 * bits are set. Click and checked listeners are created with hook numbers and call back through
 * the two _internalCallback methods. The three checkboxes are two-way: model values set their
 * checked state, and the inverse listeners copy user changes back into the model's fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

import com.norvatra.cardioanalyzer.BR;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.cardioanalyzer.generated.callback.OnCheckedChangeListener;
import com.norvatra.cardioanalyzer.generated.callback.OnClickListener;
import app.graph.EcgViewModel;
import app.leads.AnnotationValueType;
import app.leads.ChannelCount;
import app.leads.LeadViewBinder;
import app.leads.SettingsViewModel;
import ecg.Ecg;
import ecg.Gender2;
import ecg.Lead;
import ecg.PatientDetails2;

public class SettingsBindingImpl extends SettingsBinding implements OnClickListener.Listener, OnCheckedChangeListener.Listener {

    /**
     * includes stays null because no included layouts are mapped. viewIndexMap gives
     * bindings-array slots to views located by id.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIndexMap;

    private final ConstraintLayout rootLayout;

    /**
     * Each listener wraps this binding with a hook number chosen in the constructor. That number
     * selects the branch in _internalCallbackOnClick or _internalCallbackOnCheckedChanged.
     */
    private final View.OnClickListener editClickListener;

    private final CompoundButton.OnCheckedChangeListener secondCheckListener;

    private final View.OnClickListener detailsClickListener;

    private final View.OnClickListener toolbarClickListener;

    private final CompoundButton.OnCheckedChangeListener thirdCheckListener;

    private final View.OnClickListener backClickListener;

    private final CompoundButton.OnCheckedChangeListener firstCheckListener;

    /**
     * This is the reverse half of the first checkbox's two-way binding. When the user toggles the
     * box, its checked state is written into settingsModel.getFirstToggle(). If the model or that
     * field is null, nothing is stored.
     */
    private InverseBindingListener firstToggleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean toggleValue = SettingsBindingImpl.this.firstCheckBox.isChecked();
            SettingsViewModel settingsModel = SettingsBindingImpl.this.settingsModel;
            boolean settingsModelJavaLangObjectNull = false;

            settingsModelJavaLangObjectNull = (settingsModel) != (null);
            if (settingsModelJavaLangObjectNull) {

                ObservableField<Boolean> firstToggleValue = settingsModel.getFirstToggle();
                boolean firstToggleValueJavaLangObjectNull = false;

                firstToggleValueJavaLangObjectNull = (firstToggleValue) != (null);
                if (firstToggleValueJavaLangObjectNull) {
                    firstToggleValue.set(toggleValue);
                }
            }
        }
    };

    /**
     * Works the same way for the second checkbox. Writing the field fires its change callback,
     * which sets bit 0x8, and the next pass then calls setChecked with the value just written.
     */
    private InverseBindingListener secondToggleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean toggleValue = SettingsBindingImpl.this.secondCheckBox.isChecked();
            SettingsViewModel settingsModel = SettingsBindingImpl.this.settingsModel;
            boolean settingsModelJavaLangObjectNull = false;

            settingsModelJavaLangObjectNull = (settingsModel) != (null);
            if (settingsModelJavaLangObjectNull) {

                ObservableField<Boolean> secondToggleValue = settingsModel.getSecondToggle();
                boolean secondToggleValueJavaLangObjectNull = false;

                secondToggleValueJavaLangObjectNull = (secondToggleValue) != (null);
                if (secondToggleValueJavaLangObjectNull) {
                    secondToggleValue.set(toggleValue);
                }
            }
        }
    };

    /**
     * Works the same way for the third checkbox, whose field change sets bit 0x10.
     */
    private InverseBindingListener thirdToggleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean toggleValue = SettingsBindingImpl.this.thirdCheckBox.isChecked();
            SettingsViewModel settingsModel = SettingsBindingImpl.this.settingsModel;
            boolean settingsModelJavaLangObjectNull = false;

            settingsModelJavaLangObjectNull = (settingsModel) != (null);
            if (settingsModelJavaLangObjectNull) {

                ObservableField<Boolean> thirdToggleValue = settingsModel.getThirdToggle();
                boolean thirdToggleValueJavaLangObjectNull = false;

                thirdToggleValueJavaLangObjectNull = (thirdToggleValue) != (null);
                if (thirdToggleValueJavaLangObjectNull) {
                    thirdToggleValue.set(toggleValue);
                }
            }
        }
    };

    /**
     * Bit meanings: 0x1 is the annotation field, 0x2 the selected lead field, 0x4, 0x8 and 0x10
     * the three toggles, 0x20 viewModel, 0x40 settingsModel, and 0x80 a full rebind. Bits 0x100
     * and 0x200 are set only inside executeBindings. The field starts at -1L, so every bit reads
     * as pending, until the constructor's invalidateAll replaces it with 0x80.
     */
    private long dirtyFlags = -1L;

    static {
        includes = null;
        // These ids name views that have no binding expressions of their own. They fill slots 10
        // to 18 of the bindings array.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.appBarLayout, 10);
        viewIndexMap.put(R.id.firstSwitch, 11);
        viewIndexMap.put(R.id.secondSwitch, 12);
        viewIndexMap.put(R.id.guideline, 13);
        viewIndexMap.put(R.id.contentLayout, 14);
        viewIndexMap.put(R.id.optionsLayout, 15);
        viewIndexMap.put(R.id.annotationLayout, 16);
        viewIndexMap.put(R.id.firstList, 17);
        viewIndexMap.put(R.id.secondList, 18);
    }

    public SettingsBindingImpl(
            DataBindingComponent bindingComponent,
            View root) {

        // mapBindings fills a 19-slot array; slots 10 to 18 are found through viewIndexMap, and
        // the private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includes, viewIndexMap));
    }

    private SettingsBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {

        // The count 5 matches the observable fields registered through updateRegistration, local
        // ids 0 to 4. The array slots are passed in the order the superclass constructor expects.
        super(bindingComponent, root, 5
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (AppBarLayout) bindings[10]
                , (ImageButton) bindings[1]
                , (ImageButton) bindings[3]
                , (CheckBox) bindings[7]
                , (AppCompatCheckBox) bindings[8]
                , (AppCompatCheckBox) bindings[9]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (RecyclerView) bindings[17]
                , (ConstraintLayout) bindings[14]
                , (Guideline) bindings[13]
                , (RecyclerView) bindings[18]
                , (ConstraintLayout) bindings[16]
                , (ConstraintLayout) bindings[15]
                , (SwitchMaterial) bindings[11]
                , (SwitchMaterial) bindings[12]
        );
        // Clears the tags that mapBindings used to locate these views.
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.backButton.setTag(null);
        this.nextButton.setTag(null);
        this.firstCheckBox.setTag(null);
        this.secondCheckBox.setTag(null);
        this.thirdCheckBox.setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        // Slot 0 is the root ConstraintLayout, which is kept in a private field rather than passed
        // to the superclass.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.editClickListener = new OnClickListener(this, 2);
        this.secondCheckListener = new OnCheckedChangeListener(this, 6);
        this.detailsClickListener = new OnClickListener(this, 3);
        this.toolbarClickListener = new OnClickListener(this, 4);
        this.thirdCheckListener = new OnCheckedChangeListener(this, 7);
        this.backClickListener = new OnClickListener(this, 1);
        this.firstCheckListener = new OnCheckedChangeListener(this, 5);
        // Requests the first full pass, which installs the listeners and reads both models.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set, which includes the initial -1L value and every bit a
        // setter or field change adds before executeBindings clears them.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x80 alone reruns every section of executeBindings, because each mask it
            // tests includes 0x80.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Only BR._all marks the bit, and ObservableField.set notifies with that id. Any other field
     * id returns false, which means the change is not handled.
     */
    private boolean onChangePresenterOptions(ObservableField<AnnotationValueType> PresenterOptions, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTitleObservable(ObservableField<Lead> TitleObservable, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFirstToggle(ObservableField<Boolean> FirstToggle, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeThirdToggle(ObservableField<Boolean> ThirdToggle, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSecondToggle(ObservableField<Boolean> SecondToggle, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * localFieldId is the first argument given to updateRegistration: 0 is the annotation field, 1
     * the selected lead, and 2 to 4 the toggles. Unknown ids fall through and return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePresenterOptions((ObservableField<AnnotationValueType>) object, fieldId);
            case 1:
                return onChangeTitleObservable((ObservableField<Lead>) object, fieldId);
            case 2:
                return onChangeFirstToggle((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onChangeSecondToggle((ObservableField<Boolean>) object, fieldId);
            case 4:
                return onChangeThirdToggle((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(
            EcgViewModel ViewModel) {

        // For example, the 0x20 bit set here is inside mask 0xa3, so the next pass rereads the
        // annotation, the lead and the patient summary. It is outside mask 0xdc, so the toggles
        // are left alone.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setSettingsModel(
            SettingsViewModel SettingsModel) {

        // The 0x40 bit falls only inside mask 0xdc, so a new settings model refreshes the three
        // checkbox states and nothing else.
        this.settingsModel = SettingsModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.settingsModel);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int hookIndex, android.view.View callbackArg_0) {
        switch (hookIndex) {
            case 1: {
                boolean settingsModelJavaLangObjectNull = false;
                SettingsViewModel settingsModel = this.settingsModel;

                settingsModelJavaLangObjectNull = (settingsModel) != (null);
                if (settingsModelJavaLangObjectNull) {
                    settingsModel.onBackClick();
                }
                break;
            }
            case 2: {
                boolean viewModelJavaLangObjectNull = false;
                EcgViewModel viewModel = this.viewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onEditClick();
                }
                break;
            }
            // This branch needs both models and a non-null selected-lead field. It passes the
            // field's current value, which may itself be null, to onLeadClick.
            case 3: {
                ObservableField<Lead> settingsModelTitle = null;
                boolean viewModelJavaLangObjectNull = false;
                boolean settingsModelJavaLangObjectNull = false;
                EcgViewModel viewModel = this.viewModel;
                ObservableField<Lead> viewModelTitle = null;
                SettingsViewModel settingsModel = this.settingsModel;
                settingsModelJavaLangObjectNull = (settingsModel) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if (settingsModelJavaLangObjectNull) {

                    if (viewModelJavaLangObjectNull) {
                        viewModelTitle = viewModel.getSelectedLead();

                        settingsModelTitle = viewModelTitle;
                        settingsModelJavaLangObjectNull = (settingsModelTitle) != (null);
                        if (settingsModelJavaLangObjectNull) {

                            settingsModel.onLeadClick(settingsModelTitle.get());
                        }
                    }
                }
                break;
            }
            case 4: {
                boolean settingsModelJavaLangObjectNull = false;
                SettingsViewModel settingsModel = this.settingsModel;

                settingsModelJavaLangObjectNull = (settingsModel) != (null);
                if (settingsModelJavaLangObjectNull) {
                    settingsModel.onToolbarClick();
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int hookIndex, CompoundButton callbackArg_0, boolean callbackArg_1) {

        switch (hookIndex) {
            case 5: {
                boolean settingsModelJavaLangObjectNull = false;
                SettingsViewModel settingsModel = this.settingsModel;

                settingsModelJavaLangObjectNull = (settingsModel) != (null);
                if (settingsModelJavaLangObjectNull) {
                    settingsModel.onChannelChecked(ChannelCount.ONE, callbackArg_1);
                }
                break;
            }
            case 6: {
                boolean settingsModelJavaLangObjectNull = false;
                SettingsViewModel settingsModel = this.settingsModel;

                settingsModelJavaLangObjectNull = (settingsModel) != (null);
                if (settingsModelJavaLangObjectNull) {
                    settingsModel.onChannelChecked(ChannelCount.TWO, callbackArg_1);
                }
                break;
            }
            case 7: {
                boolean settingsModelJavaLangObjectNull = false;
                SettingsViewModel settingsModel = this.settingsModel;

                settingsModelJavaLangObjectNull = (settingsModel) != (null);
                if (settingsModelJavaLangObjectNull) {
                    settingsModel.onChannelChecked(ChannelCount.THREE, callbackArg_1);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. Any change that arrives during this
        // pass therefore sets fresh bits for a later pass instead of being wiped when this pass
        // ends.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EcgViewModel viewModel = this.viewModel;
        SettingsViewModel settingsModel = this.settingsModel;
        AnnotationValueType viewModelAnnotationValueGet = null;
        Lead viewModelTitleGet = null;
        String viewModelTitleGetValue = null;
        Gender2 patientGender = null;
        String patientIdPrefix = null;
        boolean patientGenderIsNull = false;
        boolean settingsModelToggle1 = false;
        boolean settingsModelToggle2 = false;
        boolean settingsModelToggle3 = false;

        // Mask 0xa3 is 0x1, 0x2, 0x20 and 0x80 combined, so all reads from the view model are
        // skipped when only settings bits are dirty.
        if ((dirtyFlags & 0xa3L) != 0) {
            if ((dirtyFlags & 0xa1L) != 0) {
                ObservableField<AnnotationValueType> viewModelAnnotationValue = null;
                if (viewModel != null) {
                    viewModelAnnotationValue = viewModel.getAnnotationValue();
                }
                // Re-registering slot 0 on every pass points the change listener at the current
                // view model's field. A null field clears the registration.
                updateRegistration(0, viewModelAnnotationValue);
                if (viewModelAnnotationValue != null) {
                    viewModelAnnotationValueGet = viewModelAnnotationValue.get();
                }
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                ObservableField<Lead> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getSelectedLead();
                }
                updateRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
                // With no selected lead, the label text stays null.
                if (viewModelTitleGet != null) {
                    viewModelTitleGetValue = viewModelTitleGet.getValue();
                }
            }
            if ((dirtyFlags & 0xa0L) != 0) {
                Ecg viewModelEcg = null;
                PatientDetails2 patientDetails = null;
                String patientId = null;
                if (viewModel != null) {
                    viewModelEcg = viewModel.getEcg();
                }
                if (viewModelEcg != null) {
                    patientDetails = viewModelEcg.getPatientDetails();
                }
                if (patientDetails != null) {
                    patientId = patientDetails.getPatientId();
                    patientGender = patientDetails.getGender();
                }
                // For example, id P1 yields "P1 | ". A null id, or missing Ecg or patient details,
                // is concatenated as the text null.
                patientIdPrefix = patientId + " | ";
                patientGenderIsNull = patientGender == null;
                // The chosen bit records which branch the summary uses. Bit 0x200 means the gender
                // is null and 0x100 means it is present; the later label lookup reads 0x100.
                if ((dirtyFlags & 0xa0L) != 0) {
                    // 0x200 selects the "-" placeholder, 0x100 the gender label
                    if (patientGenderIsNull) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
        }

        // Mask 0xdc is 0x80, 0x40, 0x4, 0x8 and 0x10 combined, covering the settings model and its
        // three toggle fields.
        if ((dirtyFlags & 0xdcL) != 0) {
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<Boolean> settingsModelFirstToggle = null;
                if (settingsModel != null) {
                    settingsModelFirstToggle = settingsModel.getFirstToggle();
                }
                updateRegistration(2, settingsModelFirstToggle);
                // safeUnbox turns a null Boolean into false, so a missing model or field leaves
                // the box unchecked.
                settingsModelToggle1 = safeUnbox(settingsModelFirstToggle != null ? settingsModelFirstToggle.get() : null);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<Boolean> settingsModelSecondToggle = null;
                if (settingsModel != null) {
                    settingsModelSecondToggle = settingsModel.getSecondToggle();
                }
                updateRegistration(3, settingsModelSecondToggle);
                settingsModelToggle2 = safeUnbox(settingsModelSecondToggle != null ? settingsModelSecondToggle.get() : null);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField<Boolean> settingsModelThirdToggle = null;
                if (settingsModel != null) {
                    settingsModelThirdToggle = settingsModel.getThirdToggle();
                }
                updateRegistration(4, settingsModelThirdToggle);
                settingsModelToggle3 = safeUnbox(settingsModelThirdToggle != null ? settingsModelThirdToggle.get() : null);
            }
        }

        // getGenderLabel is called only when the gender is present.
        String patientGenderLabel = (dirtyFlags & 0x100L) != 0 && patientGender != null ? patientGender.getGenderLabel() : null;
        // For example, id P1 with a null gender gives "P1 | -", and with a gender labelled F it
        // gives "P1 | F". The value is null when bit 0xa0 is clear, but then the title is not set.
        String patientSummary = (dirtyFlags & 0xa0L) != 0 ? patientIdPrefix + (patientGenderIsNull ? "-" : patientGenderLabel) : null;

        if ((dirtyFlags & 0xa0L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, patientSummary);
        }
        // Listeners are installed only on a full rebind. They read the models when they fire, so
        // they need no reinstalling when a model is replaced.
        if ((dirtyFlags & 0x80L) != 0) {
            this.subtitleView.setOnClickListener(toolbarClickListener);
            this.backButton.setOnClickListener(backClickListener);
            this.nextButton.setOnClickListener(editClickListener);
            // Each checkbox gets both its user callback and its inverse listener through one
            // setListeners call.
            CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, firstCheckListener, firstToggleListener);
            CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, secondCheckListener, secondToggleListener);
            CompoundButtonBindingAdapter.setListeners(this.thirdCheckBox, thirdCheckListener, thirdToggleListener);
            this.firstLabel.setOnClickListener(detailsClickListener);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // LeadViewBinder receives the annotation value together with subtitleView and
            // filterPanel, and is called again whenever the annotation field or the view model
            // changes.
            LeadViewBinder.bindAnnotationValue(this.subtitleView, viewModelAnnotationValueGet, this.filterPanel);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, settingsModelToggle1);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, settingsModelToggle2);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.thirdCheckBox, settingsModelToggle3);
        }
        // Both labels come from the same selected lead. firstLabel gets the lead's value string,
        // and secondLabel gets the Lead object itself through setLeadName.
        if ((dirtyFlags & 0xa2L) != 0) {
            TextViewBindingAdapter.setText(this.firstLabel, viewModelTitleGetValue);
            LeadViewBinder.setLeadName(this.secondLabel, viewModelTitleGet);
        }
    }
}
