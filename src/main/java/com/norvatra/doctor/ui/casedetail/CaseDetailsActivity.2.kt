package com.norvatra.doctor.ui.casedetail

import analytics.AnalyticsTracker
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.network.Wrapper
import app.util.callback.BoolObjectCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.ErrorModel
import app.core.DateUtils
import app.databinding.CaseDetailBinding
import app.dialog.QtcTabDialogFragment
import errors.ErrorViewType
import kotlin.jvm.internal.Ref
import app.notes.ui.NoteAssignCallback
import ui.pager.MediaThumbnailAdapter
import app.ui.report.ExpansionState
import app.ui.report.MeasurementAdapter2
import app.ui.report.SuggestionSelectedListener
import session.SessionHelper
import app.snackbar.ErrorActionCallback
import app.snackbar.SnackbarType
import app.ui.BaseActivity
import util.showSnackBar

class CaseDetailsActivity : BaseActivity() ,  MediaThumbnailAdapter.MediaSelectionListener,
    BoolObjectCallback, NoteAssignCallback, AnalyticsTracker, SuggestionSelectedListener{

    enum class DeviceType {
        THA,
        MACHINE
    }

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private lateinit var binding: CaseDetailBinding

    private var placeholderDrawable: Drawable? = null

    private var isDirty: Boolean = false

    private var diagnosisFlag: Boolean? = null

    private var isRead: Boolean = false

    private var hasUpdated = false


    private var isConfigLoaded: Boolean = false

    private var graphLoaded: Boolean = false

    private var isReportLoaded: Boolean = false

    private val dateUtils: DateUtils

    private val measurementAdapter: MeasurementAdapter2

    // Toggles the description between two lines and its full length.
    private fun toggleDescriptionExpanded(state: Ref.ObjectRef<ExpansionState>, imageView: ImageView) {
        val descriptionText = binding.vitalsPanel.descriptionText
        val drawableRes = when (state.element) {
            ExpansionState.COLLAPSED -> {
                state.element = ExpansionState.EXPANDED
                descriptionText.maxLines = Int.MAX_VALUE
                R.drawable.ic_arrow_up
            }
            ExpansionState.EXPANDED -> {
                state.element = ExpansionState.COLLAPSED
                descriptionText.maxLines = 2
                R.drawable.ic_down_arrow
            }
            else -> return
        }
        imageView.setImageDrawable(ContextCompat.getDrawable(this, drawableRes))
    }

    // triggered on case action is completed.
    private fun onDiagnosisCompleted(wrapper: Wrapper) {
        // Clears the pending-update state before leaving, so the banner and the dirty flag do not
        // survive the finished action.
        hasUpdated = false
        binding.bannerContainer.visibility = View.GONE
        isConfigLoaded = true
        isDirty = false

        LocalBroadcastManager.getInstance(this@CaseDetailsActivity).sendBroadcast(

            Intent("ACTION_CASE_DIAGNOSED").also {
                // isConfigLoaded is set to true just above, so this extra is always true when the
                // broadcast is sent.
                it.putExtra("isDiagnosed", isConfigLoaded)
            })
        // The result carries isRead so the caller learns whether this case was marked read;
        // setResult must run before finish() to be delivered.
        Intent().also {
            it.putExtra("isRead", isRead)
            setResult(RESULT_OK, it)
            finish()
        }
    }

    private fun showQtcInfoPopup() {
        // Nothing is shown when there is no current case or it has no meta.
        viewModel.getCurrentCase()?.current?.meta?.let { meta ->
            QtcTabDialogFragment.getInstance(
                meta.qtcMeasurementType,
                meta.sBradThresholdType
            ).show(this@CaseDetailsActivity.supportFragmentManager, getString(
                R.string.qtc_info_popup_tag))
        }
    }

    private fun onDetailLoadError(error: ErrorModel) {
       hasUpdated = false
        binding.bannerContainer.visibility = View.GONE

        // A missing case counts as not rediagnosable, so the notes panel stays as it was.
        val isRediagnose = viewModel.getCurrentCase()?.allowRediagnosis == 1

        if(isRediagnose) {
            binding.notesPanel.contentView.visibility = View.VISIBLE
        }

        // Unsaved input keeps the action sheet open and expanded so it can be retried; otherwise
        // only the swipe button comes back.
        if (isDirty) {
            handleFab()
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            binding.swipeButton.visibility = View.VISIBLE
        }

        when (error) {
            is ErrorModel.BasicErrorModel -> {
                when (error.errorViewType) {
                    ErrorViewType.UNAUTHORISED,
                    ErrorViewType.NORVATRA_ERROR_SESSION_EXPIRE,
                    ErrorViewType.NO_INTERNET,
                    ErrorViewType.SSL_HANDSHAKE_FAILED,
                    ErrorViewType.SOMETHING_WENT_WRONG -> {
                        // These errors end the session before the error layout is shown.
                        SessionHelper.logout()
                        showErrorLayout(error)

                    }
                    ErrorViewType.USER_INACTIVE -> {
                        showUserInactiveDialog()
                    }
                    else -> {
                        showCoordinatedError(error, ErrorActionCallback.FETCH_DETAIL)
                    }
                }
            }
            is ErrorModel.CaseActionErrorModel -> {
                binding.root.showSnackBar(
                    error.message,
                    when (error.errorType) {
                             // A partial failure shows a warning; every other case-action error
                             // shows an error.
                             ErrorModel.CaseActionErrorModel.CaseActionErrorType.PARTIAL_ERROR -> SnackbarType.WARNING_SNACKBAR
                                 else -> SnackbarType.ERROR_SNACKBAR
                               }
                )
            }
        }
    }

    private fun onBackButtonClick() {
        onBackLabelClick()
    }

    private fun onCaseRead(wrapper: Wrapper) {
        isRead = true
    }

   private fun showCaseId(textView: TextView) {
       // With no current case, the text is set to null and the view shows empty.
       textView.text = viewModel.getCurrentCase()?.caseId
   }

    private fun onCaseLoadError(error: ErrorModel) {
        // A failed load means the case is not reported as read in the result set on finish.
        isRead =false
        when (error) {
            is ErrorModel.BasicErrorModel -> {
                when (error.errorViewType) {
                    ErrorViewType.UNAUTHORISED,
                    ErrorViewType.NORVATRA_ERROR_SESSION_EXPIRE,
                    ErrorViewType.NO_INTERNET,
                    ErrorViewType.SSL_HANDSHAKE_FAILED,
                    ErrorViewType.SOMETHING_WENT_WRONG -> {
                        SessionHelper.logout()
                        showErrorLayout(error)

                    }
                    ErrorViewType.USER_INACTIVE -> {
                        showUserInactiveDialog()
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
