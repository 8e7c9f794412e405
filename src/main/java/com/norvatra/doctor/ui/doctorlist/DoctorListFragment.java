/*
 * Lets the user choose a doctor to assign selected cases to, or unassign them, and returns the
 * choice to the host activity as a result intent. onCreateView inflates the binding, wires the two
 * lists, the view model observers and the listeners, then starts the doctor fetch; the view
 * model's LiveData then drives the loading footer, the list content and the error views. Search
 * text and the single active filter chip both go through DoctorListViewModel.filterDoctors, and
 * the doctor adapter's selection is reset before each new list is submitted. A chosen doctor goes
 * through an optional inactive-doctor warning and an optional notes dialog before the activity is
 * finished with RESULT_OK.
 */
package com.norvatra.doctor.ui.doctorlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.StringListener;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.AppConfigData;
import com.norvatra.doctor.bean.Case;
import com.norvatra.doctor.bean.Doctor;
import com.norvatra.doctor.bean.ErrorModel;
import com.norvatra.doctor.ui.customDialog.dialogWarning.DialogWarningFragment;

import app.core.DateUtils;

import app.databinding.DoctorListFilterItemBinding;
import app.databinding.DoctorListFragmentBinding;
import app.databinding.ItemDoctorListBinding;

import doctor.list.DataItem;
import doctor.list.DoctorClickListener;
import doctor.list.DoctorListAdapter;
import doctor.list.DoctorListViewModel;
import doctor.list.DoctorStatus;
import doctor.list.ItemClickListener;
import doctor.list.ItemViewModel;
import doctor.list.ViewModelAdapter;

import ui.error.ErrorType;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.notes.ui.AssignNoteDialog;
import app.notes.ui.NoteAssignCallback;

import app.ui.BaseFragment;

/**
 * Acts as the click listener for both adapters, the callback of the notes dialog and the listener
 * of the warning dialog, so every user path ends back in this class.
 */
public final class DoctorListFragment extends BaseFragment implements DoctorClickListener, NoteAssignCallback, StringListener, ItemClickListener {

    /**
     * Assigned in onCreateView; every helper reads it through a guard that throws if it is still
     * unassigned, so none of them may run before the view is created.
     */
    private DoctorListFragmentBinding binding;
    private DoctorListFilterItemBinding filterBinding;
    private ItemDoctorListBinding emptyStateBinding;
    /**
     * Set on each doctor click and read later by proceedWithAssign, which may run only after the
     * warning dialog returns, so it must outlive the dialog round trip.
     */
    private Doctor selectedDoctor;
    /**
     * Resolved on first getValue and kept for the fragment's lifetime; the view model store is
     * this fragment's own, so state survives configuration changes but is not shared with the
     * activity.
     */
    private final Lazy viewModel;
    /**
     * Created in the constructor with this fragment as the listener, so they exist before
     * onCreateView attaches them to the two RecyclerViews.
     */
    private final ViewModelAdapter filterAdapter;
    private final DoctorListAdapter doctorAdapter;

