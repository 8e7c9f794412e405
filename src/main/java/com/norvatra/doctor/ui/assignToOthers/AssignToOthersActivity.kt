/*
 * Hosts the case-assignment navigation flow by passing the cases from its intent to the
 * doctor-list start destination, while watching the view model's user-active state and error
 * streams. An ACTIVE state or an error sends the user back to CaseListActivity, with extras saying
 * which outcome occurred, and then closes this screen.
 */
package com.norvatra.doctor.ui.assignToOthers

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.assignment.ActiveState
import app.databinding.ActivityAssignToOthersBinding
import app.ui.BaseActivity
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.Case
import com.norvatra.doctor.bean.ErrorModel
import com.norvatra.doctor.ui.caselist.CaseListActivity
import com.norvatra.doctor.viewmodel.AssignToOthersViewModel

class AssignToOthersActivity : BaseActivity() {
    /**
     * The viewModels delegate scopes this to the activity and creates it lazily on first access,
     * which happens in observeViewModel.
     */
    private val viewModel: AssignToOthersViewModel by viewModels()
    lateinit var binding: ActivityAssignToOthersBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAssignToOthersBinding.inflate(layoutInflater)

        setContentView(binding.root)

        observeViewModel()

        /**
         * NavHostFragment hosts all the fragments and handles the fragments navigation
         */
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_assign_cases) as NavHostFragment

        val navController = navHostFragment.navController

        /**
         * It is a graphical representation of the fragments (destinations)
         */
        val navGraph = navController.navInflater.inflate(R.navigation.navigation_assign_cases)

        /**
         * The first fragment which is get load when user open the specified activity
         */
        navGraph.setStartDestination(R.id.doctorListFragment)

        val bundle = Bundle()
        // If the extra is missing, the safe call yields null, so the start destination gets a null
        // value under this key.
        val selectedCases = intent.getParcelableArrayListExtra<Case>("selectedCases")?.toTypedArray()
        bundle.putParcelableArray("selectedCases", selectedCases)

        // Passing the bundle here makes it the argument set of doctorListFragment, the start
        // destination set above.
        navController.setGraph(navGraph, bundle)
    }

    private fun observeViewModel() {
        viewModel.getUserActiveState().observe(this) {
            handleActiveStatus(this, it)
        }

        viewModel.getUserActiveError().observe(this) {
            handleAssignFailure(this, it)
        }
    }

    private fun handleAssignFailure(
        assignToOthersActivity: AssignToOthersActivity,
        model: ErrorModel
    ) {
        val intent = Intent(assignToOthersActivity, CaseListActivity::class.java).apply {
            // With CLEAR_TOP, an existing CaseListActivity in the task has every activity above
            // it, this one included, removed.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("isUserActiveFailure", true)
            // The error model's fields are copied one by one as extras, and the
            // isUserActiveFailure flag marks this outcome as the failure case.
            putExtra("errorMessage", model.message)
            putExtra("errorTitle", model.title)
            putExtra("buttonText", model.buttonText)
            putExtra("errorType", model.errorViewType)
        }
        assignToOthersActivity.startActivity(intent)
        // finish() closes this screen even when CLEAR_TOP finds no CaseListActivity to return to.
        assignToOthersActivity.finish()
    }

    companion object {
        private fun handleActiveStatus(
            assignToOthersActivity: AssignToOthersActivity,
            state: ActiveState
        ) {
            // Any state other than ACTIVE is ignored, which leaves the user on this screen.
            if (state == ActiveState.ACTIVE) {
                val intent = Intent(assignToOthersActivity, CaseListActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("isUserActiveSuccess", true)
                }
                assignToOthersActivity.startActivity(intent)
                assignToOthersActivity.finish()
            }
        }
    }
}
