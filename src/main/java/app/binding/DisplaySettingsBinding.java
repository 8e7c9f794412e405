/*
 * Binds a screen with a title, a subtitle, three checkboxes and back and close buttons to an
 * EcgViewModel and a LeadsViewModel through Android data binding. Setters and observable-field
 * callbacks only set bits in one dirty-flag mask under a lock and request a rebind.
 * executeBindings later takes and clears that mask, re-reads only the values whose bits are set,
 * re-registers the observed fields and pushes the results into the views. User input flows back
 * the other way: each checkbox has an inverse listener that writes its state into a LeadsViewModel
 * flag. Clicks and checked changes are routed by numeric source id to view-model methods.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.norvatra.cardioanalyzer.BR;
import com.norvatra.cardioanalyzer.R;
import ecg.Ecg;
import ecg.Gender2;
import ecg.Lead;
import ecg.PatientDetails2;
import app.graph.EcgViewModel;
import app.ecg.leads.LeadsViewModel;
import app.leads.AnnotationValueType;
import app.leads.ChannelCount;
import app.leads.LeadViewBinder;
import com.norvatra.cardioanalyzer.generated.callback.OnCheckedChangeListener;
import com.norvatra.cardioanalyzer.generated.callback.OnClickListener;

/**
 * Dirty-flag bits: 0x1 annotation value field, 0x2 selected lead field, 0x4 tertiary flag, 0x8
 * secondary flag and 0x10 primary flag, which match local field ids 0 to 4. Then 0x20 is
 * itemState, 0x40 is listModel and 0x80 is full invalidation. 0x100 and 0x200 are per-pass markers
 * for a gender that is present or missing.
 */