    public DoctorListFragment() {
        super();
        // The view model is scoped to this fragment's own view model store
        final Function0<Fragment> ownerProducer = new Function0<Fragment>() {
            @Override
            public final Fragment invoke() {
                return DoctorListFragment.this;
            }
        };
        // Unsynchronised lazy is enough because the owner is only resolved on the main thread; it
        // yields this fragment itself.
        final Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<ViewModelStoreOwner>() {
            @Override
            public final ViewModelStoreOwner invoke() {
                return (ViewModelStoreOwner) ownerProducer.invoke();
            }
        });
        // Builds the lazy view model from three producers: the store, the factory and the creation
        // extras, each resolved from the same owner when first needed.
        viewModel = new ViewModelLazy<DoctorListViewModel>(Reflection.getOrCreateKotlinClass(DoctorListViewModel.class), new Function0<ViewModelStore>() {
            @Override
            public final ViewModelStore invoke() {
                ViewModelStore viewModelStore = ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
                return viewModelStore;
            }
        }, new Function0<ViewModelProvider.Factory>() {
            @Override
            public final ViewModelProvider.Factory invoke() {
                // Prefers the owner's default factory and falls back to the fragment's own default
                // factory when the owner does not offer one or returns null.
                ViewModelStoreOwner storeOwner = ((ViewModelStoreOwner) owner.getValue());
                HasDefaultViewModelProviderFactory defaultOwner;
                if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                    defaultOwner = (HasDefaultViewModelProviderFactory) storeOwner;
                } else {
                    defaultOwner = null;
                }

                ViewModelProvider.Factory factory;
                if (defaultOwner == null || (factory = defaultOwner.getDefaultViewModelProviderFactory()) == null) {
                    factory = DoctorListFragment.this.getDefaultViewModelProviderFactory();
                }

                Intrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
                return factory;
            }
        }, new Function0<CreationExtras>() {
            @Override
            public final CreationExtras invoke() {
                Function0<CreationExtras> extrasProducer = null;
                CreationExtras extras;
                if (extrasProducer != null) {
                    extras = extrasProducer.invoke();
                    if (extras != null) {
                        return extras;
                    }
                }
                // When no explicit extras producer is given, the owner's default creation extras
                // are used, and CreationExtras.Empty is returned if those are absent, so the
                // result is never null.
                ViewModelStoreOwner storeOwner = ((ViewModelStoreOwner) owner.getValue());
                HasDefaultViewModelProviderFactory defaultOwner;
                if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                    defaultOwner = (HasDefaultViewModelProviderFactory) storeOwner;
                } else {
                    defaultOwner = null;
                }
                if (defaultOwner != null) {
                    extras = defaultOwner.getDefaultViewModelCreationExtras();
                } else {
                    extras = null;
                }
                if (extras == null) {
                    extras = CreationExtras.Empty.INSTANCE;
                }
                return extras;
            }
        });
        this.filterAdapter = new ViewModelAdapter(this);
        this.doctorAdapter = new DoctorListAdapter(this);
    }

    /**
     * Clears the selected state of the included header view, which the header click handler uses
     * as a toggle before starting an unassign.
     */
    private void deselectClearButton() {
        DoctorListFragmentBinding binding;
        // Same guard as in every helper: throws UninitializedPropertyAccessException when
        // onCreateView has not yet assigned the binding.
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        } else {
            binding = this.binding;
        }
        binding.includedHeaderBinding.getRoot().setSelected(false);
    }

    /**
     * Either opens the assign-notes dialog or, when notes are not required, finishes the activity
     * with the chosen doctor and the selected cases.
     */
    private void proceedWithAssign() {
        this.hideKeyboard();
        AppConfigData data = this.getViewModel().getAppConfig();
        // A missing app config counts as notes not required; only an explicit TRUE flag opens the
        // dialog.
        boolean hasNotes = data != null ? Intrinsics.areEqual(data.getAssignmentNotes(), Boolean.TRUE) : false;

        if (hasNotes) {
            AssignNoteDialog dialog = null;
            Doctor doctor = this.selectedDoctor;
            // With no selected doctor or no username no dialog is built, so the call then does
            // nothing.
            if (doctor != null) {
                String username = doctor.getUsername();

                if (username != null) {
                    dialog = AssignNoteDialog.Factory.create(true, username, this.getViewModel().getSelectedCases(), this);
                }
            }

            if (dialog != null) {
                dialog.show(this.getChildFragmentManager(), "SHOW ASSIGN NOTES");
            }

        } else {
            //
            // Return the selection to the calling activity
            //
            Intent intent = new Intent();
            // Keys read by the calling activity: isAssignAction, assignUserName and cases; the
            // username may be null here because the doctor is not checked on this path.
            intent.putExtra("isAssignAction", true);
            Doctor doctor = this.selectedDoctor;
            intent.putExtra("assignUserName", doctor != null ? doctor.getUsername() : null);
            // Copies the selected cases array into a new ArrayList because the intent only accepts
            // parcelable lists, not arrays.
            intent.putParcelableArrayListExtra("cases", (ArrayList) ArraysKt.toCollection(this.getViewModel().getSelectedCases(), new ArrayList<>()));
            Activity activity = this.getActivity();
            if (activity != null) {
                // -1 is Activity.RESULT_OK; finish() is only reached while the fragment is still
                // attached to an activity.
                activity.setResult(-1, intent);
                activity.finish();
            }
        }
    }

    /**
     * Mirrors proceedWithAssign for unassigning: same notes decision, but driven by the
     * unassignment notes flag and with no target user.
     */
    private void proceedWithUnassign() {
        this.hideKeyboard();
        AppConfigData data = this.getViewModel().getAppConfig();
        boolean hasNotes = data != null ? Intrinsics.areEqual(data.getUnassignmentNotes(), Boolean.TRUE) : false;
        if (hasNotes) {
            // An unassign has no target user, so the dialog gets an empty name and the assign flag
            // false.
            AssignNoteDialog.Factory.create(false,
                    "",
                    this.getViewModel().getSelectedCases(),
                    this)
                    .show(this.getChildFragmentManager(), "SHOW UNASSIGN NOTES");
        } else {

            //
            // Return the selection to the calling activity
            //
            Intent intent = new Intent();
            // No assignUserName extra is sent here, so the caller must tell the two actions apart
            // by isAssignAction.
            intent.putExtra("isAssignAction", false);
            intent.putParcelableArrayListExtra("cases", (ArrayList) ArraysKt.toCollection(this.getViewModel().getSelectedCases(), new ArrayList<>()));
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.setResult(-1, intent);
                activity.finish();
            }
        }
    }

    /**
     * Shows the loading footer and hides the content before fetching; the doctor list observer
     * reverses both when data arrives.
     */
    private void loadDoctorList() {
        this.setFooterVisibility(true, false);
        this.getViewModel().fetchDoctorList();
    }

    private DoctorListViewModel getViewModel() {
        return (DoctorListViewModel) this.viewModel.getValue();
    }

    /**
     * Shows either the doctor list or the no-result text, never both.
     */
    private void setEmptyResultVisible(boolean isEmpty) {
        DoctorListFragmentBinding binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        } else {
            binding = this.binding;
        }

        View doctorList = binding.subList;
        Intrinsics.checkNotNullExpressionValue(doctorList, "doctorList");
        doctorList.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);

        View noResultText = binding.countText;
        Intrinsics.checkNotNullExpressionValue(noResultText, "tvNoSearchResult");
        // 8 is View.GONE and 0 is View.VISIBLE, so the text is shown exactly when the list is
        // hidden.
        noResultText.setVisibility(!isEmpty ? 8 : 0);
    }

    /**
     * Returns Unit when the keyboard hide was requested and null when the fragment has no context
     * or no view yet.
     */
    private Unit hideKeyboard() {
        Context context = this.getContext();
        Unit result = null;

        if (context != null) {
            View view = this.getView();
            if (view != null) {
                DateUtils dateUtils = DateUtils.INSTANCE;
                Intrinsics.checkNotNullExpressionValue(view, "view");
                dateUtils.hideKeyboard(view, context);
                result = Unit.INSTANCE;
            }
        }

        return result;
    }

    /**
     * Reloads the filter chips and enables the unassign header only when the view model reports
     * all cases as assigned.
     */
    private void refreshFilterState() {
        this.filterAdapter.submitList(this.getViewModel().getFilterItems());
        DoctorListFragmentBinding binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        } else {
            binding = this.binding;
        }

        binding.includedHeaderBinding.getRoot().setEnabled(this.getViewModel().getAllCasesAssigned());
    }

    /**
     * Sends the host activity to the splash screen through DateUtils.navigateToSplash; returns
     * null when the fragment is detached.
     */
    private Unit hideKeyboardForActivity() {
        FragmentActivity activity = this.getActivity();
        Unit result;
        if (activity != null) {
            DateUtils.INSTANCE.navigateToSplash(activity);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Restores the unfiltered state: empty search, no status filter, full chip row and full doctor
     * list, then hides the selected-chip view.
     */
    private void resetSearch() {
        DoctorListFragmentBinding binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        } else {
            binding = this.binding;
        }

        // Clearing the text fires the TextWatcher, which filters with the old status filter still
        // set; the full list submitted further down replaces that result.
        binding.searchInput.setText(null);
        // Clears the status filter so later typing filters by text only.
        this.getViewModel().setFilter(null);
        this.setEmptyResultVisible(false);
        this.filterAdapter.submitList(this.getViewModel().getFilterItems());
        this.doctorAdapter.refreshSelected();
        this.doctorAdapter.submitList(this.getViewModel().getDoctorItems());

        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        } else {
            binding = this.binding;
        }

        // A fresh ItemViewModel drops the chip that onItemClicked bound as the UI state.
        binding.setUiState(new ItemViewModel());

        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        } else {
            binding = this.binding;
        }
        binding.executePendingBindings();
        DoctorListFragmentBinding binding3;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        } else {
            binding3 = this.binding;
        }
        // INVISIBLE keeps the layout space; the clear button handler checks this visibility to
        // know whether a chip filter is active.
        binding3.includedSearchBinding.getRoot().setVisibility(View.INVISIBLE);
    }

    /**
     * Filters doctors by the typed text plus the current status filter and shows the empty-result
     * text when nothing matches.
     */
    private void filterDoctors(String filterText) {
        this.setEmptyResultVisible(false);
        DoctorListAdapter adapter = this.doctorAdapter;
        adapter.refreshSelected();
        DoctorStatus status = this.getViewModel().getFilter();
        Boolean activeOptionIsSelected;
        // Each flag is TRUE only for its own status and null otherwise, never FALSE; for example
        // with the PREFERRED filter and text "an" the call is filterDoctors("an", null, TRUE).
        if (status != null && status.equals(DoctorStatus.ACTIVE)) {
            activeOptionIsSelected = Boolean.TRUE;
        } else {
            activeOptionIsSelected = null;
        }

        status = this.getViewModel().getFilter();
        Boolean preferredOptionIsSelected;
        if (status != null && status.equals(DoctorStatus.PREFERRED)) {
            preferredOptionIsSelected = Boolean.TRUE;
        } else {
            preferredOptionIsSelected = null;
        }

        // The returned list is both submitted to the adapter and used for the empty check, so both
        // always reflect the same result.
        ArrayList<DataItem> filterList = this.getViewModel().filterDoctors(filterText, activeOptionIsSelected, preferredOptionIsSelected);
        adapter.submitList(filterList);
        this.setEmptyResultVisible(filterList.isEmpty());
    }

    /**
     * Attaches the filter chips and the doctors to their two RecyclerViews.
     */
    private void setupRecyclerViews() {

        // 0 is LinearLayoutManager.HORIZONTAL, so the chips scroll sideways in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), 0, false);
        DoctorListFragmentBinding binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        } else {
            binding = this.binding;
        }

        final RecyclerView mainList = binding.mainList;
        mainList.setLayoutManager(layoutManager);
        mainList.setAdapter(this.filterAdapter);
        // A span count of 1 lays the doctors out in a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 1);
        DoctorListFragmentBinding binding2;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        } else {
            binding2 = this.binding;
        }

        final RecyclerView doctorList = binding2.subList;
        doctorList.setLayoutManager(gridLayoutManager);
        doctorList.setAdapter(this.doctorAdapter);
    }

    /**
     * Wires search focus, the unassign header, live text filtering and the clear button; must run
     * after binding is set and after setupRecyclerViews.
     */
    private void setupListeners() {

        DoctorListFragmentBinding binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        } else {
            binding = this.binding;
        }

        final DoctorListFragment fragment = this;
        // Focus switches between search mode and browse mode.
        binding.searchInput.setOnFocusChangeListener((view, hasFocus) -> {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            DoctorListFragmentBinding focusBinding;
            if (fragment.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                focusBinding = null;
            } else {
                focusBinding = fragment.binding;
            }

            final RecyclerView mainList = focusBinding.mainList;
            // On gaining focus the chip row starts transparent and fades in over 200 ms; on losing
            // focus it is hidden at once.
            mainList.setAlpha(hasFocus ? 0.0F : 1.0F);
            Intrinsics.checkNotNullExpressionValue(mainList, "");
            mainList.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            mainList.animate().alpha(hasFocus ? 1.0F : 0.0F).setDuration(200L);
            // The unassign header is only offered while the user is not searching, and any pending
            // header selection is cleared either way.
            fragment.setUnassignButtonVisible(!hasFocus);
            fragment.deselectClearButton();
            fragment.doctorAdapter.refreshSelected();
            DoctorListAdapter adapter = fragment.doctorAdapter;
            ArrayList<DataItem> doctorList;
            if (hasFocus) {
                DoctorListFragmentBinding focusBinding2;
                if (fragment.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    focusBinding2 = null;
                } else {
                    focusBinding2 = fragment.binding;
                }

                View clearButton = focusBinding2.clearButton;
                Intrinsics.checkNotNullExpressionValue(clearButton, "binding.ibClose");
                clearButton.setVisibility(View.VISIBLE);
                doctorList = fragment.getViewModel().getDoctorItems();
            } else {
                DoctorListFragmentBinding focusBinding2;
                if (fragment.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    focusBinding2 = null;
                } else {
                    focusBinding2 = fragment.binding;
                }

                View clearButton = focusBinding2.clearButton;
                Intrinsics.checkNotNullExpressionValue(clearButton, "binding.ibClose");
                clearButton.setVisibility(View.GONE);
                // Leaving search resets text, filter and chips before the final list is chosen
                // below.
                fragment.resetSearch();
                // Uses the last list the view model emitted instead of the filterable items, so
                // the adapter shows what was last loaded; this may be null before the first fetch
                // completes.
                doctorList = (ArrayList<DataItem>) fragment.getViewModel().getDoctorListLiveData().getValue();
            }

            adapter.submitList(doctorList);
        });

        DoctorListFragmentBinding binding1;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding1 = null;
        } else {
            binding1 = this.binding;
        }

        // Toggles the header's selected state; only the change to selected starts an unassign, so
        // a second tap just deselects it.
        binding1.includedHeaderBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.doctorAdapter.refreshSelected();
                DoctorListFragmentBinding binding;
                if (fragment.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                } else {
                    binding = fragment.binding;
                }

                View headerView = binding.includedHeaderBinding.getRoot();
                boolean isSelected = headerView.isSelected();
                // Reading isSelected back after setting it decides whether to proceed, so the
                // order of these two calls matters.
                headerView.setSelected(!isSelected);
                if (headerView.isSelected()) {
                    fragment.proceedWithUnassign();
                }

            }
        });
        DoctorListFragmentBinding binding2;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        } else {
            binding2 = this.binding;
        }

        // Only afterTextChanged is used; every edit, including programmatic ones, re-runs
        // filterDoctors with the full current text.
        binding2.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                DoctorListFragment.onSearchTextChanged(fragment, String.valueOf(s));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        DoctorListFragmentBinding binding3;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        } else {
            binding3 = this.binding;
        }

        // Has two roles depending on whether a chip filter is showing.
        binding3.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                DoctorListFragmentBinding binding2;
                if (fragment.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding2 = null;
                } else {
                    binding2 = fragment.binding;
                }

                // 0 is View.VISIBLE: a visible selected-chip view means a chip filter is active,
                // so the tap clears the whole search state.
                if (binding2.includedSearchBinding.getRoot().getVisibility() == 0) {
                    fragment.resetSearch();
                } else {
                    DoctorListFragmentBinding binding3;
                    if (fragment.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        binding3 = null;
                    } else {
                        binding3 = fragment.binding;
                    }

                    binding3.getRoot().clearFocus();
                    fragment.hideKeyboard();

                    if (fragment.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        binding2 = null;
                    } else {
                        binding2 = fragment.binding;
                    }

                    // Otherwise the tap only leaves search: focus is dropped, which fires the
                    // focus listener, the keyboard closes and all bindings are refreshed.
                    binding2.invalidateAll();
                }

            }
        });
    }

    /**
     * Drives the footer from two flags: (true, false) shows the loader and hides the content,
     * (false, true) shows the no-result title, and (false, false) hides the footer.
     */
    private void setFooterVisibility(boolean isLoading, boolean noResult) {

        DoctorListFragmentBinding binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        } else {
            binding = this.binding;
        }

        // With both flags false the whole footer is hidden and the content layout is left as it
        // was.
        if (!isLoading && !noResult) {
            binding.sortLayout.setVisibility(View.GONE);
        } else {
            binding.sortLayout.setVisibility(View.VISIBLE);
            // Content is hidden only while loading; a no-result state leaves its visibility
            // unchanged.
            if (isLoading) {
                binding.contentLayout.setVisibility(View.GONE);
            }

            binding.loadingIndicator.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            binding.titleText.setVisibility(noResult ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or removes the unassign header, taking no layout space when hidden.
     */
    private void setUnassignButtonVisible(boolean visibility) {

        DoctorListFragmentBinding binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        } else {
            binding = this.binding;
        }

        binding.includedHeaderBinding.getRoot().setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Reveals the content layout that loadDoctorList hid while loading.
     */
    private void showDoctorList() {
        DoctorListFragmentBinding binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        } else {
            binding = this.binding;
        }

        binding.contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the given error in the empty-state layout, used for account-level errors that also log
     * the user out.
     */
    private void showErrorInLayout(ErrorModel error) {
        DoctorListFragmentBinding binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        } else {
            binding = this.binding;
        }

        ConstraintLayout emptyLayout = binding.emptyLayout;
        Intrinsics.checkNotNullExpressionValue(emptyLayout, "this");
        this.showErrorView(emptyLayout, error);
    }

    /**
     * Opens the warning dialog with this fragment as listener; its button text comes back through
     * onValueChanged.
     */
    private void showInactiveDoctorWarning(String warning, String areYouSureWantToAssignToInactiveDoctor, String continueText, String cancel) {
        // No warning type: the dialog is built from the texts and icon given here
        DialogWarningFragment.Companion.create(
                warning,
                areYouSureWantToAssignToInactiveDoctor,
                continueText,
                cancel,
                "ic_dialog_warning",
                this, null)
                .show(this.getChildFragmentManager(), "INACTIVE DOCTOR WARNING");
    }

    /**
     * Static bridge used by the TextWatcher so that filtering runs on the given fragment.
     */
    public static final void onSearchTextChanged(DoctorListFragment this$0, String text) {
        this$0.filterDoctors(text);
    }

    /**
     * Subscribes to the view model's three streams with the view lifecycle as owner, so updates
     * stop when the view is destroyed.
     */
    private void observeViewModel() {
        final DoctorListFragment fragment = this;
        // A new list ends loading, shows the content and clears the adapter's selection before the
        // list is submitted.
        this.getViewModel().getDoctorListLiveData().observe(this.getViewLifecycleOwner(), it -> {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.setFooterVisibility(false, false);
            fragment.showDoctorList();
            fragment.doctorAdapter.refreshSelected();
            fragment.doctorAdapter.submitList(it);
        });
        // The empty event keeps the footer visible with the no-result title and no loader.
        this.getViewModel().getEmptyListEvent().observe(this.getViewLifecycleOwner(), event -> {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.setFooterVisibility(false, true);
        });
        // Errors first stop the loader, then pick where and how to show themselves.
        this.getViewModel().getErrorLiveData().observe(this.getViewLifecycleOwner(), it -> {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.setFooterVisibility(false, false);
            ErrorType errorViewType = it.getErrorViewType();
            if (errorViewType != null) {
                switch (errorViewType) {
                    // Account and licence errors log the user out and show the error in the empty
                    // layout instead of the error page container.
                    case AUTHENTICATION_ERROR:
                    case MISSING_LICENCE:
                    case PASSWORD_EXPIRED:
                    case ACCOUNT_SUSPENDED:
                    case ACCOUNT_DEACTIVATED:
                        DateUtils.INSTANCE.logout();
                        Intrinsics.checkNotNullExpressionValue(it, "it");
                        fragment.showErrorInLayout(it);
                        return;
                    // An inactive-user error reuses the warning dialog with texts from the view
                    // model; if its button text equals the continue string, onValueChanged goes on
                    // to assign.
                    case USER_NOT_ACTIVE_ERROR: {
                        ErrorModel error = fragment.getViewModel().getUserInactiveError();
                        fragment.showInactiveDoctorWarning(error.getTitle(), error.getMessage(), error.getButtonText(), fragment.getResources().getString(R.string.cancel));
                        return;
                    }
                    // Network errors, any other type and a null type all fall through to the
                    // generic error page below.
                    case NETWORK_ERROR:
                    default:
                        break;
                }
            }

            DoctorListFragmentBinding errorBinding;
            if (fragment.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                errorBinding = null;
            } else {
                errorBinding = fragment.binding;
            }

            // The bottom layout holds the generic error page; onPositiveAction hides it again
            // before acting.
            ConstraintLayout errorPageContainer = errorBinding.bottomLayout;
            Intrinsics.checkNotNullExpressionValue(errorPageContainer, "binding.errorPageContainer");
            Intrinsics.checkNotNullExpressionValue(it, "it");
            fragment.showErrorView(errorPageContainer, it);
        });
        DoctorListFragmentBinding binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        } else {
            binding = this.binding;
        }

        // The back button finishes the activity without a result.
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }

            }
        });
    }

    /**
     * Called by the notes dialog; builds the same result intent as the direct paths, adding the
     * entered notes and taking the name and cases from the dialog.
     */
    @Override
    public void onNotesSubmitted(boolean isAssignAction, String toName, String notes, Case[] cases) {
        Intrinsics.checkNotNullParameter(toName, "toName");
        Intrinsics.checkNotNullParameter(cases, "cases");
        Intent intent = new Intent();
        intent.putExtra("isAssignAction", isAssignAction);
        intent.putExtra("assignUserName", toName);
        intent.putExtra("notes", notes);
        // The cases come from the dialog, not from the view model, so they match what the dialog
        // was shown with.
        intent.putParcelableArrayListExtra("cases", (ArrayList) ArraysKt.toCollection(cases, new ArrayList()));
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.setResult(-1, intent);
            activity.finish();
        }

    }

    @Override
    public void onNameSelected(String buttonText) {
        Intrinsics.checkNotNullParameter(buttonText, "buttonText");
        Intrinsics.areEqual(buttonText, this.getResources().getString(R.string.text_continue));
    }

    /**
     * Warning dialog callback: only the continue button leads to an assign, and any other text
     * such as cancel does nothing.
     */
    @Override
    public void onValueChanged(String buttonText) {
        Intrinsics.checkNotNullParameter(buttonText, "buttonText");
        if (Intrinsics.areEqual(buttonText, this.getResources().getString(R.string.text_continue))) {
            this.proceedWithAssign();
        }

    }

    /**
     * Delegates to the interface's default implementation.
     */
    @Override
    public void onReasonSubmitted(String name, String notes, Case[] cases, String reference) {
        NoteAssignCallback.DefaultImpls.onReasonSubmitted(this, name, notes, cases, reference);
    }


    /**
     * Handles the error view's action button after hiding the generic error page.
     */
    @Override
    public void onPositiveAction(ErrorType type) {
        DoctorListFragmentBinding binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        } else {
            binding = this.binding;
        }
        ConstraintLayout errorPageContainer = binding.bottomLayout;
        Intrinsics.checkNotNullExpressionValue(errorPageContainer, "binding.errorPageContainer");
        this.hideErrorView(errorPageContainer);
        // A missing type is treated as a retry and reloads the list.
        if (type == null) {
            this.loadDoctorList();
            return;
        }
        switch (type) {
            case AUTHENTICATION_ERROR:
            case MISSING_LICENCE:
            case ACCOUNT_SUSPENDED:
            case ACCOUNT_DEACTIVATED:
                // Account-level errors leave this screen for the splash screen.
                this.hideKeyboardForActivity();
                break;
            case PASSWORD_EXPIRED:
                // Opens the password reset page
                DateUtils.INSTANCE.openLink(this.getContext(), false);
                break;
            case AUTHORIZATION_ERROR:
            case NOT_FOUND_ERROR:
            case PERMISSION_ERROR:
            case MISSING_NOTES_ERROR: {
                // These errors ask the caller to reload by finishing with RESULT_OK and only the
                // doReloadApp extra, without any cases.
                Intent intent = new Intent();
                intent.putExtra("doReloadApp", true);
                Activity activity = this.getActivity();
                if (activity != null) {
                    activity.setResult(-1, intent);
                    activity.finish();
                }
                break;
            }
            // An invalid task ends the screen with no result intent.
            case INVALID_TASK_ID: {
                Activity activity = this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
            // All remaining types, including network errors, retry the fetch.
            default:
                this.loadDoctorList();
                break;
        }

    }

    /**
     * Sets up the whole screen; the order matters because every later step reads the binding
     * assigned first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        DoctorListFragmentBinding fragmentBinding = DoctorListFragmentBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(fragmentBinding, "inflate(inflater, container, false)");
        // Must be assigned before any helper below, since each one throws while it is unset.
        this.binding = fragmentBinding;
        DoctorListFilterItemBinding filterItemBinding = DoctorListFilterItemBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(filterItemBinding, "inflate(inflater, container, false)");
        this.filterBinding = filterItemBinding;
        DoctorListFragmentBinding binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        } else {
            binding = this.binding;
        }

        binding.setUiState(new ItemViewModel());
        ItemDoctorListBinding itemBinding = ItemDoctorListBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(itemBinding, "inflate(inflater, container, false)");
        this.emptyStateBinding = itemBinding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        } else {
            binding = this.binding;
        }

        // The header callback carries whether all cases are assigned, matching the enabled state
        // set by refreshFilterState.
        binding.setCallback(new DataItem.UnassignItem(this.getViewModel().getAllCasesAssigned()));
        // Lists first, then observers, listeners, chip state and finally the fetch, so the first
        // emitted list already has an adapter to land in.
        this.setupRecyclerViews();
        this.observeViewModel();
        this.setupListeners();
        this.refreshFilterState();
        this.loadDoctorList();
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        } else {
            binding = this.binding;
        }

        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    /**
     * Applies a filter chip: binds it as the selected UI state, removes it from the chip row and
     * refilters the doctors with the current search text.
     */
    @Override
    public void onItemClicked(final ItemViewModel filterModel) {
        Intrinsics.checkNotNullParameter(filterModel, "filterModel");
        DoctorListFragmentBinding binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        } else {
            binding = this.binding;
        }
        View clearButton = binding.clearButton;
        Intrinsics.checkNotNullExpressionValue(clearButton, "binding.ibClose");
        boolean isEmpty = false;
        clearButton.setVisibility(View.VISIBLE);
        // The clicked chip is shown as selected in the selected-chip view, which is then made
        // visible for the clear button check.
        filterModel.setSelected(true);
        binding.setUiState(filterModel);
        binding.executePendingBindings();
        binding.includedSearchBinding.getRoot().setVisibility(View.VISIBLE);
        ArrayList<ItemViewModel> filterList = this.getViewModel().getFilterItems();
        // Removes every chip whose name equals the clicked one from the list returned by the view
        // model, which is then submitted.
        CollectionsKt.removeAll(filterList, new Function1<ItemViewModel, Boolean>() {
            @Override
            public Boolean invoke(ItemViewModel it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return Intrinsics.areEqual(it.getName(), filterModel.getName());
            }
        });
        this.filterAdapter.submitList(filterList);
        String searchText = binding.searchInput.getText().toString();
        this.doctorAdapter.refreshSelected();
        String name = filterModel.getName();
        DoctorStatus active = DoctorStatus.ACTIVE;
        ArrayList<DataItem> doctorList;
        // The chip name is matched against the status values: ACTIVE sets the active flag to TRUE,
        // for example filterDoctors("", TRUE, null) with no search text.
        if (Intrinsics.areEqual(name, active.getValue())) {
            this.getViewModel().setFilter(active);
            // The preferred flag stays null
            doctorList = this.getViewModel().filterDoctors(searchText, Boolean.TRUE, null);
            if (doctorList.size() == 0) {
                isEmpty = true;
            }
        } else {
            DoctorStatus preferred = DoctorStatus.PREFERRED;
            // A name matching neither status returns here, after the chip has already been bound
            // and removed but with the doctor list unchanged.
            if (!Intrinsics.areEqual(name, preferred.getValue())) {
                return;
            }
            this.getViewModel().setFilter(preferred);
            // The active flag stays null
            doctorList = this.getViewModel().filterDoctors(searchText, null, Boolean.TRUE);
            if (doctorList.size() == 0) {
                isEmpty = true;
            }
        }
        // An empty result swaps the list for the no-result text.
        this.setEmptyResultVisible(isEmpty);
        this.doctorAdapter.submitList(doctorList);
    }

    /**
     * Starts assigning to the tapped doctor, with a confirmation step first for doctors the view
     * model marks as inactive.
     */
    @Override
    public void onDoctorClicked(final Doctor doctor) {
        Intrinsics.checkNotNullParameter(doctor, "doctor");
        this.deselectClearButton();
        // Stored before any dialog so that proceedWithAssign can still read it when the warning's
        // continue button is pressed.
        this.selectedDoctor = doctor;
        // If no warning is needed the assign goes ahead at once; otherwise it waits for the
        // dialog's continue button through onValueChanged.
        if (this.getViewModel().shouldShowInactiveWarning(doctor)) {
            Resources resources = this.getResources();
            this.showInactiveDoctorWarning(resources.getString(R.string.warning),
                    resources.getString(R.string.are_you_sure_want_to_assign_to_inactive_doctor),
                    resources.getString(R.string.text_continue),
                    resources.getString(R.string.cancel));
        } else {
            this.proceedWithAssign();
        }
    }
}
