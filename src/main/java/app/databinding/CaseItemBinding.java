/*
 * Binds a case list row to a Case together with boxed edit-mode and critical flags. Each setter
 * stores its value, ORs in a dirty bit (editMode 1, caseData 2, critical 4) and schedules a
 * rebind; invalidateAll sets bit 8. executeBindings reads the bits, works out derived values, and
 * ORs branch bits into its local copy so that later steps only run for the branch taken. It then
 * writes the views in groups gated by masks 10, 11, 9 and 14. Each of these masks includes bit 8,
 * so a full invalidation refreshes every view.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.assignment.CaseViewBinder;
import app.assignment.TextViewBinder;

import com.norvatra.doctor.bean.Case;
import com.norvatra.doctor.bean.CaseActions;
import com.norvatra.doctor.widgets.BlurredTextView;

import java.util.ArrayList;

public class CaseItemBinding extends CaseListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts dataBindingNoFlag = null;
    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    static {
        // Only slots 15 to 17 are located by id. The constructor reads slots 0 to 14 directly from
        // the bindings array.
        viewIdsMap.put(com.norvatra.cardioanalyzer.R.id.tv_title, 15);
        viewIdsMap.put(com.norvatra.cardioanalyzer.R.id.time_data, 16);
        viewIdsMap.put(com.norvatra.cardioanalyzer.R.id.right_actions, 17);
    }
    private            long                  dirtyFlags;
    @NonNull
    private final TextView tvPatientName;
    @NonNull
    private final TextView tvSubtitle;
    @NonNull
    private final BlurredTextView tvTime;
    @NonNull
    private final ImageView ivCaseIdIcon;
    @NonNull
    private final TextView tvDiagnosis;
    @NonNull
    private final ConstraintLayout rootLayout4;
    @NonNull
    private final ImageView ivCaseType;

    public CaseItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 18 covers slots 0 through 17.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 18, dataBindingNoFlag, viewIdsMap));
    }

    private CaseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are positional and must match the base class constructor's parameter order
        // exactly. Slots 15 to 17 come from the id map above.
        super(bindingComponent, root, 0, (LinearLayout) bindings[12], (ImageView) bindings[4],
                (ImageView) bindings[1],(ImageView) bindings[2],
                (ImageView) bindings[11],
                (LinearLayout) bindings[17], (LinearLayout) bindings[16], (TextView) bindings[7],
                (TextView) bindings[5],
                (TextView) bindings[3],
                (ConstraintLayout) bindings[15]
        );
        // This temporary value is replaced by invalidateAll at the end of the constructor, which
        // sets only bit 8.
        this.dirtyFlags = -1L;
        this.caseFooter.setTag((Object)null);
        this.statusIcon.setTag((Object)null);
        this.priorityIcon.setTag((Object)null);
        this.typeIcon.setTag((Object)null);

        // Slot 0 is the row's root. Its background is later set to the edit-mode selection colour.
        this.rootLayout4 = (ConstraintLayout) bindings[0];
        this.rootLayout4.setTag((Object)null);
        this.ivCaseType = (ImageView) bindings[10];
        this.ivCaseType.setTag((Object)null);
        this.tvPatientName = (TextView) bindings[13];
        this.tvPatientName.setTag((Object)null);
        this.tvSubtitle = (TextView) bindings[14];
        this.tvSubtitle.setTag((Object)null);
        this.tvTime = (BlurredTextView) bindings[6];
        this.tvTime.setTag((Object)null);
        this.ivCaseIdIcon = (ImageView) bindings[8];
        this.ivCaseIdIcon.setTag((Object)null);
        this.tvDiagnosis = (TextView) bindings[9];
        this.tvDiagnosis.setTag((Object)null);
        this.priorityCaseIcon.setTag((Object)null);
        this.caseName.setTag((Object)null);
        this.caseTime.setTag((Object)null);
        this.ecgType.setTag((Object)null);
        setRootTag(root);
        // Sets bit 8, so the first pass binds every view group, even with all three variables
        // still null.
        invalidateAll();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever causes a rebind here.
        return false;
    }


    @Override
    public void setCaseData(@Nullable Case item) {
        this.mCaseData = item;
        synchronized (this) {
            // Bit 2 enables the mask-10 group, which includes all views driven by the case data.
            // It also takes part in masks 11 and 14.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    public void setCritical(@Nullable Boolean critical) {
        this.mCritical = critical;
        synchronized (this) {
            // Bit 4 only takes part in mask 14, so changing critical refreshes just the
            // priority-case icon's visibility.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setEditMode(@Nullable Boolean editMode) {
        this.mEditMode = editMode;
        synchronized (this) {
            // Bit 1 takes part in masks 9 and 11, which cover the selection background, the type
            // progress icon and the ECG icon.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }


    // Bits 1, 2 and 4 mark editMode, caseData and critical as changed; higher bits record the branch each expression took.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes the bits and clears them in one locked step, so bits set during binding cause
        // another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean editMode = this.mEditMode;
        Case caseData = this.mCaseData;
        Boolean critical = this.mCritical;
        int goneVisibility = View.GONE;
        boolean isEditMode;
        int selectionColor;
        int typeProgressVisibility;
        boolean isParked;
        int diagnosedVisibility;
        int caseIdVisibility;
        String diagnosis;
        String patientId;
        // Mask 11 is editMode, caseData or invalidate. If only critical changed, this whole block
        // is skipped and its outputs take the defaults in the final else branch.
        if ((dirtyFlags & 11L) != 0L) {
            // A null Boolean unboxes to false, so an unset edit mode behaves as not editing.
            isEditMode = ViewDataBinding.safeUnbox(editMode);
            if ((dirtyFlags & 9L) != 0L) {
                long t;
                long f;
                if (isEditMode) {
                    t = dirtyFlags | 128;
                    f = 2048;
                } else {
                    t = dirtyFlags | 64;
                    f = 1024;
                }
                dirtyFlags = t | f;
            }
            // Mask 9: with edit mode on, the row gets the selection colour and the type icon is
            // VISIBLE. With it off or null, the row is transparent and the icon INVISIBLE.
            if ((dirtyFlags & 9L) != 0L) {
                selectionColor = ViewDataBinding.getColorFromResource(this.rootLayout4,
                        isEditMode ? com.norvatra.cardioanalyzer.R.color.selection_background_color : android.R.color.transparent);
                typeProgressVisibility = isEditMode ? View.VISIBLE : View.INVISIBLE;
            } else {
                selectionColor = 0;
                typeProgressVisibility = 0;
            }
            long caseIdBindFlags = dirtyFlags & 10L;
            if (caseIdBindFlags != 0L) {
                boolean diagnosedInCurrentStage;
                boolean previousCriticalOrAlgoCritical;
                // With a null case, every case-derived flag is false and the texts are null, so
                // the footer and case-id icon end up GONE.
                if (caseData != null) {
                    diagnosedInCurrentStage = caseData.isDiagnosedInCurrentStage();
                    previousCriticalOrAlgoCritical = caseData.isPreviousCriticalOrAlgoCritical();
                    diagnosis = caseData.getDiagnosis();
                    isParked = caseData.isParked();
                    patientId = caseData.getPatientId();
                } else {
                    diagnosis = null;
                    patientId = null;
                    diagnosedInCurrentStage = false;
                    previousCriticalOrAlgoCritical = false;
                    isParked = false;
                }

                if (caseIdBindFlags != 0L) {
                    dirtyFlags |= diagnosedInCurrentStage ? 512 : 256;
                }
                if ((dirtyFlags & 10L) != 0L) {
                    dirtyFlags |= previousCriticalOrAlgoCritical ? 536870912 : 268435456;
                }
                // The not-parked branch sets bits 16384 and 262144, which together form mask
                // 278528 tested below. A parked case sets other bits instead, so the draft check
                // is skipped for it.
                if ((dirtyFlags & 10L) != 0L) {
                    long prd;
                    long pra;
                    if (isParked) {
                        prd = dirtyFlags | 32768;
                        pra = 524288;
                    }else {
                        prd = dirtyFlags | 16384;
                        pra = 262144 ;
                    }
                    dirtyFlags = prd | pra;
                }

                // Example: a case diagnosed in the current stage shows the footer (VISIBLE);
                // otherwise the footer is GONE.
                diagnosedVisibility = diagnosedInCurrentStage ? View.VISIBLE : View.GONE;
                caseIdVisibility = previousCriticalOrAlgoCritical ? View.VISIBLE : View.GONE;

            } else {
                diagnosis = null;
                patientId = null;
                caseIdVisibility = 0;
                diagnosedVisibility = 0;
                isParked = false;
            }
        } else {
            diagnosis = null;
            patientId = null;
            isEditMode = false;
            caseIdVisibility = 0;
            selectionColor = 0;
            typeProgressVisibility = 0;
            diagnosedVisibility = 0;
            isParked = false;
        }
        // Mask 14 is caseData, critical or invalidate. Bit 33554432 marks critical and 16777216
        // marks non-critical; only the non-critical bit gates the action checks below.
        long criticalBindFlags = dirtyFlags & 14L;
        boolean isCritical;
        if (criticalBindFlags != 0L) {
            isCritical = ViewDataBinding.safeUnbox(critical);
            if (criticalBindFlags != 0L) {
                if (isCritical) {
                    dirtyFlags = dirtyFlags | 33554432;
                } else {
                    dirtyFlags = dirtyFlags | 16777216 ;
                }
            }
        } else {
            isCritical = false;
        }
        boolean hideActions = true;
        boolean isDraftItem;
        Drawable draftDrawable;
        int hasActions;
        // 17055744 = 16777216 + 278528, so this block runs if the row is non-critical or the case
        // is not parked.
        if ((dirtyFlags & 17055744L) != 0L) {

            if ((dirtyFlags & 278528L) != 0L) {
                if (caseData != null) {
                    isDraftItem = caseData.isDrafted();
                } else {
                    isDraftItem = false;
                }
                if ((dirtyFlags & 16384L) != 0) {
                    dirtyFlags |= isDraftItem ? 32 : 16;
                }
                // Loads the draft icon only for a case that is not parked but is drafted.
                // Otherwise the drawable stays null.
                draftDrawable = (dirtyFlags & 16384L) != 0L && isDraftItem
                        ? androidx.appcompat.content.res.AppCompatResources.getDrawable(ivCaseType.getContext(), com.norvatra.cardioanalyzer.R.drawable.ic_draft_icon) : null;
            } else {
                draftDrawable = null;
                isDraftItem = false;
            }

            // Actions are counted only on the non-critical branch. A null or empty list gives 0
            // and sets bit 65536; one or more actions gives 1 and sets bit 131072.
            long actionsBindFlags = dirtyFlags & 16777216L;
            if (actionsBindFlags != 0L) {
                ArrayList<CaseActions> actions;
                if (caseData != null) {
                    actions = caseData.getCaseActions();
                } else {
                    actions = null;
                }
                if (((actions != null) ? actions.size() : 0) > 0) {
                    hasActions = 1;
                } else {
                    hasActions = 0;
                }
                if (actionsBindFlags != 0L) {
                    if (hasActions != 0) {
                        dirtyFlags |= 131072;
                    }else {
                        dirtyFlags |= 65536 ;
                    }
                }
            } else {
                hasActions = 0;
            }
        } else {
            draftDrawable = null;
            isDraftItem = false;
            hasActions = 0;
        }
        long parkedBindFlags = dirtyFlags & 10L;
        int typeVisibility;
        Drawable typeDrawable;
        if (parkedBindFlags != 0L) {
            // A parked case always shows the park icon and forces isDraftItem to true. Example:
            // parked gives the park icon, VISIBLE; not parked but drafted gives the draft icon,
            // VISIBLE; neither gives a null drawable, GONE.
            typeDrawable = isParked
                    ? androidx.appcompat.content.res.AppCompatResources.getDrawable(ivCaseType.getContext(), com.norvatra.cardioanalyzer.R.drawable.ic_park_icon) : draftDrawable;
            if (isParked) {
                isDraftItem = true;
            }
            if (parkedBindFlags != 0L) {
                dirtyFlags |= isDraftItem ? 134217728 : 67108864;
            }
            typeVisibility = isDraftItem ? View.VISIBLE : View.GONE;

        } else {
            typeDrawable = null;
            typeVisibility = 0;
        }
        // Bit 131072 means non-critical with at least one action. Only then is draft-only checked,
        // and the result sets bit 8388608 (yes) or 4194304 (no).
        long draftOnlyBindFlags = dirtyFlags & 131072L;
        boolean isDraftOnlyAction;
        if (draftOnlyBindFlags != 0L) {
            if (caseData != null) {
                isDraftOnlyAction = caseData.isDraftOnlyAction();
            } else {
                isDraftOnlyAction = false;
            }
            if (draftOnlyBindFlags != 0L) {
                if (isDraftOnlyAction) {
                    dirtyFlags |= 8388608;
                }else {
                    dirtyFlags |= 4194304;
                }
            }
        } else {
            isDraftOnlyAction = false;
        }
        boolean isReadUnreadOnlyAction;
        // Read/unread-only is queried only when the draft-only check said no (bit 4194304).
        if ((dirtyFlags & 4194304L) != 0L && caseData != null) {
            isReadUnreadOnlyAction = caseData.isReadUnReadOnlyAction();
        } else {
            isReadUnreadOnlyAction = false;
        }
        long readUnreadBindFlags = dirtyFlags & 131072L;
        if (readUnreadBindFlags != 0L) {
            // A draft-only case counts as read/unread-only too. Bit 8192 is set for either, and
            // 4096 for neither.
            if (isDraftOnlyAction) {
                isReadUnreadOnlyAction = true;
            }
            if (readUnreadBindFlags != 0L) {
                if (isReadUnreadOnlyAction) {
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 4096;
                }
            }
        } else {
            isReadUnreadOnlyAction = false;
        }
        // Draft-and-read-only is queried only when both earlier checks said no (bit 4096).
        boolean isDraftAndReadOnlyAction = (dirtyFlags & 4096L) != 0L && caseData != null
                ? caseData.isDraftAndReadOnlyAction() : false;
        long hideActionsBindFlags = dirtyFlags & 131072L;
        int actionsVisibility;
        // hideActions starts true and stays true for read/unread-only cases. Otherwise it equals
        // isDraftAndReadOnlyAction. Example: a non-critical case with two actions and none of the
        // three flags gives hideActions false, so the actions are VISIBLE.
        if (hideActionsBindFlags != 0L) {
            if (!isReadUnreadOnlyAction) {
                hideActions = isDraftAndReadOnlyAction;
            }
            if (hideActionsBindFlags != 0L) {
                dirtyFlags |= hideActions ? 2097152 : 1048576;
            }
            actionsVisibility = hideActions ? View.GONE : View.VISIBLE;
        } else {
            actionsVisibility = 0;
        }
        if ((dirtyFlags & 16777216L) != 0L) {
            if (hasActions == 0) {
                actionsVisibility = View.GONE;
            }
        } else {
            actionsVisibility = 0;
        }
        long favoriteBindFlags = dirtyFlags & 14L;
        // When mask 14 is set, a critical row hides the priority-case icon; a non-critical row
        // uses actionsVisibility. Otherwise the value is unused.
        int favoriteVisibility = favoriteBindFlags != 0L ? !isCritical ? actionsVisibility : goneVisibility : 0;

        // The mask-10 group refreshes every view that depends only on the case data and the values
        // derived from it.
        if ((dirtyFlags & 10L) != 0L) {
            this.caseFooter.setVisibility(diagnosedVisibility);
            CaseViewBinder.bindAssignedIconVisibility(this.statusIcon, caseData);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivCaseType, typeDrawable);
            ivCaseType.setVisibility(typeVisibility);
            CaseViewBinder.bindStatusColor(this.tvPatientName, caseData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, diagnosis);
            CaseViewBinder.bindAssignedVisibility(this.tvTime, caseData);
            ivCaseIdIcon.setVisibility(caseIdVisibility);
            CaseViewBinder.bindStatusLabel(this.tvDiagnosis, caseData);
            CaseViewBinder.bindAcquiredText(this.caseName,  caseData);
            CaseViewBinder.bindAssignedTo(this.caseTime,  caseData);
            // The typeface is applied first, and then the patient id is written into the same
            // ecgType view by the next call.
            CaseViewBinder.bindReadTypeface(this.ecgType,  caseData);
            TextViewBinder.setTextOrDash(this.ecgType, patientId);
        }

        // The ECG icon depends on both the case and edit mode, so any of bits 1, 2 or 8 refreshes
        // it.
        if ((dirtyFlags & 11 ) != 0) {
            CaseViewBinder.bindEcgIcon(this.priorityIcon, caseData, isEditMode);
        }

        if ((dirtyFlags & 9) != 0) {
            this.typeIcon.setVisibility(typeProgressVisibility);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout4, androidx.databinding.adapters.Converters.convertColorToDrawable(selectionColor));
        }

        if (favoriteBindFlags != 0L) {
            priorityCaseIcon.setVisibility(favoriteVisibility);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings consumes the bits, including the bit 8 left by
            // invalidateAll.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 8. Bit 8 is part of every group mask, so the next pass
            // rebinds every view.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }
}
