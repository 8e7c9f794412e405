/*
 * Drives the app end to end under Robolectric with native graphics so that views really draw. Each
 * UI test goes through openViewer, which logs in, opens a case and taps its ECG button. It then
 * works the viewer with clicks, synthetic taps and pinches. It checks the results by visible
 * texts, scroll offsets and pixel snapshots compared before and after an action. The shared driver
 * starts the backend and the activities and is stopped after each test. The last test skips the
 * UI, feeds JSON straight to ECGRawParser and waits for its callback.
 */
package com.norvatra.doctor.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.AppDriver;
import com.norvatra.doctor.DoctorApplication;
import com.norvatra.trimobviewer.ecg.component.ECGView;
import com.norvatra.trimobviewer.ecg.component.GraphView;
import com.norvatra.trimobviewer.ecg.ui.FullLeadView;
import com.norvatra.trimobviewer.ecg.ui.ViewerActivity;
import com.norvatra.doctor.utils.ZoomView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import app.assignment.ActiveState;
import app.assignment.CaseListAdapter;
import app.json.ECGRawParser;
import ecg.Ecg;
import ecg.Lead;
import ecg.LeadData;

/**
 * The ECG viewer opened from a case's ECG button, on the stand-in's recordings: the twelve leads,
 * one lead, its median beat with callipers and labels, FullLeadView; then the parser's branches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    private static final String PT1001 = "6513270e-269e-0d37-f2a7-4de452e6b438";
    private static final String PT1003 = "9531985d-5d9d-c9f8-1818-e811892f902b"; // QTc 484, T axis 90

    /**
     * JUnit makes a new instance for each test, so each test gets its own driver, and stop() runs
     * after each test whether it passes or fails.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void viewerFromACaseShowsTwelveLeadsInLeadOrderAndFlaggedMeasurements() throws Exception {
        Activity viewer = openViewer(PT1003);
        ViewGroup grid = viewer.findViewById(R.id.grid_layout);
        // The tiles run row by row over three rows of four columns, so each column holds one
        // group: I/II/III, aVR/aVL/aVF, V1–V3 and V4–V6.
        assertEquals(List.of("I", "aVR", "V1", "V4", "II", "aVL", "V2", "V5", "III", "aVF", "V3", "V6"), tileNames(grid));
        for (int i = 0; i < 12; i++) {
            assertNotNull("a trace in tile " + i, find(grid.getChildAt(i), GraphView.class));
        }
        assertTrue(AppDriver.visibleTexts(viewer.findViewById(R.id.app_bar)).contains("61 | Male"));

        // The seek bar moves every lead to the same place.
        ((SeekBar) viewer.findViewById(R.id.seek_bar)).setProgress(40);
        // Each tile has its own HorizontalScrollView, and progress 40 must leave every one of them
        // at scrollX 40.
        List<Integer> scrolled = new ArrayList<>();
        for (HorizontalScrollView scroll : findAll(grid, HorizontalScrollView.class)) {
            // A smooth scroll only reaches its target after its animation runs, so reading scrollX
            // without settling would give a value part way there.
            settleScroll(scroll);
            scrolled.add(scroll.getScrollX());
        }
        assertEquals(Arrays.asList(40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40), scrolled);

        ((ViewGroup) viewer.findViewById(R.id.tabs)).getChildAt(0).performClick();
        RecyclerView details = viewer.findViewById(R.id.detailsList);
        // The details list fills after the tab switch, so the rows are read only once it is shown
        // and has children.
        AppDriver.waitUntil("the measurements", () -> details.isShown() && details.getChildCount() > 0);
        // Values outside EcgMeasurement's ranges (QTc over 450 ms, T axis over 75°) are flagged.
        assertEquals(List.of("QTcB: 484 ms !", "VR: 88 bpm", "AR: 88 bpm", "PR: 170 ms", "QRSD: 100 ms", "PAxis: 50°",
                "RRVar: 4%", "TAxis: 90° !"), rows(details, viewer.getColor(R.color.measurementFlagged)));
        // RAxis is not a row of the details list; it is drawn in its own view.
        assertTrue(AppDriver.visibleTexts(viewer.findViewById(R.id.rAxisView)).containsAll(List.of("RAxis", "20°")));
    }

    @Test
    public void theLeadsShowUnderALocaleThatWritesADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        // Germany writes 0,5 rather than 0.5. The old default is restored in finally so that later
        // tests keep their locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity viewer = openViewer(PT1001);
            assertNotNull(find(((ViewGroup) viewer.findViewById(R.id.grid_layout)).getChildAt(0), GraphView.class));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void leadTileOpensItsDetailThenTheMedianWithLabelsAndCallipers() throws Exception {
        Activity viewer = openViewer(PT1001);
        // Index 6 is V2 in the order checked above. Child 1 is the tile's name text, the same view
        // tileNames reads.
        ViewGroup tile = (ViewGroup) ((ViewGroup) viewer.findViewById(R.id.grid_layout)).getChildAt(6);
        tile.getChildAt(1).performClick(); // V2
        // leadTitle exists only once the single-lead screen is shown, so this waits for the screen
        // change.
        AppDriver.waitUntil("the single lead", () -> viewer.findViewById(R.id.leadTitle) != null);
        assertEquals("Lead V2", text(viewer, R.id.leadTitle));
        GraphView trace = find(viewer.findViewById(R.id.annotationLayout), GraphView.class);
        assertNotNull(trace);
        // Taken before any calliper is placed; it is the baseline for the calliper check and for
        // lead II at the end.
        int[] v2 = pixels(trace);
        assertFalse("the trace is drawn", Arrays.equals(v2, blank(trace)));
        ((CheckBox) viewer.findViewById(R.id.calliperOne)).performClick();
        // Lets the checkbox change take effect before the taps, so the taps place calliper ends
        // rather than going elsewhere.
        AppDriver.idle();
        // Two taps, at a quarter and at half the width, give the calliper its two ends.
        tap(trace, trace.getWidth() / 4f);
        tap(trace, trace.getWidth() / 2f);
        assertFalse("a calliper on the lead", Arrays.equals(v2, pixels(trace)));

        viewer.findViewById(R.id.medianLink).performClick();
        AppDriver.waitUntil("the median beat", () -> viewer.findViewById(R.id.rowLayout) != null);
        ViewGroup row = viewer.findViewById(R.id.rowLayout);
        assertEquals("Lead V2", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals(List.of("QTcB: 410 ms", "PR: 160 ms", "QRS: 92 ms"),
                AppDriver.visibleTexts(viewer.findViewById(R.id.secondList)).subList(0, 3));
        assertTrue(AppDriver.visibleTexts(viewer.findViewById(R.id.secondList)).contains("R: 0.4 mV"));
        GraphView median = find(viewer.findViewById(R.id.contentLayout), GraphView.class);
        // The snapshot with name labels and no callipers, used as the baseline for the toggle and
        // clear checks.
        int[] names = pixels(median);

        // NAME/VOLT: the points' labels change from names to voltages and back.
        TextView labels = (TextView) row.getChildAt(1);
        labels.performClick();
        AppDriver.idle();
        int[] volts = pixels(median);
        assertFalse("voltage labels are drawn", Arrays.equals(names, volts));
        labels.performClick();
        AppDriver.idle();
        // A second click brings back the exact name-label pixels, so the labels toggle between two
        // states only.
        assertArrayEquals(names, pixels(median));

        // Callipers one to three, each placed with two taps; unticking clears them.
        int[] before = names;
        // Each pass compares with the previous snapshot, so each new calliper must add to the
        // drawing. Taps fall at (1+i)/8 and (5+i)/8 of the width: 1/8 and 5/8 for the first, 3/8
        // and 7/8 for the third.
        for (int i = 0; i < 3; i++) {
            ((CheckBox) row.getChildAt(2 + i)).performClick();
            AppDriver.idle();
            tap(median, median.getWidth() * (1 + i) / 8f);
            tap(median, median.getWidth() * (5 + i) / 8f);
            int[] after = pixels(median);
            assertFalse("calliper " + (i + 1) + " is drawn", Arrays.equals(before, after));
            before = after;
        }
        // Unticked from three back to one; the final compare with the baseline proves all three
        // are erased.
        for (int i = 2; i >= 0; i--) {
            ((CheckBox) row.getChildAt(2 + i)).performClick();
            AppDriver.idle();
        }
        assertArrayEquals(names, pixels(median));

        // Another lead picked in the median screen comes back to the single-lead screen on save.
        RecyclerView picker = viewer.findViewById(R.id.firstList);
        ((ViewGroup) picker.findViewHolderForAdapterPosition(4).itemView).getChildAt(0).performClick(); // II
        AppDriver.idle();
        assertEquals("Lead II", ((TextView) row.getChildAt(0)).getText().toString());
        ((ViewGroup) ((ViewGroup) viewer.findViewById(R.id.appBar)).getChildAt(0)).getChildAt(0).performClick();
        // The save control is the first child of the app bar's first child. leadTitle reappears
        // only when the single-lead screen is back.
        AppDriver.waitUntil("the single lead again", () -> viewer.findViewById(R.id.leadTitle) != null);
        assertEquals("Lead II", text(viewer, R.id.leadTitle));
        GraphView leadII = find(viewer.findViewById(R.id.annotationLayout), GraphView.class);
        // Compared with the V2 snapshot, so a V2 trace left on screen would fail here.
        assertFalse("lead II is drawn", Arrays.equals(v2, pixels(leadII)));
    }

    @Test
    public void fullLeadViewStartedByTheHostZoomsAndSetsMarkers() throws Exception {
        // The viewer is opened first, and FullLeadView is then started by its class name instead
        // of from a viewer control.
        openViewer(PT1001);
        Activity full = driver.start(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.norvatra.trimobviewer.ecg.ui.FullLeadView"));
        assertEquals(FullLeadView.class, full.getClass());
        ECGView ecg = full.findViewById(R.id.ecgView);
        // Baseline with no markers; the clear button must return the view to exactly these pixels.
        int[] plain = pixels(ecg);
        assertFalse("lead V2 is drawn", Arrays.equals(plain, blank(ecg)));

        CheckBox one = full.findViewById(R.id.calliperOneCheckBox);
        one.performClick();
        assertTrue(one.isChecked());
        tap(ecg, ecg.getWidth() / 4f);
        tap(ecg, ecg.getWidth() / 2f);
        assertFalse("marker one is drawn", Arrays.equals(plain, pixels(ecg)));
        CheckBox two = full.findViewById(R.id.calliperTwoCheckBox);
        two.performClick();
        // Ticking marker two unticks marker one, so only one marker takes touches at a time.
        assertEquals(List.of(false, true), List.of(one.isChecked(), two.isChecked()));
        full.findViewById(R.id.clearCalliperButton).performClick();
        assertEquals(List.of(false, false), List.of(one.isChecked(), two.isChecked()));
        assertArrayEquals(plain, pixels(ecg));

        // Zoom: the markers stop taking touches, and two fingers zoom the trace in.
        one.performClick();
        // Marker one is ticked again so the check below shows that turning zoom on unticks it.
        full.findViewById(R.id.zoomCheckBox).performClick();
        assertFalse(one.isChecked());
        // The ZoomView is the ECGView's grandparent; the pinch goes to it, and its snapshot
        // includes the zoomed trace.
        ZoomView zoom = (ZoomView) ecg.getParent().getParent();
        pinch(zoom);
        // With the fingers 20 px apart at first and 320 px at the end, the zoom must pass 1.2.
        assertTrue("zoomed in: " + zoom.getZoom(), zoom.getZoom() > 1.2f);
        assertFalse("the zoomed trace is drawn", Arrays.equals(plain, pixels(zoom)));
    }

    @Test
    public void parserLeavesOutAMissingBlockAndAColumnOfNoKnownLead() {
        // No tsl block: the traces stand, with no median beats or measurements.
        String header = "[\"Time\",\"I\",\"II\",\"III\",\"aVR\",\"aVL\",\"aVF\",\"V1\",\"V2\",\"V3\",\"V4\",\"V5\",\"V6\"]";
        // Column 0 is Time and column k holds k and -k, so V6 in column 12 gives {12, -12}.
        String rows = "[[0,1,2,3,4,5,6,7,8,9,10,11,12],[2,-1,-2,-3,-4,-5,-6,-7,-8,-9,-10,-11,-12]]";
        // Age and Gender are given, but there is no median or measurement block, so those fields
        // stay null.
        Ecg ecg = parse("{\"Sl12\":{\"Age\":\"50\",\"Gender\":\"Female\",\"DataFormat\":{\"ECG\":" + header
                + "},\"Data\":{\"ECG\":" + rows + "}}}");
        assertEquals(12, ecg.getEcgData().size());
        LeadData v6 = ecg.getEcgData().get(Lead.V6);
        assertArrayEquals(new float[]{12f, -12f}, v6.getEcgRawData(), 0f);
        assertNull(v6.getMedianRawData());
        assertNull(v6.getMedianMeasurements());
        assertNull(ecg.getEcgData().get(Lead.II).getEcgAnnotations());
        // Each measurement keeps its name, but its value, the pair's second, is null.
        for (kotlin.Pair<?, String> measurement : ecg.getMeasurements().getMeasurements()) {
            assertNull(measurement.getSecond());
        }

        // A column whose label is no lead of the table is left out; the others keep their data.
        ecg = parse("{\"Sl12\":{\"DataFormat\":{\"ECG\":" + header.replace("\"aVL\"", "\"V4R\"")
                + "},\"Data\":{\"ECG\":" + rows + "}}}");
        // Twelve columns of leads less the V4R one leave 11 leads, and aVF keeps column 6, {6,
        // -6}, so the columns do not shift.
        assertEquals(11, ecg.getEcgData().size());
        assertNull(ecg.getEcgData().get(Lead.AVL));
        assertArrayEquals(new float[]{6f, -6f}, ecg.getEcgData().get(Lead.AVF).getEcgRawData(), 0f);
    }

    // ---- steps ----

    /** Logs drsmith in, opens the case from the list and taps its ECG button once the ECG is in. */
    private Activity openViewer(String taskId) throws Exception {
        driver.startBackend(null);
        Activity list = driver.login("northclinic", "drsmith", "heart123");
        // The case row is clicked only once the app reports ACTIVE.
        AppDriver.waitUntil("the active state", () -> DoctorApplication.currentState() == ActiveState.ACTIVE);
        AppDriver.caseRowView(list, 0, taskId).performClick();
        // followStarted returns the activity that the last click started.
        Activity detail = driver.followStarted();
        View ecgButton = detail.findViewById(R.id.show_ecg_graph);
        // The ECG button is shown only once the ECG has arrived, so clicking it earlier could do
        // nothing.
        AppDriver.waitUntil("the ECG button", ecgButton::isShown);
        ecgButton.performClick();
        Activity viewer = driver.followStarted();
        assertEquals(ViewerActivity.class, viewer.getClass());
        // The viewer fills its grid after it starts, so the test returns only once all twelve
        // tiles exist.
        AppDriver.waitUntil("the twelve leads", () -> viewer.findViewById(R.id.grid_layout) != null
                && ((ViewGroup) viewer.findViewById(R.id.grid_layout)).getChildCount() == 12);
        return viewer;
    }


    private static Ecg parse(String json) {
        // The callback may run on another thread, so the result goes through an AtomicReference,
        // and waitUntil polls it.
        AtomicReference<Ecg> parsed = new AtomicReference<>();
        ECGRawParser.INSTANCE.parse(json, "Centre", "2025-12-06", ecg -> {
            parsed.set(ecg);
            // A Kotlin function type called from Java must return Unit.
            return kotlin.Unit.INSTANCE;
        });
        AppDriver.waitUntil("the parse", () -> parsed.get() != null);
        return parsed.get();
    }

    private static List<String> tileNames(ViewGroup grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return names;
    }

    /** Each row of the list as its texts, marked with "!" where a text has the flag colour. */
    private static List<String> rows(RecyclerView list, int flagColour) {
        List<String> rows = new ArrayList<>();
        // RecyclerView binds only rows near the visible ones, so each row is scrolled to and idled
        // before its holder is read. An unbound row would give a null holder.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.idle();
            StringBuilder row = new StringBuilder();
            boolean flagged = false;
            for (TextView text : findAll(list.findViewHolderForAdapterPosition(i).itemView, TextView.class)) {
                row.append(text.getText());
                // One text in the flag colour marks the whole row; for example the QTcB row gets "
                // !" added.
                flagged |= text.getCurrentTextColor() == flagColour;
            }
            rows.add(flagged ? row + " !" : row.toString());
        }
        return rows;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A smooth scroll runs its animation to the end. */
    private static void settleScroll(HorizontalScrollView scroll) {
        // Advancing the main looper's clock by a second runs the scroll animation's frames.
        // computeScroll then applies the scroller's final offset to scrollX.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scroll.computeScroll();
    }

    /** A finger put down and lifted at x, half way down the view. */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Same down time and the same spot, 50 ms later, so the view sees a tap rather than a
        // drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle();
    }

    /** Two fingers that move apart from the middle of the view. */
    private static void pinch(View view) {
        long t = SystemClock.uptimeMillis();
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        // The first finger lands 10 px left of centre; the second goes down as pointer index 1 at
        // 10 px right, a 20 px span.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - 10, cy, 0));
        view.dispatchTouchEvent(twoFingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 10));
        for (int step = 1; step <= 10; step++) {
            // Step n puts each finger 10 + 15n px from the centre, so after ten steps the span has
            // grown from 20 px to 320 px.
            view.dispatchTouchEvent(twoFingers(t, t + 10 + step * 20, MotionEvent.ACTION_MOVE, cx, cy, 10 + step * 15));
        }
        view.dispatchTouchEvent(twoFingers(t, t + 300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 160));
        // The second finger lifts first; the first finger, still at cx - 160, then ends the
        // gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, cx - 160, cy, 0));
        AppDriver.idle();
    }

    private static MotionEvent twoFingers(long down, long time, int action, float cx, float cy, float half) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i].x = i == 0 ? cx - half : cx + half;
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Two pointers with meta state, button state, device id, edge flags, source and flags all
        // 0, and x and y precision 1.
        return MotionEvent.obtain(down, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** What the view draws, pixel by pixel. */
    private static int[] pixels(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[view.getWidth() * view.getHeight()];
        bitmap.getPixels(pixels, 0, view.getWidth(), 0, 0, view.getWidth(), view.getHeight());
        return pixels;
    }

    private static int[] blank(View view) {
        // All zeros is the fully transparent ARGB frame, which is what a view that draws nothing
        // yields.
        return new int[view.getWidth() * view.getHeight()];
    }

    private static <T extends View> T find(View root, Class<T> type) {
        List<T> found = findAll(root, type);
        // Gives the first match of a depth-first search, with the root before its children, or
        // null when there is none.
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself counts, so find on a GraphView returns that view.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