public class DisplaySettingsBinding extends ListItemBinding implements OnClickListener.Listener,
        OnCheckedChangeListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have an id but no binding expression to their slots 9 to 14 in
     * the array built by mapBindings; it is filled in the static block.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Listeners created once in the constructor. Each forwards to _internalCallbackOnClick or
     * _internalCallbackOnCheckedChanged with the source id given there.
     */
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback5;
    private final CompoundButton.OnCheckedChangeListener mCallback9;
    private final View.OnClickListener mCallback6;
    private final CompoundButton.OnCheckedChangeListener mCallback7;
    private final ConstraintLayout rootLayout;
    /**
     * Two-way binding for checkBoxFirst: copies the box's checked state into the primary flag.
     * Does nothing when no LeadsViewModel is set or the field is null, so a toggle before
     * setListModel changes only the view.
     */
    private InverseBindingListener pCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isCheckboxChecked = checkBoxFirst.isChecked();
            LeadsViewModel temp = mListModel;
            boolean isModelExists = (temp != null);
            if(isModelExists) {
                ObservableField<Boolean> pFlag = temp.getPrimaryFlag();
                boolean isLeadExists = (pFlag != null);
                if(isLeadExists) {
                    // Setting the field notifies this binding through registration 4, which marks
                    // bit 0x10 so the next pass re-reads the flag.
                    pFlag.set(isCheckboxChecked);
                }
            }
        }
    };
    /**
     * Same as pCheckListener, for checkBoxSecond and the secondary flag (registration 3, bit 0x8).
     */
    private InverseBindingListener rCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isCheckboxChecked = checkBoxSecond.isChecked();
            LeadsViewModel temp = mListModel;
            boolean isModelExists = (temp != null);
            if(isModelExists) {
                ObservableField<Boolean> rFlag = temp.getSecondaryFlag();
                boolean isLeadExist = (rFlag != null);
                if(isLeadExist) {
                    rFlag.set(isCheckboxChecked);
                }
            }
        }
    };
    /**
     * Same as pCheckListener, for checkBoxThird and the tertiary flag (registration 2, bit 0x4).
     */
    private InverseBindingListener qCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isCheckboxChecked = checkBoxThird.isChecked();
            LeadsViewModel temp = mListModel;
            boolean isModelExists = (temp != null);
            if(isModelExists) {
                ObservableField<Boolean> qFlag = temp.getTertiaryFlag();
                boolean isLeadExist = (qFlag != null);
                if(isLeadExist) {
                    qFlag.set(isCheckboxChecked);
                }
            }
        }
    };
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x80. Every read
     * and write happens inside synchronized(this).
     */
    private long dirtyFlags = -1;
    public DisplaySettingsBinding(DataBindingComponent bindingComponent, View root) {
        // 15 is the number of view slots: indices 9 to 14 come from sViewsWithIds, the rest are
        // the views that carry bindings, with 0 as the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private DisplaySettingsBinding(final DataBindingComponent bindingComponent, final View root, Object[] bindings) {
        // 5 is the count of observable fields this binding can register, which are local ids 0 to
        // 4 in onFieldChange. Each cast fixes which slot feeds which base-class view field.
        super(bindingComponent, root, 5
                , (TextView) bindings[2]
                , (TextView) bindings[7]
                , (AppBarLayout) bindings[9]
                , (ImageButton) bindings[3]
                , (MaterialCheckBox) bindings[4]
                , (MaterialCheckBox) bindings[5]
                , (MaterialCheckBox) bindings[6]
                , (ImageButton) bindings[1]
                , (TextView) bindings[8]
                , (RecyclerView) bindings[10]
                , (RecyclerView) bindings[12]
                , (ConstraintLayout) bindings[14]
                , (ConstraintLayout) bindings[13]
                , (LinearLayout) bindings[11]
        );
        // Clears the tag each bound view carried for mapBindings.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.backButton.setTag(null);
        this.checkBoxFirst.setTag(null);
        this.checkBoxSecond.setTag(null);
        this.checkBoxThird.setTag(null);
        this.closeButton.setTag(null);
        this.emptyText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 6);
        // The second argument is the source id tested in the callback switches: 1 close, 2 back, 6
        // subtitle click, and 3, 4, 5 for the first, second and third checkbox.
        mCallback5 = new OnClickListener(this, 2);
        mCallback9 = new OnCheckedChangeListener(this, 5);
        mCallback6 = new OnClickListener(this, 1);
        mCallback7 = new OnCheckedChangeListener(this, 4);
        mCallback10 = new OnCheckedChangeListener(this, 3);
        // Sets bit 0x80 so the first pass binds every value and attaches the listeners.
        invalidateAll();
    }

    /**
     * Called when a registered observable reports a change; localFieldId is the index that was
     * passed to updateRegistration. Returning true reports the change as relevant, which leads to
     * a rebind. Unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPageFlagChanged((ObservableField<AnnotationValueType>) object, fieldId);
            case 1 :
                return onLeadFlagChanged((ObservableField<Lead>) object, fieldId);
            case 2 :
                return onFilterFlagChanged((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onDisplayFlagChanged((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onSwitchFlagChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onPageFlagChanged(ObservableField<AnnotationValueType> itemData, int fieldId) {
        // Only a whole-field change (BR._all) marks the bit. Any other property id is reported
        // as not handled.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onPageFlagChanged, marking bit 0x2 for the selected-lead field (local id 1).
     */
    private boolean onLeadFlagChanged(ObservableField<Lead> gridModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 for the tertiary flag (local id 2); the name does not match the field it watches.
     */
    private boolean onFilterFlagChanged(ObservableField<Boolean> flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 for the secondary flag (local id 3).
     */
    private boolean onDisplayFlagChanged(ObservableField<Boolean> flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 for the primary flag (local id 4).
     */
    private boolean onSwitchFlagChanged(ObservableField<Boolean> flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the model first, then marks bit 0x20 and requests a rebind. The next executeBindings
     * then re-reads the annotation value, selected lead and patient details from the new model.
     * Null is accepted; each read in executeBindings checks for it.
     */
    @Override
    public void setItemState(EcgViewModel itemState) {
        this.mItemState = itemState;
        synchronized(this) {
            dirtyFlags |= 0x20;
        }
        notifyPropertyChanged(BR.itemState);
        super.requestRebind();
    }

    /**
     * Same pattern with bit 0x40: the three checkbox flags are re-read and re-registered from the
     * new model.
     */
    @Override
    public void setListModel(LeadsViewModel listModel) {
        this.mListModel = listModel;
        synchronized(this) {
            dirtyFlags |= 0x40;
        }
        notifyPropertyChanged(BR.listModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the mask in one locked step. A change that arrives while
        // binding runs sets a new bit and is picked up by the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int isGenderMissing = 0;
        String patientDetailString = null;
        Gender2 gender = null;
        EcgViewModel itemState = this.mItemState;
        boolean rFlagValue = false;
        Lead leadName = null;
        AnnotationValueType viewPage = null;
        boolean qFlagValue = false;
        LeadsViewModel listModel = this.mListModel;
        boolean pFlagValue = false;
        // 0xa3 covers itemState (0x20), full invalidation (0x80) and its two observed fields (0x1,
        // 0x2); the inner tests narrow it to the parts that changed. Example: a change of only the
        // selected lead gives 0x2, so only the 0xa2 block runs.
        if ((dirtyFlags & 0xa3) != 0) {
            if ((dirtyFlags & 0xa1) != 0) {
                ObservableField<AnnotationValueType> pageData = null;
                if (itemState != null) {
                    pageData = itemState.getAnnotationValue();
                }
                // Moves listener registration 0 to the current field, or drops it when pageData is
                // null, so onFieldChange follows whichever model is set.
                updateRegistration(0, pageData);
                if (pageData != null) {
                    viewPage = pageData.get();
                }
            }
            if ((dirtyFlags & 0xa2) != 0) {
                ObservableField<Lead> leadData = null;
                if (itemState != null) {
                    leadData = itemState.getSelectedLead();
                }
                updateRegistration(1, leadData);
                if (leadData != null) {
                    leadName = leadData.get();
                }
            }
            // Patient details have no observable of their own, so they are re-read only when
            // itemState is replaced or everything is invalidated.
            if ((dirtyFlags & 0xa0) != 0) {
                Ecg ecg = null;
                PatientDetails2 patient = null;
                String name = null;
                if (itemState != null) {
                    ecg = itemState.getEcg();
                }
                if (ecg != null) {
                    patient = ecg.getPatientDetails();
                }
                if (patient != null) {
                    name = patient.getPatientId();
                    gender = patient.getGender();
                }
                // Example: with patient id P17 and gender label M the title becomes "P17 | M";
                // with no gender it becomes "P17 | -".
                patientDetailString = (name + " | ");
                if (gender == null) {
                    isGenderMissing = 1;
                } else {
                    isGenderMissing = 0;
                }
                // Bits 0x100 and 0x200 live only in this local copy of the mask. They record the
                // gender case so the label is fetched further down only when a gender is present.
                if((dirtyFlags & 0xa0) != 0) {
                    if(isGenderMissing != 0) {
                        dirtyFlags |= 0x200;
                    } else {
                        dirtyFlags |= 0x100;
                    }
                }
            }
        }
        // 0xdc covers listModel (0x40), full invalidation and the three flag fields (0x4, 0x8,
        // 0x10); each inner block re-registers and reads one flag.
        if ((dirtyFlags & 0xdc) != 0) {
            if ((dirtyFlags & 0xc4) != 0) {
                ObservableField<Boolean> qFlag = null;
                if (listModel != null) {
                    qFlag = listModel.getTertiaryFlag();
                }
                updateRegistration(2, qFlag);
                Boolean qFlagBoxed = null;
                if (qFlag != null) {
                    qFlagBoxed = qFlag.get();
                }
                // safeUnbox turns a missing value or a missing field into false, so the box shows
                // unchecked.
                qFlagValue = ViewDataBinding.safeUnbox(qFlagBoxed);
            }
            if ((dirtyFlags & 0xc8) != 0) {
                ObservableField<Boolean> rFlag = null;
                if (listModel != null) {
                    rFlag = listModel.getSecondaryFlag();
                }
                updateRegistration(3, rFlag);
                Boolean rFlagBoxed = null;
                if (rFlag != null) {
                    rFlagBoxed = rFlag.get();
                }
                rFlagValue = ViewDataBinding.safeUnbox(rFlagBoxed);
            }
            if ((dirtyFlags & 0xd0) != 0) {
                ObservableField<Boolean> pFlag = null;
                if (listModel != null) {
                    pFlag = listModel.getPrimaryFlag();
                }
                updateRegistration(4, pFlag);
                Boolean pFlagBoxed = null;
                if (pFlag != null) {
                    pFlagBoxed = pFlag.get();
                }
                pFlagValue = ViewDataBinding.safeUnbox(pFlagBoxed);
            }
        }
        // genderLabel stays null unless bit 0x100 was set above, that is unless a gender was
        // found.
        String genderLabel = null;
        if((dirtyFlags & 0x100) != 0) {
            if(gender != null) {
                genderLabel = gender.getGenderLabel();
            }
        }
        String finalPatientDetails = null;
        // The missing-gender case takes priority, so a null genderLabel is never appended.
        if((dirtyFlags & 0xa0) != 0) {
            if (isGenderMissing != 0) {
                finalPatientDetails = patientDetailString + "-";
            } else {
                finalPatientDetails = patientDetailString + genderLabel;
            }
        }
        if ((dirtyFlags & 0xa0) != 0) {
            TextViewBindingAdapter.setText(this.titleText, finalPatientDetails);
        }
        // Listeners are attached only on full invalidation; later passes leave them in place.
        // setListeners takes both the change callback and the inverse listener for each box.
        if ((dirtyFlags & 0x80) != 0) {
            this.subtitleText.setOnClickListener(mCallback8);
            this.backButton.setOnClickListener(mCallback5);
            CompoundButtonBindingAdapter.setListeners(this.checkBoxFirst, mCallback10, pCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.checkBoxSecond, mCallback7, rCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.checkBoxThird, mCallback9, qCheckListener);
            this.closeButton.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0xa1) != 0) {
            // Passes the annotation value to subtitleText together with medianViewContainer from
            // the base class.
            LeadViewBinder.bindAnnotationValue(this.subtitleText, viewPage, this.medianViewContainer);
        }
        if ((dirtyFlags & 0xd0) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBoxFirst, pFlagValue);
        }
        if ((dirtyFlags & 0xc8) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBoxSecond, rFlagValue);
        }
        if ((dirtyFlags & 0xc4) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBoxThird, qFlagValue);
        }
        // The selected lead is shown through emptyText.
        if ((dirtyFlags & 0xa2) != 0) {
            LeadViewBinder.setLeadName(this.emptyText, leadName);
        }
    }

    /**
     * Each case reads the current model at click time and does nothing if it is not set yet. Ids 3
     * to 5 are never sent here.
     */
    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        switch(sourceId) {
            case 1 : {
                final LeadsViewModel listModel = this.mListModel;
                if (listModel != null) {
                    listModel.emitClear();
                }
                break;
            }
            case 2 : {
                final EcgViewModel itemState = this.mItemState;
                if (itemState != null) {
                    itemState.onBackClicked();
                }
                break;
            }
            case 6 : {
                final LeadsViewModel listModel = this.mListModel;
                if (listModel != null) {
                    listModel.onAnnotationClicked();
                }
                break;
            }
        }
    }
    /**
     * Maps the checkboxes to channel counts, passing the new checked state. Id 3 (first box) maps
     * to ONE, 4 (second box) to TWO and 5 (third box) to THREE.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(final int sourceId, CompoundButton checkButton, boolean checkFlag) {
        switch(sourceId) {
            case 3 : {
                final LeadsViewModel listModel = this.mListModel;
                if (listModel != null) {
                    listModel.emitSetting(ChannelCount.ONE, checkFlag);
                }
                break;
            }
            case 4 : {
                final LeadsViewModel listModel = this.mListModel;
                if (listModel != null) {
                    listModel.emitSetting(ChannelCount.TWO, checkFlag);
                }
                break;
            }
            case 5 : {
                final LeadsViewModel listModel = this.mListModel;
                if (listModel != null) {
                    listModel.emitSetting(ChannelCount.THREE, checkFlag);
                }
                break;
            }
        }
    }

    /**
     * True while any dirty bit is set; this binding has no included layouts to check.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the mask with 0x80 rather than OR-ing it in. Every test in executeBindings
     * includes 0x80, so the next pass rebinds everything and re-attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x80;
        }
        requestRebind();
    }
    // CallBacks
    private final CompoundButton.OnCheckedChangeListener mCallback10;
    static {
        sIncludes = null;
        // Slots 9 to 14 hold the app bar, the first list, the row layout, the second list and the
        // two constraint layouts, in the order the constructor casts them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 9);
        sViewsWithIds.put(R.id.firstList, 10);
        sViewsWithIds.put(R.id.rowLayout, 11);
        sViewsWithIds.put(R.id.secondList, 12);
        sViewsWithIds.put(R.id.innerLayout, 13);
        sViewsWithIds.put(R.id.contentLayout, 14);
    }
}
