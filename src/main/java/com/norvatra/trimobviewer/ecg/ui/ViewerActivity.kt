/*
 * Hosts the ECG viewer. onCreate copies the launch intent's extras and the launcher's tracker into
 * the shared EcgSession, then hands the record path to ECGRawParser. Only inside the parser's
 * callback does it record the result, hide the loader and install the navigation graph. Back
 * presses, stops and user interactions are forwarded to CalliperTracker, the session tracker and
 * HeartBeatEmitter. Fragments reach the activity-scoped EcgViewModel and closeViewer through this
 * class.
 */
package com.norvatra.trimobviewer.ecg.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.core.HeartBeatEmitter
import com.norvatra.trimobviewer.ecg.ui.medianView.MedianDetailFragment
import databinding.ActivityViewerBinding
import app.json.ECGRawParser
import app.graph.EcgViewModel
import com.norvatra.cardioanalyzer.R
import ecg.session.EcgSession
import ecg.ViewerEvent
import ui.viewer.CalliperTracker
import recorder.DataRecorder
import ecg.AgeGroup
import ecg.QtcFormula
import mobviewer.MobViewerLauncher

class ViewerActivity : AppCompatActivity() {
    private val baseModel: EcgViewModel by viewModels()
    fun getViewModel(): EcgViewModel = baseModel

    fun closeViewer() {
        finish()
    }

    /**
     * Passes the model's feature views to the session tracker, and sends nothing when no tracker
     * is set.
     */
    fun reportViewerData() {
        EcgSession.tracker?.onFeatureHighlights(baseModel.featureViews)
    }

    private fun setupNavGraph() {
        val graphId = R.navigation.main_viewer_nav_graph

        val navHost = supportFragmentManager.findFragmentById(
            R.id.navHost
        ) as NavHostFragment
        val navController = navHost.navController

        val graph = navController.navInflater.inflate(graphId)

        // The start destination is set before the graph is assigned, because assigning a graph to
        // the controller navigates to its start destination.
        graph.setStartDestination(R.id.viewer)
        navController.graph = graph
    }

    override fun onBackPressed() {
        // Save lead name if we are on median screen
        val navHost = supportFragmentManager.findFragmentById(
            R.id.navHost
        )
        val navController = navHost?.let { NavHostFragment.findNavController(it) }
        // Leaving the median screen with Back stores its lead name in the previous entry's saved
        // state under "leadName", the same key MedianDetailFragment.onLeadSaved writes.
        if ((navController?.currentDestination?.id == R.id.medianDetail) && navHost != null) {
            val medianFragment = navHost.childFragmentManager.fragments[0] as? MedianDetailFragment
            val leadName = medianFragment?.getLeadName()
            navController?.previousBackStackEntry?.savedStateHandle?.set("leadName", leadName)
        }
        if (navController?.currentDestination?.id == R.id.viewer) {
            //on back pressed of main viewer, record exit event
            CalliperTracker.INSTANCE.sendEvent(ViewerEvent.VIEWER_EXIT.getEventData())
        }
        super.onBackPressed()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        Log.d("Trimobviewer", "User Interaction Received")
        HeartBeatEmitter.getInstance()?.onUserInteraction()
    }

    override fun onStop() {
        super.onStop()
        // The report goes out only when the model says data is pending, so a stop with nothing new
        // sends nothing.
        if (baseModel.hasPendingData()) {
            reportViewerData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loaderBinding = ActivityViewerBinding.inflate(layoutInflater)
        setContentView(loaderBinding.root)

        // The session that the host opened (MobViewerLauncher.open): the record and the case's QTc
        // formula and bradycardia threshold.
        EcgSession.tracker = MobViewerLauncher.tracker
        EcgSession.recordPath = intent.getStringExtra(MobViewerLauncher.EXTRA_ECG_DATA)
        EcgSession.recordName = intent.getStringExtra(MobViewerLauncher.EXTRA_CENTRE_ID)
        EcgSession.recordUrl = intent.getStringExtra(MobViewerLauncher.EXTRA_CASE_DATE_TIME)
        val qtcFormula = intent.getStringExtra(MobViewerLauncher.EXTRA_QTC_FORMULA)
        // Matched case-insensitively against each formula's value; a missing or unknown extra,
        // such as null, matches nothing and falls back to QtcFormula.QTC.
        EcgSession.qtcFormula = QtcFormula.values().find { it.value.equals(qtcFormula, ignoreCase = true) } ?: QtcFormula.QTC
        val threshold = intent.getStringExtra(MobViewerLauncher.EXTRA_SBRAD_THRESHOLD)
        // This is an exact string match on the threshold; with no match, sessionData is null.
        EcgSession.sessionData = AgeGroup.values().find { it.threshold == threshold }

        ECGRawParser.parse(
            EcgSession.recordPath ?: "", EcgSession.recordName, EcgSession.recordUrl
        ) {
            DataRecorder.record(it)
            EcgSession.recordName = ""
            loaderBinding.loaderEcgData.visibility = View.GONE
            // Navigation starts only here, so the viewer screen never opens before the parsed
            // record has been passed to DataRecorder.
            setupNavGraph()
        }
    }
}
