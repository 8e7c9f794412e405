/*
 * Shows the V2 lead of the recording held by DataRecorder.INSTANCE in an ECGView, drawn in vector
 * mode from the start. Check boxes and buttons forward the user's clicks to the view. After each
 * marker-related click, the three calliper check boxes are re-read from the view, so the view's
 * state is what they display.
 */
package com.norvatra.trimobviewer.ecg.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvatra.trimobviewer.ecg.component.ECGView;

import ecg.EcgAnnotations;
import ecg.Lead;

import recorder.DataRecorder;

import com.norvatra.cardioanalyzer.R;
public final class FullLeadView extends AppCompatActivity
{
    private ECGView ecgView;
    private CheckBox zoomCheckBox;
    private CheckBox calliperOneCheckBox;
    private CheckBox calliperTwoCheckBox;
    private CheckBox calliperThreeCheckBox;
    private Button clearCalliperButton;
    private Button rasterButton;
    private Button vectorButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they would find
        // nothing.
        setContentView(R.layout.full_lead_view);

        // Initialize views
        ecgView = findViewById(R.id.ecgView);
        zoomCheckBox = findViewById(R.id.zoomCheckBox);
        calliperOneCheckBox = findViewById(R.id.calliperOneCheckBox);
        calliperTwoCheckBox = findViewById(R.id.calliperTwoCheckBox);
        calliperThreeCheckBox = findViewById(R.id.calliperThreeCheckBox);
        clearCalliperButton = findViewById(R.id.clearCalliperButton);
        rasterButton = findViewById(R.id.rasterButton);
        vectorButton = findViewById(R.id.vectorButton);

        // Show lead V2 in vector mode from start
        float[] rawData = DataRecorder.INSTANCE.getEcg().getEcgData().get(Lead.V2).getEcgRawData();
        // The V2 entry is looked up a second time for its annotations, and when it has none, null
        // is passed to setData instead of an annotation list.
        EcgAnnotations annotations = DataRecorder.INSTANCE.getEcg().getEcgData().get(Lead.V2).getEcgAnnotations();
        ecgView.setData(rawData,
                annotations != null ? annotations.getAnnotations() : null
                       , ECGView.RenderMode.VECTOR);

        // Sync checkbox states with view
        syncCheckBoxesWithView();

        // Set listeners
        zoomCheckBox.setOnClickListener(v -> {
            // The first check box hands its checked state to clearActiveMarkers, then resyncs the
            // calliper boxes, since clearing can switch markers off.
            ecgView.clearActiveMarkers(zoomCheckBox.isChecked());
            syncCheckBoxesWithView();
        });
        calliperOneCheckBox.setOnClickListener(v -> {
            // Each calliper box passes its new state to the view and then resets all three boxes
            // from the view, so a marker the view did not turn on shows unchecked again.
            ecgView.setMarkerOne(calliperOneCheckBox.isChecked());
            syncCheckBoxesWithView();
        });
        calliperTwoCheckBox.setOnClickListener(v -> {
            ecgView.setMarkerTwo(calliperTwoCheckBox.isChecked());
            syncCheckBoxesWithView();
        });
        calliperThreeCheckBox.setOnClickListener(v -> {
            ecgView.setMarkerThree(calliperThreeCheckBox.isChecked());
            syncCheckBoxesWithView();
        });
        clearCalliperButton.setOnClickListener(v -> {
            ecgView.resetMarkers();
            syncCheckBoxesWithView(); // Ensure checkboxes are updated after reset
        });
        rasterButton.setOnClickListener(v -> {
            // The raster and vector buttons change only the render mode; markers and check boxes
            // are left untouched.
            ecgView.showRaster();
            Toast.makeText(FullLeadView.this, "Raster mode activated", Toast.LENGTH_SHORT).show();
        });
        vectorButton.setOnClickListener(v -> {
            ecgView.showVector();
            Toast.makeText(FullLeadView.this, "Vector mode activated", Toast.LENGTH_SHORT).show();
        });
    }

    // Synchronize checkbox states with ECGView
    private void syncCheckBoxesWithView()
    {
        // Only the three calliper boxes are set here; zoomCheckBox keeps whatever the user
        // clicked. setChecked does not fire the OnClickListeners, so syncing cannot loop back into
        // the view.
        calliperOneCheckBox.setChecked(ecgView.isOneActive());
        calliperTwoCheckBox.setChecked(ecgView.isTwoActive());
        calliperThreeCheckBox.setChecked(ecgView.isThreeActive());
    }
}
