/*
 * Binds a date filter with three radio options and two included date range views to a
 * FilterViewModel. Model changes arrive through three observed LiveData objects and through
 * setModel, and each one sets a bit in dirtyFlags. executeBindings then takes and clears those
 * bits and refreshes only the views those bits cover. User input goes the other way: radio clicks
 * call setSelectedOptionType on the model, and date changes reported by the included bindings are
 * written back into the model's from and to LiveData. Every dirtyFlags access is guarded by
 * synchronized (this), so changes that arrive during a binding pass land in the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.norvatra.cardioanalyzer.generated.callback.OnClickListener;
import app.filter.DateTimeData;
import app.filter.FilterCategory;
import app.filter.FilterViewModel;

public class TimeDateFilterBinding extends RadioOptionsBinding implements OnClickListener.Listener {

    /**
     * Describes the two layouts included at slot 4, which the view mapping must expand into slots
     * 5 and 6.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps ids of views with no binding expressions to their slots, so mapBindings can still place
     * them in the array.
     */
    private static final SparseIntArray viewIdIndices;

    private final ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener last30DaysListener;
    private final android.view.View.OnClickListener customListener;
    private final android.view.View.OnClickListener last7DaysListener;

    /**
     * Listeners last installed on the included bindings. setBindingInverseListener needs the
     * previous one in order to replace it, and both start as null.
     */
    private InverseBindingListener startDateRef;
    private InverseBindingListener endDateRef;
    /**
     * Bit layout: 1 selected filter, 2 start binding, 4 from date, 8 end binding, 16 to date, 32
     * model, 64 full rebind. The -1 starting value is overwritten with 64 by invalidateAll at the
     * end of the constructor.
     */
    private long dirtyFlags = -1;

    static {
        // Nine slots in all: 0 is the root layout, 1 to 3 the radio buttons, 4 the container, 5
        // and 6 the includes, 7 and 8 the two id-mapped views.
        includes = new ViewDataBinding.IncludedLayouts(9);
        includes.setIncludes(
                4,
                new String[]{"date_time_projector_view", "date_time_projector_view"},
                new int[]{5, 6},
                new int[]{com.norvatra.cardioanalyzer.R.layout.date_time_projector_view,
                        com.norvatra.cardioanalyzer.R.layout.date_time_projector_view});
        viewIdIndices = new SparseIntArray();
        viewIdIndices.put(com.norvatra.cardioanalyzer.R.id.time_date_rg_selection, 7);
        viewIdIndices.put(com.norvatra.cardioanalyzer.R.id.fromToViewDivider, 8);
    }

    /**
     * mapBindings walks the root once and fills a nine-element array in the slot order above,
     * which the private constructor then unpacks.
     */
    public TimeDateFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIdIndices));
    }

    private TimeDateFilterBinding(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // Local field count 5 matches the five ids handled in onFieldChange. The array indexes
        // must match the slots set up in the static block.
        super(bindingComponent, root, 5 // local field count

                ,
                (ConstraintLayout) bindings[4] // customContainer
                ,
                (android.view.View) bindings[8] // fromToViewDivider
                ,
                (DateRangeBinding) bindings[5] // start
                ,
                (android.widget.RadioButton) bindings[3] // customRb
                ,
                (android.widget.RadioButton) bindings[2] // last30DaysRb
                ,
                (android.widget.RadioButton) bindings[1] // last7DaysRb
                ,
                (android.widget.RadioGroup) bindings[7] // timeDateRgSelection
                ,
                (DateRangeBinding) bindings[6] // end
        );
        // Clearing tags left on views from layout inflation keeps them from being mapped again.
        this.root.setTag(null);
        // Links each included binding to this one so rebinding requests from it go through this
        // binding.
        setContainedBinding(this.includeTop);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.optionOne.setTag(null);
        this.optionTwo.setTag(null);
        this.optionThree.setTag(null);
        setContainedBinding(this.includeBottom);
        setRootTag(root);
        // The numbers passed here are the sourceId values that _internalCallbackOnClick switches
        // on: 1 last 7 days, 2 last 30 days, 3 custom.
        this.last30DaysListener = new OnClickListener(this, 2);
        this.customListener = new OnClickListener(this, 3);
        this.last7DaysListener = new OnClickListener(this, 1);
        // startDateListener and endDateListener are field initializers, so they already exist when
        // this first full pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 64 falls inside every mask tested in
            // executeBindings and so already covers the other bits.
            dirtyFlags = 64;
        }
        // The includes are invalidated too, so their own views are redrawn with this pass.
        this.includeTop.invalidateAll();
        this.includeBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any pending bit, including 2 or 8, counts as pending even when no view of this
            // binding would change.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includeTop.hasPendingBindings()) {
            return true;
        }
        if (this.includeBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or to the included
        // bindings. Ids outside 0 to 4 report no change.
        switch (localFieldId) {
            case 0:
                return onRangeChanged((MutableLiveData<FilterCategory>) object, fieldId);
            case 1:
                return onStartBindingChanged((DateRangeBinding) object, fieldId);
            case 2:
                return onStartLiveDataChanged((MutableLiveData<DateTimeData>) object, fieldId);
            case 3:
                return onEndBindingChanged((DateRangeBinding) object, fieldId);
            case 4:
                return onEndLiveDataChanged((MutableLiveData<DateTimeData>) object, fieldId);
        }
        return false;
    }

    private boolean onRangeChanged(MutableLiveData<FilterCategory> object, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks the bit; other property changes are
        // ignored. The four handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 2 and 8 are in none of the masks tested in executeBindings, so they only force a pass
     * that re-runs the included bindings.
     */
    private boolean onStartBindingChanged(DateRangeBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onStartLiveDataChanged(MutableLiveData<DateTimeData> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onEndBindingChanged(DateRangeBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onEndLiveDataChanged(MutableLiveData<DateTimeData> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(FilterViewModel Model) {
        // The model is stored before its bit is set, so a pass triggered by this change reads the
        // new model.
        mModel = Model;
        synchronized (this) {
            dirtyFlags |= 32;
        }
        // Announces the change under property id 45, the same id the two inverse listeners below
        // are built with.
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies the bits and clears them in one locked step, so a change arriving mid-pass
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FilterViewModel model = mModel;
        boolean booleanSelectFilter7 = false;
        boolean booleanSelectFilter30 = false;
        int visibilityToInt1 = 0;
        boolean booleanSelectFilterCustom = false;
        MutableLiveData<FilterCategory> selectedFilter = null;
        DateTimeData valueFrom = null;
        DateTimeData valueTo = null;
        MutableLiveData<DateTimeData> from = null;
        MutableLiveData<DateTimeData> to = null;

        // 0x75 joins the three read masks below. For example, after only setModel the flags are
        // 32, which passes all three masks, so every LiveData is read again and re-registered,
        // while listener wiring under 0x40 is skipped.
        if ((dirtyFlags & 0x75) != 0) {


            // 0x61 means selected filter, model or full rebind. A flag value of 4 alone fails this
            // test, so the radio state is left as it is.
            if ((dirtyFlags & 0x61) != 0) {
                if (model != null) {
                    // read model.selectedFilter
                    selectedFilter = model.getSelectedFilterType();
                }
                // Re-registers observation under local id 0 on whichever LiveData the current
                // model returns, so later changes to it reach onRangeChanged.
                updateLiveDataRegistration(0, selectedFilter);


                boolean modelSelectedFilterLAST7DAYS = false;
                boolean modelSelectedFilterLAST30DAYS = false;
                boolean modelSelectedFilterCUSTOM = false;
                FilterCategory modelSelectedFilter = null;
                if (selectedFilter != null) {
                    modelSelectedFilter = selectedFilter.getValue();
                }

                // A null model, a null LiveData or a null value leaves all three flags false. No
                // option is then checked and the view held in root is hidden.
                if (modelSelectedFilter != null) {
                    modelSelectedFilterLAST7DAYS = modelSelectedFilter.equals(FilterCategory.LAST_7_DAYS);
                    modelSelectedFilterLAST30DAYS = modelSelectedFilter.equals(FilterCategory.LAST_30_DAYS);
                    modelSelectedFilterCUSTOM = modelSelectedFilter.equals(FilterCategory.CUSTOM);
                }

                if ((dirtyFlags & 0x61) != 0) {
                    if (modelSelectedFilterCUSTOM) {
                        dirtyFlags |= 0x100;
                    } else {
                        dirtyFlags |= 0x80;
                    }
                }
                booleanSelectFilter7 = modelSelectedFilterLAST7DAYS;
                booleanSelectFilter30 = modelSelectedFilterLAST30DAYS;
                booleanSelectFilterCustom = modelSelectedFilterCUSTOM;

                // The view held in root is visible only for CUSTOM; LAST_7_DAYS and LAST_30_DAYS
                // hide it.
                visibilityToInt1 = booleanSelectFilterCustom ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0x64 means from date, model or full rebind. With flags 4 only the start date is
            // re-read; the 0x70 block below is skipped.
            if ((dirtyFlags & 0x64) != 0) {

                if (model != null) {
                    // read model.dateTimeStart
                    from = model.getFromDate();
                }
                updateLiveDataRegistration(2, from);


                // valueFrom stays null when there is no model or no LiveData, and that null is
                // passed on to includeTop.
                if (from != null) {
                    // read model.dateTimeStart.getValue()
                    valueFrom = from.getValue();
                }
            }
            // 0x70 means to date, model or full rebind.
            if ((dirtyFlags & 0x70) != 0) {

                if (model != null) {
                    // read model.dateTimeEnd
                    to = model.getToDate();
                }
                updateLiveDataRegistration(4, to);


                if (to != null) {
                    // read model.dateTimeEnd.getValue()
                    valueTo = to.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x61) != 0) {

            this.root.setVisibility(visibilityToInt1);
            // optionOne tracks CUSTOM, optionTwo LAST_30_DAYS and optionThree LAST_7_DAYS, which
            // matches the listeners attached to each below.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.optionOne, booleanSelectFilterCustom);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.optionTwo, booleanSelectFilter30);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.optionThree, booleanSelectFilter7);
        }
        if ((dirtyFlags & 0x64) != 0) {

            this.includeTop.setDateRange(valueFrom);
        }
        // Listeners are wired only on a full rebind, which the constructor schedules, so they are
        // set once rather than on every value change.
        if ((dirtyFlags & 0x40) != 0) {

            ViewDataBinding.setBindingInverseListener(this.includeTop, startDateRef, startDateListener);
            this.optionOne.setOnClickListener(customListener);
            this.optionTwo.setOnClickListener(last30DaysListener);
            this.optionThree.setOnClickListener(last7DaysListener);
            ViewDataBinding.setBindingInverseListener(this.includeBottom, endDateRef, endDateListener);
        }
        if ((dirtyFlags & 0x70) != 0) {

            this.includeBottom.setDateRange(valueTo);
        }
        // The references are updated only after installation, so the next full rebind passes the
        // listener installed now as the one to replace.
        if ((dirtyFlags & 0x40) != 0) {
            startDateRef = startDateListener;
            endDateRef = endDateListener;
        }
        // The included bindings run last, so they apply the date ranges set on them in this same
        // pass.
        ViewDataBinding.executeBindingsOn(this.includeTop);
        ViewDataBinding.executeBindingsOn(this.includeBottom);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId comes from the OnClickListener built in the constructor. When no model is set,
        // a click has no effect.
        switch (sourceId) {
            case 1: {
                // model
                FilterViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;


                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.setSelectedOptionType(FilterCategory.LAST_7_DAYS);
                }
                break;
            }
            case 2: {
                // model
                FilterViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;


                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.setSelectedOptionType(FilterCategory.LAST_30_DAYS);
                }
                break;
            }
            case 3: {
                // model
                FilterViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;


                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.setSelectedOptionType(FilterCategory.CUSTOM);
                }
                break;
            }
        }
    }

    /**
     * Runs when includeTop reports property 45 changed. It copies includeTop's current date range
     * into the model's from LiveData, and a null model or null LiveData drops the update. The
     * write reaches the observer registered under local id 2, which sets bit 4 so the value is
     * pushed back to includeTop on the next pass.
     */
    private ViewDataBinding.PropertyChangedInverseListener startDateListener
            = new ViewDataBinding.PropertyChangedInverseListener(45) {
        @Override
        public void onChange() {
            // Inverse of model.dateTimeStart
            // start.getDateRange()
            DateTimeData StartDate1 = includeTop.getDateRange();
            // model
            FilterViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.dateTimeStart
            MutableLiveData<DateTimeData> modelDateTimeStartCMModelDateTimeEndCMModelDateTimeStart = null;
            // model != null
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelDateTimeStartCMModelDateTimeEndCMModelDateTimeStart = model.getFromDate();

                if (modelDateTimeStartCMModelDateTimeEndCMModelDateTimeStart != null) {
                    // model.dateTimeStart.setValue(start.getDateRange())
                    modelDateTimeStartCMModelDateTimeEndCMModelDateTimeStart.setValue(StartDate1);
                }
            }
        }
    };
    /**
     * Mirror of startDateListener for includeBottom and the model's to LiveData. The write is
     * observed under local id 4, which sets bit 16 and leads to includeBottom being rebound with
     * that value.
     */
    private ViewDataBinding.PropertyChangedInverseListener endDateListener
            = new ViewDataBinding.PropertyChangedInverseListener(45) {
        @Override
        public void onChange() {
            // Inverse of model.dateTimeEnd
            // end.getDateRange()
            DateTimeData EndDate1 = includeBottom.getDateRange();
            // model
            FilterViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.dateTimeEnd
            MutableLiveData<DateTimeData> modelDateTimeEndCMModelDateTimeEndCMModelDateTimeStart = null;
            // model != null
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelDateTimeEndCMModelDateTimeEndCMModelDateTimeStart = model.getToDate();

                if (modelDateTimeEndCMModelDateTimeEndCMModelDateTimeStart != null) {
                    // model.dateTimeEnd.setValue(end.getDateRange())
                    modelDateTimeEndCMModelDateTimeEndCMModelDateTimeStart.setValue(EndDate1);
                }
            }
        }
    };
}
