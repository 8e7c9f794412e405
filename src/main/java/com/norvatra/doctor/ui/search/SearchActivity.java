/*
 * Lets a doctor search cases either by patient ID, where three or more typed characters ask
 * SearchViewModel for patient ID suggestions, or by case ID, where an entry of exactly 36
 * characters starts a case search. Both paths meet in SearchViewModel's message LiveData: a chosen
 * suggestion or a complete case ID is written there, and its observer calls performSearch, which
 * builds Filters and asks CaseListViewModel to fetch cases. Results and errors come back only
 * through LiveData observers registered in onCreate, which swap adapters on the single
 * suggestionList RecyclerView and toggle list, shimmer, empty and error views. Paging state lives
 * in SearchViewModel: totalCount and the exhausted flag for cases, page and pageSize for patient
 * IDs.
 */
package com.norvatra.doctor.ui.search;

import search.PatientAdapter;
import search.PatientIdSuggestionListener;
import search.SearchType;
import search.SearchViewModel;

import kotlin.jvm.internal.Reflection;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.AppConfigData;
import com.norvatra.doctor.bean.Assignment;
import com.norvatra.doctor.bean.Case;
import com.norvatra.doctor.bean.CaseResponse;
import com.norvatra.doctor.bean.ErrorModel;
import com.norvatra.doctor.bean.Filters;
import com.norvatra.doctor.bean.SortByFilter;
import com.norvatra.doctor.bean.SortByFilters;
import com.norvatra.doctor.bean.Stage;
import com.norvatra.doctor.bean.UserBean;
import com.norvatra.doctor.ui.casedetail.CaseDetailsActivity;
import com.norvatra.doctor.ui.dialogActivity.DialogActivity;
import com.norvatra.doctor.widgets.TristateButton;

import app.analytics.AnalyticsTracker;
import app.analytics.SearchEvent2;
import app.assignment.ActiveState;
import app.assignment.AssignmentFilter;
import app.assignment.CaseListAdapter;
import app.assignment.CaseListViewModel;
import app.assignment.DomainSelectionViewModel;
import androidx.activity.result.contract.ActivityResultContracts;
import app.core.DateUtils;
import app.databinding.SearchActivityBinding;
import app.network.ErrorCode;
import app.snackbar.ErrorActionCallback;
import app.snackbar.SnackbarType;
import app.state.RequestStatus;
import app.ui.BaseActivity;
import app.util2.ContextUtils;

import kotlin.text.StringsKt;

import kotlin.Lazy;
import kotlin.Pair;

import ui.error.ErrorType;
import com.norvatra.doctor.DoctorApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click, patient-suggestion and case-action listeners itself, so the option buttons
 * and both adapters call straight back into this activity.
 */
public final class SearchActivity extends BaseActivity
        implements View.OnClickListener, PatientIdSuggestionListener, CaseListAdapter.CaseActionListener {

    /**
     * Set in onCreate; the methods below null-check it before touching any view.
     */
    private SearchActivityBinding binding;

    /**
     * setupCaseList and setupPatientList each create a fresh manager whenever they attach their
     * adapter, and the two scroll listeners read these to tell when the user has reached the end
     * of the list.
     */
    private LinearLayoutManager patientLayoutManager;
    private LinearLayoutManager caseLayoutManager;

    /**
     * Replaced by a new instance on each new patient ID search in onPatientIdsChanged and null
     * until the first result arrives; resetResultViews and setupPatientList tolerate null.
     */
    private PatientAdapter patientAdapter;
    /**
     * SearchViewModel, resolved on first access through getSearchViewModel; holds the search type,
     * message, paging counters and loading flags shared by the listeners below.
     */
    private final Lazy searchViewModel;

    /**
     * DomainSelectionViewModel, whose user state LiveData reports active or inactive changes and
     * which supplies the account error models shown after the inactive dialog.
     */
    private final Lazy userViewModel;

    /**
     * CaseListViewModel as it stands: it fetches cases, keeps the page number, user and app
     * config, and reports results, list errors and action errors.
     */
    private final Lazy patientViewModel;

    /**
     * Created eagerly so setupCaseList can attach it in onCreate; emptied on reset and on a reload
     * response, appended to on later pages.
     */
    private CaseListAdapter caseAdapter = new CaseListAdapter(new ArrayList<>());
    /**
     * Opens case details; its result can mark the opened row viewed or report a user activation
     * outcome, handled in onCaseDetailsResult.
     */
    private final ActivityResultLauncher<Intent> caseDetailsLauncher;

    /**
     * Opens the user-inactive dialog; onUserActivationResult handles what it returns.
     */
    private final ActivityResultLauncher<Intent> dialogLauncher;
    /**
     * Requests the next case page when the user scrolls down to the end of the list. exhausted
     * serves as an in-flight guard: it is set here before performSearch and cleared by
     * onCaseResponse or rollBackPage, so repeated end-of-list scroll events do not send duplicate
     * requests.
     */
    private RecyclerView.OnScrollListener caseScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            // Only downward scrolls can reach the end, so upward ones are ignored.
            if (dy > 0) {
                Integer visibleItemCount = caseLayoutManager != null ? caseLayoutManager.getChildCount() : null;
                int itemCount = visibleItemCount;
                Integer totalItemCount = caseLayoutManager != null ? caseLayoutManager.getItemCount() : null;
                int totalItems = totalItemCount;
                Integer pastVisibleItem = caseLayoutManager != null ? caseLayoutManager.findFirstVisibleItemPosition() : null;
                int pastVisibleItems = pastVisibleItem;
                if (!getSearchViewModel().isExhausted()) {
                    // True once the last row is on screen: visible child count plus first visible
                    // position reaches the item count, e.g. 5 visible rows from position 15 with
                    // 20 items.
                    if (itemCount + pastVisibleItems >= totalItems) {
                        // Continue only when every row counted by totalCount is already in the
                        // list and totalCount sits on a page boundary, the condition the page
                        // arithmetic in performSearch relies on.
                        if (getSearchViewModel().getTotalCount() <= totalItems) {
                            if (getSearchViewModel().getTotalCount() % getSearchViewModel().getDefaultPageSize() == 0) {
                                getSearchViewModel().setExhausted(true);
                                // totalCount is advanced by one page before the request and turned
                                // into the page number by performSearch. With a page size of 20:
                                // after a reload totalCount is 0, the first end-of-list scroll
                                // over 20 rows passes both checks, totalCount becomes 20 and
                                // performSearch asks for page 20 / 20 + 1 = 2.
                                getSearchViewModel().setTotalCount(getSearchViewModel().getTotalCount() + getSearchViewModel().getDefaultPageSize());
                                SearchActivityBinding binding = SearchActivity.this.binding;
                                View loadingIndicator = binding != null ? binding.loadingIndicator : null;
                                if (loadingIndicator != null) {
                                    loadingIndicator.setVisibility(View.VISIBLE);
                                }
                                // false keeps totalCount and the existing rows, so onCaseResponse
                                // appends the new page instead of replacing the list.
                                performSearch(false);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Paging for the patient ID suggestion list, driven by SearchViewModel's page, pageSize and
     * loading flag instead of the case counters. The request is sent only when page is on a
     * pageSize boundary and not beyond the loaded item count; page then moves forward by one
     * pageSize before startSearch(false, ...) runs with the current field text. With a pageSize of
     * 10, page 10 over 10 loaded rows becomes 20 and fetches more, while a page of 15 would fail
     * the modulo check.
     */
    private RecyclerView.OnScrollListener patientScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (dy > 0) {
                Integer visibleItemCount = patientLayoutManager != null ? patientLayoutManager.getChildCount() : null;
                int itemCount = visibleItemCount;
                Integer totalItemCount = patientLayoutManager != null ? patientLayoutManager.getItemCount() : null;
                int totalItems = totalItemCount;
                Integer pastVisibleItem = patientLayoutManager != null ? patientLayoutManager.findFirstVisibleItemPosition() : null;
                int pastVisibleItems = pastVisibleItem;

                if (!getSearchViewModel().isLoading()) {
                    if (itemCount + pastVisibleItems >= totalItems) {
                        if (getSearchViewModel().getPage() <= totalItems && getSearchViewModel().getPage() %
                                getSearchViewModel().getPageSize() == 0) {
                            getSearchViewModel().setPage(getSearchViewModel().getPage() + getSearchViewModel().getPageSize());
                            ProgressBar progressBar = null;
                            {
                                SearchActivityBinding binding = SearchActivity.this.binding;
                                if (binding != null) {
                                    progressBar = binding.loadingIndicator;
                                }
                            }
                            if (progressBar != null) {
                                progressBar.setVisibility(View.VISIBLE);
                            }

                            getSearchViewModel().startSearch(false, "" + (binding != null ? binding.searchInput.getText() : null));
                        }
                    }
                }
            }
        }
    };

    /**
     * Drives searching while the user types; what a change does depends on the current SearchType
     * and on the emptyResult flag that onPatientIdSuggestionClicked sets.
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The clear icon is shown only while the field holds non-blank text.
            ImageView clearIcon = binding != null ? binding.clearIcon : null;
            if (clearIcon != null) {
                clearIcon.setVisibility(charSequence != null && !StringsKt.isBlank(charSequence) ? View.VISIBLE : View.GONE);
            }

            if (charSequence != null) {
                SearchType searchType = getSearchViewModel().getPatientResults().getValue();
                if (searchType != null) {
                    switch (searchType) {
                        case PATIENT_ID: {
                            EditText searchInput = binding != null ? binding.searchInput : null;
                            if (searchInput != null) {
                                searchInput.setBackground(ContextCompat.getDrawable(SearchActivity.this, R.drawable.search_background));
                            }

                            // Blank text, fewer than three characters, or text written by a
                            // suggestion click (emptyResult true) start no suggestion search;
                            // typing "AB" does nothing, while "ABC" searches. The flag is cleared
                            // here so the next real edit searches again.
                            if (StringsKt.isBlank(charSequence) || charSequence.length() < 3 || getSearchViewModel().isEmptyResult()) {
                                if (!StringsKt.isBlank(charSequence)) {
                                    // start 0, before 0 and count 1 mean a first character typed
                                    // into an empty field, which clears the previous results.
                                    if (start == 0 && before == 0 && count == 1) {
                                        resetResultViews();
                                    }
                                }
                                getSearchViewModel().setEmptyResult(false);
                                return;
                            }
                            ConstraintLayout contentLayout = binding != null ? binding.contentLayout : null;

                            if (contentLayout != null) {
                                contentLayout.setVisibility(View.VISIBLE);
                            }
                            // Passed true here and false from the patient scroll listener, which
                            // loads further pages of the same query.
                            getSearchViewModel().startSearch(true, charSequence.toString());
                            return;
                        }
                        case CASE_ID: {
                            // A case ID is searched only at exactly 36 characters; writing it to
                            // message lets onSearchMessageChanged start a reload search.
                            if (!StringsKt.isBlank(charSequence) && charSequence.length() == 36) {
                                EditText searchInput1 = binding != null ? binding.searchInput : null;
                                if (searchInput1 != null) {
                                    searchInput1.setBackground(ContextCompat.getDrawable(SearchActivity.this, R.drawable.search_background));
                                }
                                getSearchViewModel().getMessage().setValue(charSequence.toString());
                            } else if (!StringsKt.isBlank(charSequence)) {
                                resetResultViews();
                                EditText searchInput = binding != null ? binding.searchInput : null;
                                if (searchInput != null) {
                                    searchInput.setBackground(ContextCompat.getDrawable(SearchActivity.this, R.drawable.search_field_disable_bg));
                                }

                                View root = null;
                                {
                                    ViewDataBinding binding = SearchActivity.this.binding;
                                    if (binding != null) {
                                        root = binding.getRoot();
                                    }
                                }

                                if (root != null) {
                                    String string = getString(R.string.text_invalid_case_id);
                                    ContextUtils.showSnackBar$default(root, string, SnackbarType.WARNING_SNACKBAR, null, null, 12, null);
                                }
                            } else {
                                EditText searchInput2 = binding != null ? binding.searchInput : null;
                                if (searchInput2 != null) {
                                    searchInput2.setBackground(ContextCompat.getDrawable(SearchActivity.this, R.drawable.search_background));
                                }
                            }
                            return;
                        }
                        default:
                            return;
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Each ViewModelLazy gets a store, factory and extras supplier bound to this activity, so no
     * view model is created until its getter is first called, from onCreate onward. The result
     * launchers are registered here because androidx requires registration before the activity is
     * started.
     */
    public SearchActivity() {
        SearchActivity activity = this;
        MainFactorySupplier patientFactorySupplier = new MainFactorySupplier(activity);
        patientViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CaseListViewModel.class), new MainStoreSupplier(activity), patientFactorySupplier, new MainExtrasSupplier(null, activity));
        CaseFactorySupplier userFactorySupplier = new CaseFactorySupplier(activity);
        userViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(DomainSelectionViewModel.class), new CaseStoreSupplier(activity), userFactorySupplier, new CaseExtrasSupplier(null, activity));
        CaseListFactorySupplier searchFactorySupplier = new CaseListFactorySupplier(activity);
        searchViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SearchViewModel.class), new CaseListStoreSupplier(activity), searchFactorySupplier, new CaseListExtrasSupplier(null, activity));

        caseDetailsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onCaseDetailsResult(activity, result));
        dialogLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onUserActivationResult(activity, result));
    }

    /**
     * Observers use this activity as lifecycle owner, so they only receive values while it is
     * active and are removed when it is destroyed. The case response and error observers serve
     * performSearch, the patient ID and error observers serve suggestion searches, and message
     * drives case searches.
     */
    private final void observeViewModels() {
        SearchActivity activity = this;
        getPatientViewModel().getCaseResponse().observe(this, response -> onCaseResponse(activity, response));
        getPatientViewModel().getError().observe(this, error -> onCaseListError(activity, error));
        getPatientViewModel().getActionError().observe(this, errorModel -> onActionError(activity, errorModel));
        getSearchViewModel().getPatientIds().observe(this, patientIds -> onPatientIdsChanged(activity, patientIds));
        getSearchViewModel().getErrors().observe(this, error -> onSearchError(activity, error));
        getSearchViewModel().getPatientResults().observe(this, type -> onSearchTypeChanged(activity, type));
        getUserViewModel().getUserStateLiveData().observe(this, activeState -> onActiveStateChanged(activity, activeState));
        getSearchViewModel().getMessage().observe(this, message -> onSearchMessageChanged(activity, message));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupListeners and observeViewModels, which both reach
        // views through it.
        binding = SearchActivityBinding.inflate(getLayoutInflater());
        setContentView(binding != null ? binding.getRoot() : null);
        setupListeners();
        observeViewModels();
    }

    /**
     * Wires the case list, the two search-option buttons, the search field, the clear and close
     * icons, and finally selects an initial search option.
     */
    private final void setupListeners() {
        setupCaseList();
        // The apply and retry buttons act as the two search-by options; onClick tells them apart
        // by view id and pairs each with the other button to deselect.
        Button applyButton = binding != null ? binding.applyButton : null;
        if (applyButton != null) {
            applyButton.setOnClickListener(this);
        }
        Button retryButton = binding != null ? binding.retryButton : null;
        if (retryButton != null) {
            retryButton.setOnClickListener(this);
        }
        {
            EditText editText = binding != null ? binding.searchInput : null;
            String str = "";
            {
                if (editText != null) {
                    editText.addTextChangedListener(searchTextWatcher);
                    // Requests the soft keyboard and focuses the field so the user can type right
                    // away.
                    getWindow().setSoftInputMode(5);
                    editText.requestFocus();
                    editText.setOnEditorActionListener((v, actionId, event) -> {
                        // 3 is the IME "search" action
                        if (actionId == 3 && editText.getText() != null) {
                            // Trimming rewrites the text, which runs searchTextWatcher again on
                            // the trimmed value.
                            editText.setText(StringsKt.trim(editText.getText().toString()).toString());
                            ContextUtils.clearFocusAndHideKeyboard(editText, this);
                        }
                        // Returning true consumes every editor action, not only the search action.
                        return true;
                    });
                }
            }
            ImageView clearIcon = binding != null ? binding.clearIcon : null;
            if (clearIcon != null) {
                // Clearing empties the field and message; the empty message makes
                // onSearchMessageChanged only reset the views, and updateSearchState then sees
                // empty text and resets as well.
                clearIcon.setOnClickListener(v -> {
                    {
                        EditText editText1 = binding != null ? binding.searchInput : null;
                        if (editText1 != null) {
                            Editable editable = editText1.getText();
                            if (editable != null) {
                                editable.clear();
                            }
                        }
                    }
                    getSearchViewModel().getMessage().setValue(str);
                    EditText searchInput = binding != null ? binding.searchInput : null;
                    if (searchInput != null) {
                        searchInput.setBackground(ContextCompat.getDrawable(this, R.drawable.search_background));
                    }
                    ContextUtils.clearFocusAndHideKeyboard(v, this);
                    updateSearchState();
                    {
                        ConstraintLayout toolbarLayout = binding != null ? binding.toolbarLayout : null;
                        if (toolbarLayout != null) {
                            hideErrorView(toolbarLayout);
                        }
                    }
                });
            }

            ImageView searchIcon = binding != null ? binding.searchIcon : null;
            if (searchIcon != null) {
                // The search icon closes the screen rather than searching, logging the same close
                // event as the back button.
                searchIcon.setOnClickListener(it -> {
                    AnalyticsTracker.INSTANCE.logEventWithoutParams(SearchEvent2.CLOSE_SEARCH.getValue());
                    finish();
                });
            }
        }

        Button applyButton2 = binding != null ? binding.applyButton : null;
        if (applyButton2 != null) {
            // Simulates a click on the apply button so onClick selects a search option at startup,
            // which sets the SearchType and, through its observer, the field hint and list
            // adapter.
            applyButton2.callOnClick();
        }
    }

    /**
     * Repeats the search for the current field text; used after retries, clearing and active-state
     * changes. Patient IDs need at least three characters, and a case ID must be exactly 36, in
     * which case performSearch runs as a reload. Empty text resets the results, while non-empty
     * text of the wrong length leaves them as they are.
     */
    private final void updateSearchState() {
        ConstraintLayout toolbarLayout = binding != null ? binding.toolbarLayout : null;
        if (toolbarLayout != null) {
            hideErrorView(toolbarLayout);
        }
        EditText editText = binding != null ? binding.searchInput : null;
        if (editText != null) {
            CharSequence text = editText.getText();
            if (text.length() > 0) {
                SearchType searchType = getSearchViewModel().getPatientResults().getValue();
                if (searchType == SearchType.PATIENT_ID) {
                    if (editText.getText().length() >= 3) {
                        getSearchViewModel().startSearch(true, editText.getText().toString());
                    }
                    return;
                } else if (searchType == SearchType.CASE_ID) {
                    int length = editText.getText().length();
                    if (length == 36) {
                        performSearchDefault$default(this, false, 1, null);
                    }
                    return;
                }
            }
            resetResultViews();
        }
    }

    /**
     * Hides the loading, empty, error and content views and empties both adapters so the next
     * search starts from a blank list.
     */
    private final void resetResultViews() {
        if (binding != null) {
            binding.errorText.setVisibility(View.GONE);
            binding.loadingIndicator.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.GONE);
        }
        PatientAdapter patientAdapter = this.patientAdapter;
        if (patientAdapter != null) {
            patientAdapter.clearResults();
        }

        caseAdapter.clearCases();
        caseAdapter.notifyDataSetChanged();
    }

    /**
     * Puts caseAdapter on the shared suggestionList with a new layout manager and adds the case
     * paging listener; onCaseResponse calls it again when the list is still showing the patient
     * adapter.
     */
    private final void setupCaseList() {
        caseLayoutManager = new LinearLayoutManager(this);
        RecyclerView suggestionList = binding != null ? binding.suggestionList : null;
        if (suggestionList != null) {
            suggestionList.setLayoutManager(caseLayoutManager);
            suggestionList.setAdapter(caseAdapter);
        }
        {
            RecyclerView suggestionList1 = binding != null ? binding.suggestionList : null;
            if (suggestionList1 != null) {
                suggestionList1.setVisibility(View.VISIBLE);
                suggestionList1.addOnScrollListener(caseScrollListener);
            }
        }
        caseAdapter.setListener(this);
    }

    /**
     * Swaps the shared suggestionList to the patient adapter with its own layout manager and
     * paging listener; patientAdapter may still be null here if no suggestions arrived.
     */
    private final void setupPatientList() {
        if (binding != null) {
            RecyclerView recyclerView = binding.suggestionList;
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(patientAdapter);
                patientLayoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(patientLayoutManager);
                recyclerView.addOnScrollListener(patientScrollListener);

                PatientAdapter adapter = patientAdapter;
                if (adapter != null) {
                    adapter.setListener(this);
                }
            }
        }
    }

    /**
     * Gives the tapped option the selected background and the other option the unselected one;
     * either view may be null.
     */
    private final void updateSearchOptionBackground(View selectedView, View deselectedView) {
        if (selectedView != null) {
            selectedView.setBackground(ContextCompat.getDrawable(this, R.drawable.search_by_option_selected_bg));
        }
        if (deselectedView != null) {
            deselectedView.setBackground(ContextCompat.getDrawable(this, R.drawable.search_by_option_unselected_bg));
        }
    }

    /**
     * Only contentLayout is toggled: shown when true, otherwise given visibility 8, the value of
     * View.GONE.
     */
    private final void setProgressVisible(boolean isVisible) {
        int i = 8;
        {
            View contentLayout = binding != null ? binding.contentLayout : null;
            if (contentLayout != null) {
                if (isVisible) {
                    i = View.VISIBLE;
                }
                contentLayout.setVisibility(i);
            }
        }
    }

    /**
     * Shows the shimmer placeholder in place of the list during a reload and restores the list
     * afterwards; INVISIBLE keeps the list's layout space so the screen does not jump.
     */
    private final void setShimmerVisible(boolean isVisible) {
        ShimmerFrameLayout shimmerLayout = binding != null ? binding.shimmerLayout : null;
        if (shimmerLayout != null) {
            if (isVisible) {
                if (binding != null) {
                    RecyclerView recyclerView = binding.suggestionList;
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.INVISIBLE);
                    }
                }
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();
            } else {
                if (binding != null) {
                    RecyclerView recyclerView2 = binding.suggestionList;
                    if (recyclerView2 != null) {
                        recyclerView2.setVisibility(View.VISIBLE);
                    }
                }
                shimmerLayout.setVisibility(View.INVISIBLE);
                shimmerLayout.stopShimmer();
            }
        }
    }

    /**
     * Shows the error as a banner over searchLayout; every call in this class passes a null
     * callback.
     */
    private final void showErrorSnackbarBanner(ErrorModel errorModel, ErrorActionCallback callback) {
        ConstraintLayout searchLayout = binding != null ? binding.searchLayout : null;
        if (searchLayout != null) {
            BaseActivity.showSnackBar$default(this, errorModel, searchLayout, callback, null, 8, null);
        }
    }

    /**
     * Replaces any error already shown in the toolbar layout with this one; used for network and
     * suggestion-search errors.
     */
    private final void showSearchErrorState(ErrorModel errorModel) {
        ConstraintLayout toolbarLayout = binding != null ? binding.toolbarLayout : null;
        if (toolbarLayout != null) {
            hideErrorView(toolbarLayout);
            showErrorView(toolbarLayout, errorModel);
        }
    }

    /**
     * Shows the error inside searchLayout; used for the session-ending errors (authentication,
     * licence, password, suspension, deactivation) right after logout.
     */
    private final void showErrorInLayout(ErrorModel errorModel) {
        ConstraintLayout searchLayout = binding != null ? binding.searchLayout : null;
        if (searchLayout != null) {
            hideErrorView(searchLayout);
            showErrorView(searchLayout, errorModel);
        }
    }

    /**
     * Settles the case list after a response or failure: loader and shimmer off, error text
     * hidden, and titleText serving as the empty view, visible only when caseAdapter has no rows.
     */
    private final void updateEmptyState() {
        if (binding != null) {
            if (binding.loadingIndicator.getVisibility() != View.GONE) {
                binding.loadingIndicator.setVisibility(View.GONE);
            }
            setShimmerVisible(false);
            if (binding.titleText.getVisibility() == View.VISIBLE) {
                binding.titleText.setVisibility(View.GONE);
            }
            View emptyView = binding.titleText;
            boolean isListEmpty = caseAdapter.getItemCount() == 0;
            int i = !isListEmpty ? View.GONE : View.VISIBLE;
            emptyView.setVisibility(i);
            binding.errorText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMenuIconClicked(Case aCase, View view) {
    }

    /**
     * Retry from an error view simply repeats the search for the current field text.
     */
    @Override
    public void onErrorRetry(ErrorType errorType, ErrorActionCallback callback) {
        updateSearchState();
    }

    /**
     * Password expiry leads to the splash screen, account and licence problems refresh the
     * session, and any other error is dismissed and the search repeated.
     */
    @Override
    public void onPositiveAction(ErrorType errorType) {
        if (errorType == ErrorType.PASSWORD_EXPIRED) {
            DateUtils.INSTANCE.navigateToSplash(this);
        } else if (errorType == ErrorType.AUTHENTICATION_ERROR || errorType == ErrorType.MISSING_LICENCE
                || errorType == ErrorType.ACCOUNT_SUSPENDED || errorType == ErrorType.ACCOUNT_DEACTIVATED) {
            refreshSession();
        } else {
            ConstraintLayout toolbarLayout = binding != null ? binding.toolbarLayout : null;
            if (toolbarLayout != null) {
                hideErrorView(toolbarLayout);
            }
            updateSearchState();
        }
    }

    @Override
    public void onCaseLongClick(Case aCase, int position) {
    }

    /**
     * Opens case details only for an active doctor; the position is kept in SearchViewModel so the
     * result can mark that row viewed. Otherwise the inactive error is written to actionError and
     * handled by onActionError.
     */
    @Override
    public void onCaseClick(Case aCase, int position) {
        if (getPatientViewModel().isDoctorActive()) {
            getSearchViewModel().setSelectedPosition(position);
            Intent caseDetailsActivityIntent = new Intent(this, CaseDetailsActivity.class);
            caseDetailsActivityIntent.putExtra("ECG_ID", aCase.getTaskId());
            caseDetailsActivityIntent.putExtra("CASE_TYPE", aCase.getType());
            caseDetailsLauncher.launch(caseDetailsActivityIntent);
        } else {
            getPatientViewModel().getActionError().setValue(getPatientViewModel().getUserInactiveError());
        }
    }

    @Override
    public void showUserInactiveDialog() {
        // Skipped while another error is shown, so the dialog does not stack on top of it.
        if (!isErrorShown()) {
            Intent intent = new Intent(this, DialogActivity.class);
            intent.putExtra("DialogType", RequestStatus.USER_INACTIVE);
            intent.putExtra("isFromCaseListActivity", true);
            dialogLauncher.launch(intent);
        }
    }

    /**
     * Switches the search type when the user picks the other option; tapping the option already
     * selected returns early, so no analytics event or reset happens. Setting patientResults
     * triggers onSearchTypeChanged, which resets the results and updates the field.
     */
    @Override
    public void onClick(View view) {
        SearchType searchType;
        Button button;
        Button button2 = null;
        if (view != null) {
            switch (view.getId()) {
                case R.id.caseID:
                    if (getSearchViewModel().getPatientResults().getValue() != SearchType.CASE_ID) {
                        AnalyticsTracker.INSTANCE.logEventWithoutParams(SearchEvent2.SEARCH_BY_CASE_ID.getValue());
                        if (binding != null) {
                            button = binding.applyButton;
                        } else {
                            button = null;
                        }
                        button2 = button;
                        searchType = SearchType.CASE_ID;
                        break;
                    } else {
                        return;
                    }
                case R.id.patientID:
                    if (getSearchViewModel().getPatientResults().getValue() != SearchType.PATIENT_ID) {
                        AnalyticsTracker.INSTANCE.logEventWithoutParams(SearchEvent2.SEARCH_BY_PATIENT_ID.getValue());
                        if (binding != null) {
                            button2 = binding.retryButton;
                        }
                        searchType = SearchType.PATIENT_ID;
                        break;
                    } else {
                        return;
                    }
                default:
                    return;
            }
            updateSearchOptionBackground(view, button2);
            getSearchViewModel().getPatientResults().setValue(searchType);
        }
    }

    /**
     * Starts a case search from SearchViewModel's message. reloading true shows the shimmer,
     * resets totalCount to 0 and requests page 1; false requests the page after totalCount, which
     * the case scroll listener has already advanced. Without a network or without case types in
     * the app config, rollBackPage undoes that advance and an error is shown; otherwise the result
     * arrives later through onCaseResponse or onCaseListError.
     */
    public final void performSearch(boolean reloading) {
        getSearchViewModel().setReloading(reloading);
        setShimmerVisible(getSearchViewModel().isReloading());
        if (getSearchViewModel().isReloading()) {
            getSearchViewModel().setTotalCount(0);
        }
        boolean isConnected = DateUtils.INSTANCE.isNetworkConnected(this);
        if (isConnected) {
            AppConfigData appConfigData = getPatientViewModel().getAppConfig();
            Stage[] stages = null;
            if ((appConfigData != null ? appConfigData.getCaseTypes() : null) != null) {
                // With a page size of 20, a totalCount of 40 gives page 40 / 20 + 1 = 3; a reload
                // always uses page 1.
                getPatientViewModel().setPage(getSearchViewModel().isReloading() ? 1 : (getSearchViewModel().getTotalCount() / getSearchViewModel().getDefaultPageSize()) + 1);
                AppConfigData appConfigData3 = getPatientViewModel().getAppConfig();
                AppConfigData appConfigData4 = getPatientViewModel().getAppConfig();
                UserBean user = getPatientViewModel().getUser();
                AssignmentFilter assignmentFilter = new AssignmentFilter("All",
                        appConfigData3 != null ? appConfigData3.getViewPrivilege() : null,
                        appConfigData4 != null ? appConfigData4.getCaseAssignment() : null,
                        user != null ? user.getUsername() : null);

                // build yields the Assignment and the Stage array used by the filter; the Stage
                // array stays null when no pair comes back.
                Pair assignmentPair = assignmentFilter.build();
                String[] statusFilter = new String[]{"RESTING"};
                String patientIdText = "";
                String caseIdText = "";
                // Only the field matching the current search type gets the message and the other
                // stays empty, so a search filters by patient ID or by case ID, never both.
                if (getSearchViewModel().getPatientResults().getValue() == SearchType.PATIENT_ID) {
                    patientIdText = getSearchViewModel().getMessage().getValue();
                } else if (getSearchViewModel().getPatientResults().getValue() == SearchType.CASE_ID) {
                    caseIdText = getSearchViewModel().getMessage().getValue();
                }
                // Combines the assignment pair, the fixed RESTING status, the page size, the page
                // just computed and the patient or case ID text; the remaining slots are left null
                // or empty.
                Filters caseFilters = new Filters(1, assignmentPair != null ? ((Assignment) assignmentPair.getFirst()) : null,
                        assignmentPair != null ? ((Stage[]) assignmentPair.getSecond()) : stages,
                        getSearchViewModel().getDefaultPageSize(), getPatientViewModel().getPage(), null, statusFilter,
                        null, null, "", "", null, null, patientIdText, caseIdText);
                SortByFilters sortByFilters = new SortByFilters(new SortByFilter(false, "DESC"), new SortByFilter(true, "DESC"));
                CaseListViewModel caseListViewModel = getPatientViewModel();
                // The response or error arrives later through the CaseListViewModel observers
                // registered in observeViewModels.
                caseListViewModel.fetchCases(caseFilters, sortByFilters);
            } else {
                rollBackPage();
                updateEmptyState();
                this.showErrorSnackbarBanner(getSearchViewModel().buildErrorModel(ErrorCode.CONFIG_DATA_MISSING.name()), null);
            }
        } else {
            rollBackPage();
            updateEmptyState();
            this.showSearchErrorState(getSearchViewModel().buildErrorModel(ErrorCode.NETWORK_ERROR.name()));
        }
        // Runs after either branch, so a 36-character message logs the suggestion-selected event
        // even when no request was sent.
        String message = getSearchViewModel().getMessage().getValue();
        if (message != null) {
            boolean isNotEmpty = message.length() > 0;
            if (isNotEmpty && message.length() == 36) {
                AnalyticsTracker.INSTANCE.logEventWithoutParams(SearchEvent2.SEARCHED_CASE_SUGGESTION_SELECTED.getValue());
            }
        }
    }

    @Override
    public void onNegativeAction(ErrorType errorTypes) {
        // On password expiry a fresh SearchActivity is started with the given intent flags; other
        // error types need no action here.
        if (errorTypes == ErrorType.PASSWORD_EXPIRED) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.setFlags(67108864 | 268435456);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Hides any toolbar error and logs the close event before the default back handling closes
        // the screen.
        ConstraintLayout toolbarLayout = binding != null ? binding.toolbarLayout : null;
        if (toolbarLayout != null) {
            hideErrorView(toolbarLayout);
        }
        AnalyticsTracker.INSTANCE.logEventWithoutParams(SearchEvent2.CLOSE_SEARCH.getValue());
        super.onBackPressed();
    }

    /**
     * ViewModelLazy creates the view model on the first call from its store, factory and extras
     * suppliers and returns the same instance after that; the two getters below work the same way.
     */
    private final CaseListViewModel getPatientViewModel() {
        return (CaseListViewModel) patientViewModel.getValue();
    }

    private final SearchViewModel getSearchViewModel() {
        return (SearchViewModel) searchViewModel.getValue();
    }

    private final DomainSelectionViewModel getUserViewModel() {
        return (DomainSelectionViewModel) userViewModel.getValue();
    }

    /**
     * Merges a case page into caseAdapter. An empty first page clears the list; otherwise
     * non-empty tasks are appended, after clearing when the adapter is empty or totalCount is 0,
     * which performSearch sets on a reload, so a reload replaces the rows. Clearing exhausted at
     * the end lets the scroll listener ask for the next page, and it runs even for a null
     * response.
     */
    private static final void onCaseResponse(SearchActivity activity, CaseResponse response) {
        activity.setShimmerVisible(false);
        if (response != null) {
            if (response.getCount() == 0 && activity.getPatientViewModel().getPage() == 1) {
                activity.caseAdapter.clearCases();
                activity.caseAdapter.notifyDataSetChanged();
            } else {
                Case[] tasks = response.getTasks();
                if (tasks != null && tasks.length != 0) {
                    if (activity.caseAdapter.getItemCount() == 0 || activity.getSearchViewModel().getTotalCount() == 0) {
                        activity.caseAdapter.clearCases();
                    }
                    for (Case caseItem : response.getTasks()) {
                        activity.caseAdapter.addCase(caseItem);
                    }
                    activity.caseAdapter.notifyDataSetChanged();
                }
            }
            // If the shared list is still showing the patient adapter, the case adapter is put
            // back.
            activity.caseAdapter.setMultiSelect(true);
            RecyclerView suggestionList = activity.binding != null ? activity.binding.suggestionList : null;
            RecyclerView.Adapter adapter = suggestionList != null ? suggestionList.getAdapter() : null;
            if (!(adapter instanceof CaseListAdapter)) {
                activity.setupCaseList();
            }
        }
        activity.getSearchViewModel().setExhausted(false);
        activity.updateEmptyState();
    }

    /**
     * Session-ending errors log out and show the error in searchLayout without touching paging;
     * other errors undo the counted page so the next scroll can retry, then show a banner.
     */
    private static final void onCaseListError(SearchActivity activity, ErrorModel error) {
        ErrorType errorType = error.getErrorViewType();
        if (errorType != null) {
            boolean isErrorTypeInBlock = errorType == ErrorType.AUTHENTICATION_ERROR || errorType == ErrorType.MISSING_LICENCE
                    || errorType == ErrorType.PASSWORD_EXPIRED || errorType == ErrorType.ACCOUNT_SUSPENDED
                    || errorType == ErrorType.ACCOUNT_DEACTIVATED;
            if (isErrorTypeInBlock) {
                DateUtils.INSTANCE.logout();
                activity.showErrorInLayout(error);
                return;
            }
        }
        activity.rollBackPage();
        activity.showErrorSnackbarBanner(error, null);
        activity.updateEmptyState();
    }

    /**
     * Undoes the page that the scroll listener counted in advance and lets it ask again, after a
     * page request failed or was never sent.
     */
    private void rollBackPage() {
        getSearchViewModel().setExhausted(false);
        // Subtracts only when totalCount holds at least one page, so it never goes below zero:
        // with a page size of 20, 40 becomes 20, while 0 after a reload stays 0.
        if (getSearchViewModel().getTotalCount() >= getSearchViewModel().getDefaultPageSize()) {
            SearchViewModel viewModel = getSearchViewModel();
            viewModel.setTotalCount(viewModel.getTotalCount() - getSearchViewModel().getDefaultPageSize());
        }
    }

    /**
     * Handles errors from case actions and from opening cases. Case action errors become a
     * snackbar, a warning for PARTIAL_ERROR and an error otherwise; basic errors end the session,
     * open the inactive dialog or show a banner depending on their view type. Any other error
     * model type only hides the content layout.
     */
    private static final void onActionError(SearchActivity activity, ErrorModel errorModel) {
        activity.setProgressVisible(false);
        SnackbarType snackbarType = SnackbarType.ERROR_SNACKBAR;
        if (errorModel instanceof ErrorModel.CaseActionErrorModel) {
            ViewDataBinding viewDataBinding = activity.binding;
            if (viewDataBinding != null) {
                View view = viewDataBinding.getRoot();
                if (view != null) {
                    String message = errorModel.getMessage();
                    switch (((ErrorModel.CaseActionErrorModel) errorModel).getErrorType()) {
                        case PARTIAL_ERROR:
                            snackbarType = SnackbarType.WARNING_SNACKBAR;
                            break;
                    }
                    ContextUtils.showSnackBar$default(view, message, snackbarType, null, null, 12, null);
                }
            }
        } else if (errorModel instanceof ErrorModel.BasicErrorModel) {
            ErrorType errorType = errorModel.getErrorViewType();
            if (errorType == null) {
                activity.showErrorSnackbarBanner(errorModel, null);
            } else {
                switch (errorType) {
                    case AUTHENTICATION_ERROR:
                    case MISSING_LICENCE:
                    case PASSWORD_EXPIRED:
                    case ACCOUNT_SUSPENDED:
                    case ACCOUNT_DEACTIVATED:
                        DateUtils.INSTANCE.logout();
                        activity.showErrorInLayout(errorModel);
                        return;
                    case USER_NOT_ACTIVE_ERROR:
                        activity.showUserInactiveDialog();
                        return;
                    default:
                        activity.showErrorSnackbarBanner(errorModel, null);
                        return;
                }
            }
        }
    }

    /**
     * Shows patient ID suggestions only while the search type is PATIENT_ID; results arriving
     * after a switch to case ID only hide the loader. A new search gets a fresh PatientAdapter
     * attached to the list, while later pages are appended to the existing one.
     */
    private static final void onPatientIdsChanged(SearchActivity activity, List patientIds) {
        if (activity.binding != null) {
            activity.binding.searchLayout.setVisibility(View.GONE);
            activity.binding.loadingIndicator.setVisibility(View.GONE);
            activity.binding.contentLayout.setVisibility(View.GONE);
        }
        activity.getSearchViewModel().setLoading(false);
        if (activity.getSearchViewModel().getPatientResults().getValue() == SearchType.PATIENT_ID) {
            if (Boolean.TRUE.equals(activity.getSearchViewModel().getNewSearch())) {
                activity.patientAdapter = patientIds != null ? new PatientAdapter(patientIds) : null;
                activity.setupPatientList();
            } else if (patientIds != null) {
                PatientAdapter patientAdapter = activity.patientAdapter;
                if (patientAdapter != null) {
                    patientAdapter.updateResults(patientIds);
                }
            }
            // The empty view and the not-found event appear only when the adapter holds nothing,
            // so an empty later page keeps the earlier suggestions on screen.
            if (patientIds == null || patientIds.isEmpty()) {
                PatientAdapter patientAdapter = activity.patientAdapter;
                if (patientAdapter != null && patientAdapter.getItemCount() == 0) {
                    ViewGroup viewGroup = activity.binding != null ? activity.binding.suggestionList : null;
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.GONE);
                    }
                    TextView errorText = activity.binding != null ? activity.binding.errorText : null;
                    if (errorText != null) {
                        errorText.setVisibility(View.GONE);
                    }
                    View emptyView = activity.binding != null ? activity.binding.titleText : null;
                    if (emptyView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    AnalyticsTracker.INSTANCE.logEventWithoutParams(SearchEvent2.SEARCH_RESULT_NOT_FOUND.getValue());
                    return;
                }
            }
            View emptyView2 = activity.binding != null ? activity.binding.titleText : null;
            if (emptyView2 != null) {
                emptyView2.setVisibility(View.GONE);
            }
            TextView errorText2 = activity.binding != null ? activity.binding.errorText : null;
            if (errorText2 != null) {
                errorText2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Suggestion search failures: session-ending types log out and show the error in searchLayout,
     * all others show it in the toolbar layout.
     */
    private static final void onSearchError(SearchActivity activity, ErrorModel error) {
        activity.getSearchViewModel().setLoading(false);
        if (activity.binding != null) {
            activity.binding.loadingIndicator.setVisibility(View.GONE);
            activity.binding.contentLayout.setVisibility(View.GONE);
        }
        ErrorType errorType = error.getErrorViewType();
        if (errorType != null) {
            boolean isErrorTypeInBlock = errorType == ErrorType.AUTHENTICATION_ERROR || errorType == ErrorType.MISSING_LICENCE
                    || errorType == ErrorType.PASSWORD_EXPIRED || errorType == ErrorType.ACCOUNT_SUSPENDED
                    || errorType == ErrorType.ACCOUNT_DEACTIVATED;
            if (isErrorTypeInBlock) {
                DateUtils.INSTANCE.logout();
                activity.showErrorInLayout(error);
                return;
            }
        }
        activity.showSearchErrorState(error);
    }

    /**
     * Runs whenever the search type changes, including the first selection at startup. Re-setting
     * the trimmed text runs searchTextWatcher under the new type, so text that already qualifies
     * searches at once; the cursor is then moved to the end.
     */
    private static final void onSearchTypeChanged(SearchActivity activity, SearchType type) {
        activity.resetResultViews();
        if (type != null) {
            EditText editText = activity.binding != null ? activity.binding.searchInput : null;
            if (editText != null) {
                editText.setInputType(1);
                editText.setHint(type.getSearchByHint());
                CharSequence text = StringsKt.trim(editText.getText().toString());
                editText.setText(text.toString());
                editText.setSelection(editText.getText().length());
            }
            if (type == SearchType.PATIENT_ID) {
                RecyclerView suggestionList = activity.binding != null ? activity.binding.suggestionList : null;
                RecyclerView.Adapter adapter = suggestionList != null ? suggestionList.getAdapter() : null;
                if (!(adapter instanceof PatientAdapter)) {
                    activity.setupPatientList();
                }
            }
        }
    }

    /**
     * Acts only while resumed, which is why onCaseDetailsResult posts its value. Both states
     * update the application-wide state and repeat the search; becoming active also shows a
     * success snackbar.
     */
    private static final void onActiveStateChanged(SearchActivity activity, ActiveState activeState) {
        if (activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            if (activeState == ActiveState.ACTIVE) {
                DoctorApplication.updateActiveState(ActiveState.ACTIVE);
                View root = activity.binding != null ? activity.binding.getRoot() : null;
                if (root != null) {
                    String string = activity.getString(R.string.you_are_active_now);
                    ContextUtils.showSnackBar$default(root, string, SnackbarType.SUCCESS_SNACKBAR, null, null, 12, null);
                }
                activity.updateSearchState();
                TristateButton.ButtonState buttonState = TristateButton.ButtonState.ACTIVE;
            } else {
                DoctorApplication.updateActiveState(ActiveState.INACTIVE);
                activity.updateSearchState();
                TristateButton.ButtonState buttonState2 = TristateButton.ButtonState.INACTIVE;
            }
        }
    }

    /**
     * message is written by a complete case ID, a patient suggestion click or the clear icon. Each
     * change resets the results; a non-empty value then starts a reload search, while the empty
     * value from the clear icon only resets.
     */
    private static final void onSearchMessageChanged(SearchActivity activity, String it) {
        activity.resetResultViews();
        boolean isNotEmpty = it.length() > 0;
        if (isNotEmpty) {
            performSearchDefault$default(activity, false, 1, null);
        }
    }

    private static final void onCaseDetailsResult(SearchActivity activity, ActivityResult result) {
        // -1 is Activity.RESULT_OK; other result codes are ignored. isRead marks the opened row
        // viewed and resets the stored position to -1; activation success is passed on to
        // onActiveStateChanged; activation failure shows its message, or an empty one when none
        // came back.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    if (extras.getBoolean("isRead", false)) {
                        activity.caseAdapter.markViewed(activity.getSearchViewModel().getSelectedPosition());
                        activity.caseAdapter.notifyItemChanged(activity.getSearchViewModel().getSelectedPosition());
                        activity.getSearchViewModel().setSelectedPosition(-1);
                    } else if (extras.getBoolean("isUserActiveSuccess", false)) {
                        // Posted, so that it reaches onActiveStateChanged after onResume.
                        activity.getUserViewModel().getUserStateLiveData().postValue(ActiveState.ACTIVE);
                    } else if (extras.getBoolean("isUserActiveFailure", false)) {
                        String errorMessage = extras.getString("errorMessage");
                        View root = activity.binding != null ? activity.binding.getRoot() : null;
                        if (root != null) {
                            ContextUtils.showSnackBar$default(root, errorMessage == null ? "" : errorMessage, SnackbarType.ERROR_SNACKBAR, null, null, 12, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the result of the inactive dialog. Success updates the application state and
     * confirms with a snackbar; failure maps the licence, password, suspension and deactivation
     * types to the user view model's error models shown in searchLayout, ignores
     * AUTHENTICATION_ERROR, and shows the plain message for any other or missing type.
     */
    private static final void onUserActivationResult(SearchActivity activity, ActivityResult result) {
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    if (extras.getBoolean("isUserActiveSuccess", false)) {
                        DoctorApplication.updateActiveState(ActiveState.ACTIVE);
                        View root = activity.binding != null ? activity.binding.getRoot() : null;
                        if (root != null) {
                            String string = activity.getString(R.string.you_are_active_now);
                            ContextUtils.showSnackBar$default(root, string, SnackbarType.SUCCESS_SNACKBAR, null, null, 12, null);
                        }
                    } else if (extras.getBoolean("isUserActiveFailure", false)) {
                        String errorMessage = extras.getString("errorMessage");
                        String message = errorMessage == null ? "" : errorMessage;
                        Object errorTypeExtra = extras.get("errorType");
                        ErrorType errorType = errorTypeExtra instanceof ErrorType ? (ErrorType) errorTypeExtra : null;
                        if (errorType != ErrorType.AUTHENTICATION_ERROR) {
                            ErrorModel errorModel;
                            if (errorType == ErrorType.MISSING_LICENCE) {
                                errorModel = activity.getUserViewModel().getMissingLicenceError();
                            } else if (errorType == ErrorType.PASSWORD_EXPIRED) {
                                errorModel = activity.getUserViewModel().getPasswordExpiredError();
                            } else if (errorType == ErrorType.ACCOUNT_SUSPENDED) {
                                errorModel = activity.getUserViewModel().getDomainSuspendedError();
                            } else if (errorType == ErrorType.ACCOUNT_DEACTIVATED) {
                                errorModel = activity.getUserViewModel().getDomainDeactivatedError();
                            } else {
                                View root = activity.binding != null ? activity.binding.getRoot() : null;
                                if (root != null) {
                                    ContextUtils.showSnackBar$default(root, message, SnackbarType.ERROR_SNACKBAR, null, null, 12, null);
                                }
                                return;
                            }
                            activity.showErrorInLayout(errorModel);
                        }
                    }
                }
            }
        }
    }

    /**
     * When bit 0 of the mask i is set, z is replaced by true; both callers here pass false with
     * mask 1, so their searches are always reloads, and obj is not read.
     */
    public static void performSearchDefault$default(SearchActivity activity, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = true;
        }
        activity.performSearch(z);
    }

    @Override
    public void onPatientIdSuggestionClicked(String patientId) {
        // A chosen suggestion becomes the search message, which starts a reload search filtered by
        // that patient ID. emptyResult is set first so that the setText below does not start
        // another suggestion search in searchTextWatcher.
        getSearchViewModel().setEmptyResult(true);
        AnalyticsTracker.INSTANCE.logEventWithoutParams(SearchEvent2.ON_PATIENT_ID_SUGGESTION_CLICK.getValue());
        getSearchViewModel().getMessage().setValue(patientId);
        if (binding != null) {
            EditText searchInput = binding.searchInput;
            if (searchInput != null) {
                searchInput.setText(patientId);
                ContextUtils.clearFocusAndHideKeyboard(searchInput, this);
            }
        }
    }
}
