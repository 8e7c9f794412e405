/*
 * Draws an ECG trace with its grid, reference line, highlighted sample spans, annotation labels,
 * point markers and tick labels, and lets the user place up to three calipers that measure time
 * and voltage between two points. Data enters through setData, which stores the samples and scale
 * values and calls redraw. In RASTER mode everything except the calipers is painted once into a
 * cached bitmap sized in onSizeChanged, and onDraw copies that bitmap and then paints the calipers
 * live; in VECTOR mode onDraw paints everything each frame. While a caliper is enabled,
 * onTouchEvent sends touches through handleTouch to onTouchDown or onTouchMove, which move the
 * active Marker through the HIDDEN, ONE, TWO and THREE stages. Touch positions are mapped into
 * view space with the zoom matrix that onDraw last read.
 */
package com.norvatra.trimobviewer.ecg.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Range;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;

import marker.Marker;
import marker.MarkerKind;
import marker.MarkerPart;
import marker.MarkerStage;

import kotlin.collections.CollectionsKt;

import ecg.EcgAnnotations;
import ecg.EcgViewData;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.leads.AnnotationValueType;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.utils.ZoomView;
import ui.viewer.DebugLogger;
import ui.viewer.FloatFormatKt;
import ui.viewer.GraphScaleCalculator;

public final class GraphView extends View {

    /**
     * Raw sample values, one per index. Index i is drawn at x = i * pixelsPerSample and at the y
     * that toPixelY gives for the sample; sampleCount mirrors the array length.
     */
    private float[] samples;
    /**
     * Keyed point markers. drawPoints uses only the Integer index of each entry, placing a circle
     * on the trace at that sample.
     */
    private HashMap<String, Pair<Integer, Float>> points;
    /**
     * Labelled annotations: a name plus a sample index and a value. drawAnnotations sorts them
     * through GraphScaleCalculator before placing their text.
     */
    private List<Pair<String, Pair<Integer, Float>>> markers;
    /**
     * Sample index spans that are redrawn in the highlight colour. Each Range is walked from lower
     * inclusive to upper exclusive.
     */
    private List<Pair<String, Range<Integer>>> ranges;
    /**
     * Tick names paired with a sample index. drawTicks places a dot on the trace and the name in a
     * fixed row near the top.
     */
    private List<Pair<String, Integer>> labels;

    /**
     * Which caliper receives touches. handleTouch tests them in the order one, two, three, so only
     * the first active flag counts. Each enable setter clears the other two.
     */
    private boolean calliperOneActive, calliperTwoActive, calliperThreeActive;
    /**
     * Which calipers drawCalipers paints. A caliper stays drawn while another one is active, so
     * several can be visible at once.
     */
    private boolean calliperOneDrawn, calliperTwoDrawn, calliperThreeDrawn;

    private final Marker calliperOne = new Marker(MarkerKind.ONE);
    private final Marker calliperTwo = new Marker(MarkerKind.TWO);
    private final Marker calliperThree = new Marker(MarkerKind.THREE);
    private Paint calliperOnePaint, calliperTwoPaint, calliperThreePaint;
    private Paint calliperOneFillPaint, calliperTwoFillPaint, calliperThreeFillPaint;
    /**
     * Enabled markers in the order they were added or last touched. The last entry is the topmost
     * caliper: a THREE-stage drag moves only that one, and a THREE-stage tap moves the touched
     * caliper to the end.
     */
    private ArrayList<Marker> calipers = new ArrayList<>();

    private int sampleCount;
    /**
     * Median level from the data; when null, no reference line is drawn.
     */
    private Float referenceValue;
    /**
     * These scale values are written only by setData and are read by every coordinate conversion
     * and draw method.
     */
    private float baseline, pixelsPerSample, amplitudeScale, gridSize;

    /**
     * Zoom matrix values read from the ZoomView in each onDraw. The code treats index 0 and 2 as x
     * scale and translation, and 4 and 5 as y scale and translation. Null means no zoom parent was
     * found, and touches map unchanged.
     */
    private float[] matrixValues;
    /**
     * Size from the last onSizeChanged. rebuildBitmap does nothing while either value is zero.
     */
    private int viewWidth, viewHeight;
    /**
     * Holds everything drawAll paints in RASTER mode. It is replaced on each rebuild and copied
     * into bounds by onDraw.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private final Rect bounds = new Rect();

    /**
     * Starts as RASTER. This decides whether redraw and onSizeChanged rebuild the bitmap, and
     * whether onDraw copies the bitmap or repaints.
     */
    private ECGView.RenderMode renderMode = ECGView.RenderMode.RASTER;

    private Paint tracePaint, gridMinorPaint, gridMajorPaint;
    private Paint pointPaint, labelPaint;
    private Paint referencePaint, markerPaint, highlightPaint;
    private Paint rangeStrokePaint, measurePaint;

    /**
     * Four outline colours for drawRangeBox, drawn from the innermost ring outward.
     */
    private Integer[] rangeColors;

    /**
     * Run from drawCalliper on every draw in which the matching caliper is active and its marker
     * is in stage TWO, so they can fire many times during one drag.
     */
    private Function0<Unit> calliperOneCallback;
    private Function0<Unit> calliperTwoCallback;
    private Function0<Unit> calliperThreeCallback;

    /**
     * NAME makes drawAnnotations show the annotation name; any other value shows the formatted
     * value.
     */
    private AnnotationValueType labelType;

    /**
     * When true, point radii, stroke widths and text sizes become fractions of the view width
     * instead of fixed pixel sizes.
     */
    private boolean scaleEnabled;



    /**
     * This two-argument form is the constructor that layout inflation calls. Paints are created
     * once here; their widths and text sizes are set later, when sizes or data are known.
     */
    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
        initPaints();
    }

    /**
     * Maps a touch x back into unzoomed view space by undoing translation, then scale. Example:
     * scale 2, translation -100 and touch 300 give (100 + 300) / 2 = 200.
     */
    private float toDataX(float touchX) {
        float scaleX = matrixValues != null ? matrixValues[0] : 1f;
        float translateX = matrixValues != null ? matrixValues[2] : 0f;
        return (-translateX + touchX) / scaleX;
    }

    /**
     * Same inverse mapping as toDataX for y, using the y scale and translation from the matrix.
     */
    private float toDataY(float touchY) {
        float scaleY = matrixValues != null ? matrixValues[4] : 1f;
        float translateY = matrixValues != null ? matrixValues[5] : 0f;
        return (-translateY + touchY) / scaleY;
    }

    /**
     * Keeps a caliper x on the view. Negative values become 0 and values above the width become
     * width - pixelsPerSample. Example: width 1000, pixelsPerSample 2, x 1200 gives 998 and x -5
     * gives 0. A value exactly equal to the width is kept.
     */
    private float clampX(float x) {
        float width = getWidth();
        return x < 0 ? 0f : (x > width ? width - pixelsPerSample: x);
    }

    /**
     * Truncates toward zero. Example: x 101 with pixelsPerSample 2 gives index 50. A negative x
     * between -pixelsPerSample and 0 also gives index 0.
     */
    private int toIndex(float x) {
        return (int) (x / pixelsPerSample);
    }

    /**
     * Larger values sit higher on screen. Example: baseline 400, amplitudeScale 100 and value 1.5
     * give y = 400 - 150 = 250.
     */
    private float toPixelY(float v) {
        return baseline - (v * amplitudeScale);
    }


    private void initContext(Context context) {
    }

    /**
     * Sets only colours, styles and anti-aliasing. Stroke widths and text sizes are assigned by
     * drawGrid, drawTrace, drawReferenceLine, drawTicks, drawAnnotations and onSizeChanged just
     * before use.
     */
    private void initPaints() {
        tracePaint = new Paint();
        tracePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tracePaint.setAntiAlias(true);
        tracePaint.setStrokeJoin(Paint.Join.ROUND);
        tracePaint.setStrokeCap(Paint.Cap.ROUND);

        gridMinorPaint = new Paint();
        gridMinorPaint.setColor(ContextCompat.getColor(getContext(), R.color.gridMinor));

        gridMajorPaint = new Paint();
        gridMajorPaint.setColor(ContextCompat.getColor(getContext(), R.color.gridMajor));

        referencePaint = new Paint();
        referencePaint.setColor(ContextCompat.getColor(getContext(), R.color.referenceLine));

        pointPaint = new Paint();
        pointPaint.setColor(ContextCompat.getColor(getContext(), R.color.annotationPoint));
        pointPaint.setAntiAlias(true);

        markerPaint = new Paint();
        markerPaint.setColor(ContextCompat.getColor(getContext(), R.color.intervalHighlight));
        markerPaint.setAntiAlias(true);

        labelPaint = new Paint();
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.labelText));
        labelPaint.setAntiAlias(true);

        calliperOnePaint = new Paint();
        calliperOnePaint.setColor(ContextCompat.getColor(getContext(), R.color.calliperOne));
        calliperOnePaint.setAntiAlias(true);

        calliperTwoPaint = new Paint();
        calliperTwoPaint.setColor(ContextCompat.getColor(getContext(), R.color.calliperTwo));
        calliperTwoPaint.setAntiAlias(true);

        calliperThreePaint = new Paint();
        calliperThreePaint.setColor(ContextCompat.getColor(getContext(), R.color.calliperThree));
        calliperThreePaint.setAntiAlias(true);

        highlightPaint = new Paint();
        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setAntiAlias(true);

        calliperOneFillPaint = new Paint();
        calliperOneFillPaint.setColor(ContextCompat.getColor(getContext(), R.color.calliperOneFill));
        calliperOneFillPaint.setStyle(Paint.Style.FILL);
        calliperOneFillPaint.setAntiAlias(true);

        calliperTwoFillPaint = new Paint();
        calliperTwoFillPaint.setColor(ContextCompat.getColor(getContext(), R.color.calliperTwoFill));
        calliperTwoFillPaint.setStyle(Paint.Style.FILL);
        calliperTwoFillPaint.setAntiAlias(true);

        calliperThreeFillPaint = new Paint();
        calliperThreeFillPaint.setColor(ContextCompat.getColor(getContext(), R.color.calliperThreeFill));
        calliperThreeFillPaint.setStyle(Paint.Style.FILL);
        calliperThreeFillPaint.setAntiAlias(true);

        rangeStrokePaint = new Paint();
        rangeStrokePaint.setStyle(Paint.Style.STROKE);
        rangeStrokePaint.setAntiAlias(true);
        rangeStrokePaint.setStrokeWidth(5f);

        measurePaint = new Paint();
        measurePaint.setColor(ContextCompat.getColor(getContext(), R.color.measureText));
        measurePaint.setAntiAlias(true);
        measurePaint.setStrokeWidth(2f);

        rangeColors = new Integer[]{
                ContextCompat.getColor(getContext(), R.color.boxRingOne),
                ContextCompat.getColor(getContext(), R.color.boxRingTwo),
                ContextCompat.getColor(getContext(), R.color.boxRingThree),
                ContextCompat.getColor(getContext(), R.color.boxRingFour)
        };

    }

    /**
     * Inclusive test that works whichever end of the marker is larger. Example: start 300 and end
     * 100 give the span 100 to 300, so x 200 is inside and x 301 is not.
     */
    private boolean isWithin(float x, Marker marker) {
        float rangeStart, rangeEnd;
        if (marker.getEnd() < marker.getStart()) {
            rangeStart = marker.getEnd();
            rangeEnd = marker.getStart();
        } else {
            rangeStart = marker.getStart();
            rangeEnd = marker.getEnd();
        }
        return x >= rangeStart && x <= rangeEnd;
    }

    /**
     * invalidate only schedules a later draw, so the bitmap rebuilt on the next line is ready
     * before onDraw copies it in RASTER mode.
     */
    private void redraw() {
        invalidate();
        if (renderMode == ECGView.RenderMode.RASTER) {
            rebuildBitmap();
        }
    }

    // Shifts the range back inside the view; null when it already fits
    private Pair<Float, Float> clampRange(Pair<Float, Float> range) {
        // The right limit is width - pixelsPerSample, the same edge that clampX uses, and the span
        // keeps its length. Example with width 1000 and pixelsPerSample 2: (-30, 70) becomes (0,
        // 100) and (950, 1050) becomes (898, 998). A reversed range (70, -30) becomes (100, 0), so
        // the start stays on the same side as the end.
        float startX, endX;
        float lower = range.getFirst();
        float upper = range.getSecond();
        float rangeDiff = Math.abs(lower - upper);
        if (lower < upper) {
            if (lower < 0) {
                startX = 0f;
                endX = startX + rangeDiff;
            } else if (upper > getWidth() - pixelsPerSample) {
                endX = getWidth() - pixelsPerSample;
                startX = endX - rangeDiff;
            } else {
                return null;
            }
        } else {
            if (upper < 0) {
                endX = 0f;
                startX = endX + rangeDiff;
            } else if (lower > getWidth() - pixelsPerSample) {
                startX = getWidth() - pixelsPerSample;
                endX = startX - rangeDiff;
            } else {
                return null;
            }
        }
        return new Pair<>(startX, endX);
    }

    /**
     * Handles a tap for the active marker according to its stage. The return value is the
     * onTouchEvent result; returning false on a down means Android sends no further events of that
     * gesture to this view.
     */
    private boolean onTouchDown(float x, float y, Marker marker) {
        x = clampX(toDataX(x));
        y = toDataY(y);
        switch (marker.getStage()) {
            case HIDDEN: {
                DebugLogger.INSTANCE.log("Stage: Down Hidden");
                // First tap places the start edge; stage ONE then lets a drag adjust it.
                marker.setStart(x);
                marker.setStage(MarkerStage.ONE);
                invalidate();
                return true;
            }
            case ONE: {
                DebugLogger.INSTANCE.log("Stage: Down One");
                // Second tap fixes the end edge and the height of the horizontal measuring line.
                marker.setEnd(x);
                marker.setY(y);
                marker.setStage(MarkerStage.TWO);
                invalidate();
                return true;
            }
            case TWO: {
                DebugLogger.INSTANCE.log("Stage: Down Two");
                // A tap that arrives while the marker is still in stage TWO finishes it. It also
                // re-centres every enabled caliper whose span holds x, not only this marker. With
                // no such caliper the method returns false.
                boolean isUpdated = false;
                marker.setStage(MarkerStage.THREE);
                for (Marker scanning : calipers) {
                    if (isWithin(x, scanning)) {
                        scanning.setCenter(x);
                        scanning.setY(y);
                        adjustCalliper(scanning);
                        invalidate();

                        if (!isUpdated) {
                            isUpdated = true;
                        }
                    }
                }
                return isUpdated;
            }
            case THREE: {
                DebugLogger.INSTANCE.log("Stage: Down Three");
                // Only the first caliper whose span holds x is moved to the end of the list. The
                // loop returns at once after the move, so the list is never changed twice in one
                // pass.
                boolean isTouched = false;
                for (Marker scanning : calipers) {
                    if (isWithin(x, scanning) && !isTouched) {
                        isTouched = true;
                    }
                    if (isTouched) {
                        // Bring the touched calliper to the top
                        calipers.remove(scanning);
                        calipers.add(calipers.size(),scanning);
                        return true;
                    }
                }
                return isTouched;
            }
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Drag handling. In stages ONE and TWO an edge follows the finger only while the finger stays
     * within 100 px of that edge, so a drag that starts elsewhere does not grab it.
     */
    private boolean onTouchMove(float x, float y, Marker marker) {
        x = clampX(toDataX(x));
        y = toDataY(y);
        switch (marker.getStage()) {
            case HIDDEN: {
                DebugLogger.INSTANCE.log("Stage: Move Hidden");
                return false;
            }
            case ONE: {
                DebugLogger.INSTANCE.log("Stage: Move One");
                // Example: start at 400, so a move to 480 drags the start edge and a move to 520
                // is ignored and returns false.
                if (Math.abs(marker.getStart() - x) < 100f) {
                    marker.setStart(x);
                    marker.setY(y);
                    invalidate();
                    return true;
                }
                return false;
            }
            case TWO: {
                DebugLogger.INSTANCE.log("Stage: Move Two");
                if (Math.abs(marker.getEnd() - x) < 100f) {
                    marker.setEnd(x);
                    marker.setY(y);
                    invalidate();
                    return true;
                }
                return false;
            }
            case THREE: {
                DebugLogger.INSTANCE.log("Stage: Move Three");
                boolean isUpdated = false;
                // In stage THREE the drag acts on the topmost caliper in the list, whichever
                // marker is active. It moves only when the finger is inside that caliper's span.
                Marker scanning = CollectionsKt.last(calipers);
                if (isWithin(x, scanning)) {
                    scanning.setCenter(x);
                    scanning.setY(y);
                    adjustCalliper(scanning);
                    invalidate();
                    if (!isUpdated) {
                        isUpdated = true;
                    }
                }
                return isUpdated;
            }
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Sends each event to the first active caliper in the order one, two, three. Every path that
     * does not return earlier ends in false, including ACTION_UP and other actions.
     */
    private boolean handleTouch(MotionEvent event) {
        float posX = event.getX();
        float posY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                DebugLogger.INSTANCE.log("Action down");
                if (calliperOneActive) {
                    return onTouchDown(posX, posY, calliperOne);
                } else if (calliperTwoActive) {
                    return onTouchDown(posX, posY, calliperTwo);
                } else if (calliperThreeActive) {
                    return onTouchDown(posX, posY, calliperThree);
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                DebugLogger.INSTANCE.log("Action move");
                if (calliperOneActive) {
                    return onTouchMove(posX, posY, calliperOne);
                } else if (calliperTwoActive) {
                    return onTouchMove(posX, posY, calliperTwo);
                } else if (calliperThreeActive) {
                    return onTouchMove(posX, posY, calliperThree);
                }
                return false;
            }
            // Lifting the finger after the end edge was placed moves that marker to stage THREE,
            // where the span is shaded and can be dragged as a whole. Each active flag is checked
            // on its own here.
            case MotionEvent.ACTION_UP: {
                DebugLogger.INSTANCE.log("Action up");
                if (calliperOneActive) {
                    if (calliperOne.getStage() == MarkerStage.TWO) {
                        calliperOne.setStage(MarkerStage.THREE);
                        invalidate();
                    }
                }
                if (calliperTwoActive) {
                    if (calliperTwo.getStage() == MarkerStage.TWO){
                        calliperTwo.setStage(MarkerStage.THREE);
                        invalidate();
                    }
                }
                if (calliperThreeActive) {
                    if (calliperThree.getStage() == MarkerStage.TWO) {
                        calliperThree.setStage(MarkerStage.THREE);
                        invalidate();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Keeps the span length while following the centre set by the caller. If the stored span
     * sticks out of the view, clampRange's shifted range is used instead. Otherwise the span is
     * rebuilt around the centre, keeping direction. Example: start 100, end 300 and centre 500
     * give start 400 and end 600. The edge test uses the stored start and end, before re-centring.
     */
    private void adjustCalliper(Marker marker) {
        float diff = Math.abs(marker.getEnd() - marker.getStart());
        Pair<Float, Float> rangeToClamp = new Pair<>(marker.getStart(), marker.getEnd());
        float startX, endX;
        Pair<Float, Float> clamped = clampRange(rangeToClamp);
        if (clamped != null) {
            startX = clamped.getFirst();
            endX = clamped.getSecond();
        } else {
            if (marker.getStart() < marker.getEnd()) {
                startX = marker.getCenter() - diff / 2;
                endX = marker.getCenter() + diff / 2;
            } else {
                startX = marker.getCenter() + diff / 2;
                endX = marker.getCenter() - diff / 2;
            }
        }
        marker.setStart(startX);
        marker.setEnd(endX);
    }

    /**
     * After removal, whichever caliper is now last in the list becomes active and drawn, so
     * touches go on to the most recent remaining caliper. An empty list leaves all flags as the
     * caller set them.
     */
    private void removeCalliper(Marker marker) {
        calipers.remove(marker);
        marker.reset(marker.getKind());
        if (!calipers.isEmpty()) {
            MarkerKind kind = CollectionsKt.last(calipers).getKind();
            if (kind != null) {
                switch (kind) {
                    case ONE: {
                        calliperOneActive = true;
                        calliperOneDrawn = true;
                    }
                    break;
                    case TWO: {
                        calliperTwoActive = true;
                        calliperTwoDrawn = true;
                    }
                    break;
                    case THREE: {
                        calliperThreeActive = true;
                        calliperThreeDrawn = true;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Draws a full-height vertical line at the start edge for part ONE or at the end edge for part
     * TWO; any other part draws nothing.
     */
    private void drawCalliperEnd(Canvas canvas, MarkerPart part, Marker marker, Paint paint) {
        float startX, startY, stopX, stopY;
        if (paint != null) {
            switch (part) {
                case ONE: {
                    startX = marker.getStart();
                    startY = 0f;
                    stopX = marker.getStart();
                    stopY = viewHeight;
                }
                break;
                case TWO: {
                    startX = marker.getEnd();
                    startY = 0f;
                    stopX = marker.getEnd();
                    stopY = viewHeight;
                }
                break;
                default: {
                    return;
                }
            }
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }

    /**
     * Horizontal line between the two edges at the height set by the second tap or the last drag.
     */
    private void drawCalliperLine(Canvas canvas, Marker marker, Paint paint) {
        if (paint != null) {
            canvas.drawLine(marker.getStart(), marker.getY(), marker.getEnd(), marker.getY(), paint);
        }
    }

    /**
     * Filled rounded box padded 10 px sideways and 15 px vertically, with corner radius textHeight
     * / 4. A border in the box border colour follows, then one ring per rangeColors entry, each 5
     * px wider on every side with a 5 px larger radius. Example: textHeight 40 gives radius 10,
     * then rings of radius 15, 20, 25 and 30.
     */
    private void drawRangeBox(
            float startX, float startY,
            Float textWidth, Float textHeight,
            Canvas canvas, Paint paint
    ) {
        if (paint != null) {
            float offsetX = 10f;
            float offsetY = 15f;
            float rectRadius = (textHeight != null ? textHeight : 0f) / 4f;
            RectF rectF = new RectF(
                    startX - offsetX, startY - offsetY,
                    startX + (textWidth != null ? textWidth : 0f) + offsetX,
                    startY + (textHeight != null ? textHeight : 0f) + offsetY
            );
            canvas.drawRoundRect(rectF, rectRadius, rectRadius, paint);

            if (rangeStrokePaint != null) {
                rangeStrokePaint.setColor(ContextCompat
                        .getColor(getContext(), R.color.boxBorder));
                canvas.drawRoundRect(rectF, rectRadius, rectRadius, rangeStrokePaint);

                if (rangeColors != null) {
                    // Concentric outlines, each one a bit larger
                    for (int color: rangeColors) {
                        offsetX += 5f;
                        offsetY += 5f;
                        rectRadius += 5f;
                        rectF = new RectF(
                                startX - offsetX, startY - offsetY,
                                startX + (textWidth != null ? textWidth : 0f) + offsetX,
                                startY + (textHeight != null ? textHeight : 0f) + offsetY
                        );
                        rangeStrokePaint.setColor(color);
                        canvas.drawRoundRect(rectF, rectRadius, rectRadius, rangeStrokePaint);
                    }
                }

            }
        }
    }

    private void fillRect(
            float startX, float startY,
            float stopX, float stopY,
            Canvas canvas, Paint paint
    ) {
        if (paint != null) {
            RectF rectF = new RectF(startX, startY, stopX, stopY);
            canvas.drawRect(rectF, paint);
        }
    }

    /**
     * The parameter order here is startX, stopX, startY, stopY, unlike fillRect, which takes x and
     * y pairs. The paint's style decides whether the rectangle is filled or outlined.
     */
    private void drawRectPath(
            float startX, float stopX,
            float startY, float stopY,
            Canvas canvas, Paint paint
    ) {
        Path path = new Path();
        RectF rectF = new RectF(startX, startY, stopX, stopY);
        path.addRect(rectF, Path.Direction.CW);
        if (paint != null) {
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Returns null when paint is null, otherwise Unit. Callers ignore the result.
     */
    private Unit drawLabel(Canvas canvas, String label, float textX, float textY, Paint paint) {
        Unit value = null;
        if (paint != null) {
            canvas.drawText(label, textX, textY, paint);
            value = Unit.INSTANCE;
        }
        return value;
    }

    /**
     * Draws the reading for one caliper edge or for a pair of edges. startX is the anchored edge
     * and stopX the other edge, or null for a single point. Both are first shifted back into the
     * view by clampRange, then converted to sample indices. The labels give time in ms at two per
     * sample index and the voltage difference. In stage THREE the span outside the label band is
     * shaded; otherwise the labels sit in a ringed box near the finger.
     */
    private void drawMeasurement(Canvas canvas, float startX, Float stopX, float y, MarkerStage stage, Paint paint) {
        if (samples != null) {
            if (stopX != null) {
                Pair<Float, Float> clampedRange = clampRange(new Pair<>(startX, stopX));
                if (clampedRange != null) {
                    startX = clampedRange.getFirst();
                    stopX = clampedRange.getSecond();
                }
            }
            // Nothing is drawn when the start x falls outside the sample array, for example before
            // data arrives or past the last sample.
            int index = toIndex(startX);
            if (index >= 0 && sampleCount > index) {
                float valueRightMarker = samples[index];
                // The ms label counts two per sample index. For a single point it is the absolute
                // time; for a pair it becomes the gap. Example: indices 50 and 80 give |100 - 160|
                // = 60 ms.
                int deltaX = index * 2;
                float textAscent = -(float) Math.rint(measurePaint != null ? measurePaint.ascent() : 0f);
                float textHeight = textAscent
                        + (float) Math.rint(measurePaint != null ? measurePaint.descent() : 0f);
                boolean printLabelOutside = true;
                Float value;
                float deltaY;
                float subDepth;
                // With one edge, a label appears only in stage ONE. The stage TWO call for the
                // start edge paints just the highlight dot.
                if (stopX == null) {
                    if (stage != MarkerStage.ONE) {
                        printLabelOutside = false;
                    }
                    value = null;
                    deltaY = valueRightMarker;
                    subDepth = 0f;
                } else {
                    // If the second edge lies outside the samples, value stays null and the label
                    // falls back to the single-sample reading.
                    int index2 = toIndex(stopX);
                    if (index2 < 0 || sampleCount <= index2) {
                        value = null;
                        deltaY = valueRightMarker;
                    } else {
                        value = samples[index2];
                        deltaX = Math.abs(deltaX - index2 * 2);
                        // The mV label shows this difference as is. For values 1.2 and 0.4 it
                        // shows 0.8 mV. With no valid second index it shows the start sample
                        // minus the reference.
                        deltaY = Math.abs(valueRightMarker - value);
                    }
                    // Looks three parents up for a ScrollView and puts the label band two text
                    // heights above the bottom of its visible area. Example: scrollY 200, height
                    // 800 and textHeight 30 give 940. Any other ancestor gives 0.
                    ViewParent scrollParent = getParent().getParent().getParent();
                    if (scrollParent instanceof ScrollView) {
                        ScrollView scrollView = (ScrollView) scrollParent;
                        subDepth = (float) Math.rint((float) scrollView.getScrollY() + scrollView.getHeight() - (2 * textHeight));
                    } else {
                        subDepth = 0f;
                    }
                    if (stage == MarkerStage.THREE) {
                        // Shade the measured span above and below the label area
                        float startXRect, endXRect;
                        float startYRect, endYRect;
                        if (startX > stopX) {
                            drawRectPath(stopX, startX, 0f, subDepth, canvas, paint);
                            startXRect = stopX;
                            endXRect = startX;
                            // The region between subDepth and subDepth + 2 * textHeight stays
                            // unshaded, leaving room for the two label lines.
                            startYRect = (float) Math.rint(subDepth + (2 * textHeight));
                            endYRect = getHeight();
                        } else {
                            drawRectPath(startX, stopX, 0f, subDepth, canvas, paint);
                            startXRect = startX;
                            endXRect = stopX;
                            startYRect = (float) Math.rint(subDepth + (2 * textHeight));
                            endYRect = getHeight();
                        }
                        drawRectPath(startXRect, endXRect, startYRect, endYRect, canvas, paint);
                    }
                }
                if (printLabelOutside) {
                    String msLabel = deltaX + " ms";
                    String mVLabel = new StringBuilder().append(GraphScaleCalculator.INSTANCE
                            .roundToTwoDecimals(deltaY - (referenceValue != null && value == null ? referenceValue : 0f)))
                            .append(" mV").toString();
                    // Outside stage THREE the labels start 50 px right of and 50 px above the edge
                    // being placed, so the finger does not cover them.
                    float textXPosition = startX + 50f;
                    float textYPosition = y - 50f;
                    float textMsWidth = 0f;
                    if (measurePaint != null) {
                        textMsWidth = measurePaint.measureText(msLabel);
                    }
                    float textMvWidth = 0f;
                    if (measurePaint != null) {
                        textMvWidth = measurePaint.measureText(mVLabel);
                    }
                    // The box is as wide as the longer of the two labels.
                    float textWidth = textMsWidth > textMvWidth ? textMsWidth : textMvWidth;
                    float rectWidth = textWidth;
                    float widthDiff = Math.abs(startX - (stopX != null ? stopX : 0f));
                    // In stage THREE the box widens to the caliper span when the span is wider
                    // than the text, is centred between the edges through centerOffset, and sits
                    // in the band at subDepth.
                    if (stage == MarkerStage.THREE) {
                        if (rectWidth < widthDiff) {
                            rectWidth = widthDiff;
                        }
                        textXPosition = GraphScaleCalculator.INSTANCE
                                .centerOffset(startX, stopX, rectWidth);
                        textYPosition = subDepth;
                    }
                    // Keeps the box on screen. Example: x 950, width 100 and view width 1000 move
                    // x left by 50 to 900; a negative x becomes 0. A top edge above 0 is pushed
                    // down to textHeight.
                    if (textXPosition + rectWidth > getWidth()) {
                        textXPosition -= ((textXPosition + rectWidth) - getWidth());
                    } else if (textXPosition < 0f) {
                        textXPosition = 0f;
                    }
                    if (textYPosition - textHeight < 0f) {
                        textYPosition = textHeight;
                    }
                    // Stage THREE gets a plain filled box and a white dot on the second edge's
                    // sample. The other stages get the ringed box from drawRangeBox.
                    if (stage == MarkerStage.THREE) {
                        fillRect(textXPosition, textYPosition,
                                textXPosition + rectWidth, textYPosition + (2 * textHeight),
                                canvas, paint);
                        if (stopX != null) {
                            if (value != null) {
                                drawPoint(canvas, stopX, toPixelY(value), highlightPaint);
                            }
                        }
                    }
                    else {
                        drawRangeBox(textXPosition, textYPosition,
                                rectWidth, (2 * textHeight), canvas, paint);
                    }

                    // The ms line sits one ascent below the box top and the mV line one text
                    // height lower. Each line is centred between the box edges through
                    // centerOffset, using its own width.
                    float textEndX = textXPosition + rectWidth;
                    float labelY = textYPosition + textAscent;
                    drawLabel(canvas, msLabel,
                            GraphScaleCalculator.INSTANCE.centerOffset(textXPosition, textEndX, textMsWidth),
                            labelY, measurePaint);
                    drawLabel(canvas, mVLabel,
                            GraphScaleCalculator.INSTANCE.centerOffset(textXPosition, textEndX, textMvWidth),
                            labelY + textHeight, measurePaint);
                }
                // The anchored edge always gets a white dot on the trace at its sample.
                drawPoint(canvas, startX, toPixelY(valueRightMarker), highlightPaint);
            }
        }
    }

    /**
     * Stage ONE shows only the first edge's reading. Stage TWO draws both edge lines, the joining
     * line, the paired reading anchored at the end edge and the start edge's dot. Stage THREE
     * draws only the shaded paired reading, without edge lines.
     */
    private void drawCalliper(Marker marker, Canvas canvas, Paint calliperPaint, Paint fillPaint) {
        switch (marker.getStage()) {
            case HIDDEN: {
                break;
            }
            case ONE: {
                drawMeasurement(canvas, marker.getStart(), null, marker.getY(), MarkerStage.ONE, fillPaint);
            }
            break;
            case TWO: {
                drawCalliperEnd(canvas, MarkerPart.ONE, marker, calliperPaint);
                drawCalliperEnd(canvas, MarkerPart.TWO, marker, calliperPaint);
                drawCalliperLine(canvas, marker, calliperPaint);
                drawMeasurement(canvas, marker.getEnd(), marker.getStart(), marker.getY(), MarkerStage.TWO, fillPaint);
                drawMeasurement(canvas, marker.getStart(), null, marker.getY(), MarkerStage.TWO, fillPaint);

                // Every active caliper's callback runs here, not only the one for the marker being
                // drawn, and this repeats on each draw while the stage is TWO.
                if (calliperOneActive && (calliperOneCallback != null)) {
                    calliperOneCallback.invoke();
                }
                if (calliperTwoActive && (calliperTwoCallback != null)) {
                    calliperTwoCallback.invoke();
                }
                if (calliperThreeActive && (calliperThreeCallback != null)) {
                    calliperThreeCallback.invoke();
                }
            }
            break;
            case THREE: {
                drawMeasurement(canvas, marker.getEnd(), marker.getStart(), marker.getY(), MarkerStage.THREE, fillPaint);
            }
            break;
        }
    }

    /**
     * Painted after the cached bitmap or the vector drawing, so calipers always lie on top and
     * need only invalidate, not a bitmap rebuild.
     */
    private void drawCalipers(Canvas canvas) {
        if (calliperOneDrawn) {
            drawCalliper(calliperOne, canvas, calliperOnePaint, calliperOneFillPaint);
        }
        if (calliperTwoDrawn) {
            drawCalliper(calliperTwo, canvas, calliperTwoPaint, calliperTwoFillPaint);
        }
        if (calliperThreeDrawn) {
            drawCalliper(calliperThree, canvas, calliperThreePaint, calliperThreeFillPaint);
        }
    }

    /**
     * Stroke widths double when scaleEnabled. Vertical lines start at x 0, and horizontal lines
     * are counted outward from the baseline in both directions, so the baseline is always a major
     * line and is drawn twice.
     */
    private void drawGrid(Canvas canvas) {
        assert gridMinorPaint != null;
        gridMinorPaint.setStrokeWidth(scaleEnabled ? 2f : 1f);
        assert gridMajorPaint != null;
        gridMajorPaint.setStrokeWidth(scaleEnabled ? 4f : 2f);

        // With a zero or negative step the x and y loops below would never reach the view edge.
        if (gridSize <= 0f) {
            return;
        }
        // Every fifth line is a major grid line
        float x = 0f;
        int counterVerticalMajor = 0;
        do {
            drawGridLine(x, 0f, x,
                    counterVerticalMajor % 5 == 0 ? getHeight() : getHeight(),
                    counterVerticalMajor % 5 == 0 ? gridMajorPaint : gridMinorPaint, canvas);
            x += gridSize;
            counterVerticalMajor++;
        } while (!(x > getWidth()));

        // Downward pass from the baseline; the upward pass follows, restarting the major-line
        // count so both sides stay symmetric.
        float y = baseline;
        int counterHorizontalPlusMajor = 0;
        do {
            drawGridLine(0f, y,
                    counterHorizontalPlusMajor % 5 == 0 ? getWidth() : getWidth(), y,
                    counterHorizontalPlusMajor % 5 == 0 ? gridMajorPaint : gridMinorPaint, canvas);
            y += gridSize;
            counterHorizontalPlusMajor++;
        } while (!(y > getHeight()));

        y = baseline;
        int counterHorizontalMinusMajor = 0;
        do {
            drawGridLine(0f, y,
                    counterHorizontalMinusMajor % 5 == 0 ? getWidth() : getWidth(), y,
                    counterHorizontalMinusMajor % 5 == 0 ? gridMajorPaint : gridMinorPaint, canvas);
            y -= gridSize;
            counterHorizontalMinusMajor++;
        } while (!(y < 0));
    }

    private void drawGridLine(
            float startX, float startY,
            float stopX, float stopY,
            Paint paint, Canvas canvas) {
        assert paint != null;
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    /**
     * Text size is four grid steps and the names share one row at y = 6 * gridSize, shifted 5 px
     * left of their sample. Example: gridSize 10 gives text size 40 at y 60. The dot still sits on
     * the trace at the sample.
     */
    private void drawTicks(Canvas canvas) {
        if (samples != null && labels != null) {
            assert labelPaint != null;
            labelPaint.setTextSize(gridSize * 4);
            float textWidth = 5f;

            for (Pair<String, Integer> iterating: labels) {
                int index = iterating.getSecond();
                float x = index * pixelsPerSample;
                float y = toPixelY(samples[index]);
                drawPoint(canvas, x, y, pointPaint);
                x -= textWidth;
                y = 6 * gridSize;
                drawLabel(canvas, iterating.getFirst(), x, y, labelPaint);
            }
        }
    }

    /**
     * Places one text label per annotation, beside its trace point, and moves labels that would
     * overlap ones already placed. Text size is 5% of the view width; example: width 1000 gives
     * 50. scanned keeps the positions placed so far in this pass.
     */
    private void drawAnnotations(Canvas canvas) {
        if (samples != null && markers != null) {
            List<Pair<String, Pair<Integer, Float>>> incoming = GraphScaleCalculator
                    .INSTANCE.sortAnnotations(markers);
            List<Pair<Float, Float>> scanned = new ArrayList<>();

            assert labelPaint != null;
            labelPaint.setTextSize((5 * getWidth()) / 100f);
            float ascent = (float) Math.rint(labelPaint != null ? labelPaint.ascent() : 0f);
            float descent = (float) Math.rint(labelPaint != null ? labelPaint.descent() : 0f);
            float textHeight = -ascent - descent;

            for (Pair<String, Pair<Integer, Float>> itr: incoming) {
                String label = itr.getFirst();
                int index = itr.getSecond().getFirst();
                float value = itr.getSecond().getSecond();

                float pointX = index * pixelsPerSample;
                float pointY = toPixelY(samples[index]);
                String valueLabel = FloatFormatKt.formatFloatValue(String.valueOf(value));
                float textWidth = 0f;
                if (labelPaint != null) {
                    textWidth = labelPaint.measureText(valueLabel);
                }

                drawPoint(canvas, pointX, pointY, pointPaint);

                Paint paint = labelPaint;
                if (paint != null) {
                    // Labels go above positive values and below the others
                    float offsetY = 2 * descent;
                    // Example: descent 10 and textHeight 40 put a value of 0 or below 20 + 40 = 60
                    // px under the point, and a positive value 20 px above it.
                    if (value <= 0) {
                        offsetY += textHeight;
                    }
                    float textXPosition = pointX - (textWidth / 2f);
                    if (!(value <= 0)) {
                        offsetY = -offsetY;
                    }
                    float textYPosition = pointY + offsetY;
                    // Move the label until it no longer overlaps one already placed
                    while (true) {
                        List<Pair<Float, Float>> filteredPoint = new ArrayList<>();
                        for (Pair<Float, Float> point : scanned) {
                            float xDiff = Math.abs(textXPosition - point.getFirst());
                            float yDiff = Math.abs(point.getSecond() - textYPosition);
                            // Two labels clash when they are closer than one text width
                            // horizontally and one text height vertically, using floored
                            // distances.
                            if ((float) Math.floor(xDiff) < textWidth
                                    && (float) Math.floor(yDiff) < textHeight) {
                                filteredPoint.add(point);
                            }
                        }

                        if (!(filteredPoint.isEmpty())) {
                            List<Pair<Float, Float>> positivePoints = new ArrayList<>();
                            for (Pair<Float, Float> point : filteredPoint) {
                                if (point.getSecond() > point.getSecond()) {
                                    positivePoints.add(point);
                                }
                            }
                            // The label jumps one text height plus descent past the last clashing
                            // label, upward for positive values and downward for the others, and
                            // the test runs again until nothing clashes.
                            Pair<Float, Float> require = CollectionsKt.last(filteredPoint);
                            float shift = textHeight + descent;
                            if (!(value <= 0)) {
                                shift = -shift;
                            }
                            textYPosition = require.getSecond() + shift;
                        }
                        DebugLogger.INSTANCE.log("Looping: Points count: " +
                                filteredPoint.size());
                        // The recorded slot uses the x from the value text width. For NAME labels
                        // the drawn x is then re-centred on the name, while the collision test
                        // still uses that recorded slot.
                        if (filteredPoint.isEmpty()) {
                            scanned.add(new Pair<>(textXPosition, textYPosition));
                            if (labelType == AnnotationValueType.NAME) {
                                textXPosition = pointX
                                        - (labelPaint != null ? labelPaint.measureText(label) : 0f) / 2f;
                            } else {
                                label = valueLabel;
                            }
                            paint.setColor(ContextCompat.getColor(getContext(),
                                    R.color.labelText));
                            drawLabel(canvas, label, textXPosition, textYPosition, paint);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Radius 5 px, or 1.5% of the view width when scaleEnabled; example: width 1000 gives 15.
     */
    private void drawPoint(Canvas canvas, float x, float y, Paint paint) {
        float value = 5f;
        if (scaleEnabled) {
            value =  (1.5f * getWidth()) / 100f;
        }
        if (paint != null) {
            canvas.drawCircle(x, y, value, paint);
        }
    }

    private void drawPointMarker(Canvas canvas, float x, float y) {
        float value = 5f;
        if (scaleEnabled) {
            value =  (1.5f * getWidth()) / 100f;
        }
        if (markerPaint != null) {
            canvas.drawCircle(x, y, value, markerPaint);
        }
    }

    /**
     * Each marker circle takes its x from the entry's index and its y from the sample at that
     * index, not from the entry's Float.
     */
    private void drawPoints(Canvas canvas) {
        if (samples != null && points != null) {
            for (Map.Entry<String, Pair<Integer, Float>> itr: points.entrySet()) {
                int index = itr.getValue().getFirst();
                float x = index * pixelsPerSample;
                float y = toPixelY(samples[index]);
                drawPointMarker(canvas, x, y);
            }
        }
    }

    /**
     * Uses tracePaint, so the highlight colour and the stroke width set by drawTrace carry over.
     * drawTrace resets the colour on its next call. A span shorter than two samples draws nothing.
     */
    private void drawRanges(Canvas canvas) {
        if (tracePaint != null) {
            tracePaint.setColor(ContextCompat.getColor(getContext(),
                    R.color.intervalHighlight));
        }

        if (samples != null && ranges != null) {
            for (Pair<String, Range<Integer>> itr: ranges) {
                Range<Integer> range = itr.getSecond();
                int indexStart = range.getLower();
                int indexEnd = range.getUpper();
                float x = 0f;
                float y = 0f;
                Float xTo = null;
                Float yTo = null;
                // The first sample only seeds xTo and yTo; each later sample draws a segment from
                // the previous one.
                for (int index = indexStart; index < indexEnd; index++) {
                    x = index * pixelsPerSample;
                    y = toPixelY(samples[index]);
                    if (xTo != null && yTo != null) {
                        drawSegment(xTo, yTo, x, y, canvas);
                    }
                    xTo = x;
                    yTo = y;
                }
            }
        }
    }

    /**
     * Stroke width is 0.9% of the view width when scaleEnabled, otherwise 2.5 px; example: width
     * 1000 gives 9 px. With fewer than two samples no segment is drawn.
     */
    private void drawTrace(Canvas canvas) {
       assert tracePaint != null;
       tracePaint.setStrokeWidth(scaleEnabled
               ?((0.9f * getWidth()) / 100f)
               : 2.5f);
       if (tracePaint != null) {
           tracePaint.setColor(ContextCompat.getColor(getContext(), R.color.trace));
       }
       int sampleCount = this.sampleCount;
       float xFrom = 0f;
       float yFrom = 0f;
       float xTo = 0f;
       float yTo = 0f;
       // x advances by pixelsPerSample each step, so segment k joins sample k-1 at x (k-1) *
       // pixelsPerSample to sample k.
       for (int index = 0; index < sampleCount; index += 1) {
           float[] localSample = samples;
           if (index == 0) {
               assert localSample != null;
               yFrom = toPixelY(localSample[index]);
           } else {
               assert localSample != null;
               yTo = toPixelY(localSample[index]);
               drawSegment(xFrom, yFrom, xTo, yTo, canvas);
               yFrom = yTo;
           }
           xFrom = xTo;
           xTo += pixelsPerSample;
       }
    }

    /**
     * Full-width horizontal line at the reference value's screen y. The stroke width follows the
     * same width rule as the trace.
     */
    private void drawReferenceLine(Canvas canvas) {
       assert referencePaint != null;
       referencePaint.setStrokeWidth(scaleEnabled ? (0.9f * getWidth() ) / 100f : 2f);
       if (referenceValue != null) {
           float y = toPixelY(referenceValue);
           if (referencePaint != null) {
               canvas.drawLine(0f, y, getWidth(), y, referencePaint);
           }
       }
    }

    /**
     * Creates a fresh bitmap on every call and paints everything except the calipers into it. It
     * does nothing until onSizeChanged has reported a non-zero size.
     */
    private void rebuildBitmap() {
        if (viewWidth > 0 && viewHeight > 0) {
            cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
            assert cacheCanvas != null;
            drawAll(cacheCanvas);
        }
    }

    private void drawSegment(float xFrom, float yFrom, float xTo, float yTo, Canvas canvas) {
        assert tracePaint != null;
        canvas.drawLine(xFrom, yFrom, xTo, yTo, tracePaint);
    }

    /**
     * Order sets layering: grid at the bottom, then reference line, trace and highlighted spans
     * over the trace, with labels, markers and ticks on top.
     */
    private void drawAll(Canvas canvas) {
       drawGrid(canvas);
       drawReferenceLine(canvas);
       drawTrace(canvas);
       drawRanges(canvas);
       drawAnnotations(canvas);
       drawPoints(canvas);
       drawTicks(canvas);
    }

    /**
     * Reads the zoom matrix first, so later touch handling uses the transform of the frame the
     * user sees.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        ViewParent zoomParent = getParent().getParent();
        ZoomView zoomView = zoomParent instanceof ZoomView ? (ZoomView) zoomParent : null;
        matrixValues = zoomView != null ? zoomView.getMatrixValues() : null;
        canvas.save();
        // RASTER copies the cached bitmap scaled to bounds, which needs a bitmap built by
        // rebuildBitmap; VECTOR repaints from the data each frame.
        if (renderMode == ECGView.RenderMode.VECTOR) {
            drawAll(canvas);
        } else if (renderMode == ECGView.RenderMode.RASTER) {
            assert cacheBitmap != null;
            canvas.drawBitmap(cacheBitmap, null, bounds, null);
        }
        drawCalipers(canvas);
        canvas.restore();
    }

    /**
     * Rebuilds the cache for the new size. Measure text and caliper strokes are set only here, so
     * they use gridSize and scaleEnabled as they stood at the last size change. Example: width
     * 1000 with scaleEnabled gives text size 50 and stroke 9.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        viewHeight = height;
        viewWidth = width;
        bounds.set(0, 0, width, height);
        if (renderMode == ECGView.RenderMode.RASTER) {
            rebuildBitmap();
        }
        float textSize = scaleEnabled ? (5 * getWidth()) / 100f : 5 * gridSize;
        assert measurePaint != null;
        measurePaint.setTextSize(textSize);
        float strokeWidth = scaleEnabled ? (0.9f * getWidth()) / 100 : 2f;
        assert calliperOnePaint != null;
        calliperOnePaint.setStrokeWidth(strokeWidth);
        assert calliperTwoPaint != null;
        calliperTwoPaint.setStrokeWidth(strokeWidth);
        assert calliperThreePaint != null;
        calliperThreePaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Without an active caliper the default View handling applies. With one, handleTouch decides,
     * and the parent is told not to intercept while touches are consumed, so scroll or zoom
     * parents do not take over a caliper drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean outEvent;
        boolean bool2;
        if (!calliperOneActive && !calliperTwoActive && !calliperThreeActive) {
            DebugLogger.INSTANCE.log("TouchReturn super.onTouchEvent()");
            outEvent = super.onTouchEvent(event);
            bool2 = outEvent;
        } else {
            outEvent = handleTouch(event);
            bool2 = outEvent;
            getParent().requestDisallowInterceptTouchEvent(outEvent);
            DebugLogger.INSTANCE.log("TouchReturn " + outEvent);

        }
        return bool2;
    }

    /**
     * Copies all inputs and calls redraw. Each field takes the getter on its own line: baseline
     * from getVoltageScale, gridSize from getTimeScale, pixelsPerSample from getAmplitudeOffset
     * and amplitudeScale from getBaseline, so the pairing here decides the meaning.
     */
    public final void setData(EcgViewData graphData) {
        this.samples = graphData.getSamples();
        this.baseline = graphData.getVoltageScale();
        this.gridSize = graphData.getTimeScale();
        this.pixelsPerSample = graphData.getAmplitudeOffset();
        this.amplitudeScale = graphData.getBaseline();
        float[] data = this.samples;
        // A null sample array gives sampleCount 0, so drawTrace paints nothing and drawMeasurement
        // skips its labels.
        this.sampleCount = data != null ? data.length : 0;
        this.referenceValue = graphData.getMedianLevel();
        this.markers = graphData.getPairedAnnotations();
        this.ranges = graphData.getRangeList();
        this.points = graphData.getIntervalMap();
        EcgAnnotations annotations = graphData.getAnnotations();
        this.labels = annotations != null ? annotations.getAnnotations() : null;
        this.labelType = graphData.getProcessor();
        this.scaleEnabled = graphData.isEnabled();
        this.redraw();
    }

    /**
     * Needs a full redraw because annotation labels live in the cached bitmap.
     */
    public final void setLabelType(AnnotationValueType type) {
        this.labelType = type;
        this.redraw();
    }

    /**
     * Enabling stores the callback, makes this caliper the only active one, marks it drawn and
     * appends it to the calipers list; nothing is invalidated until a touch changes it. Disabling
     * clears both flags, removes and resets the marker, hands touch control to the last remaining
     * caliper and repaints.
     */
    public final void setCalliperOneEnabled(boolean isEnabled, Function0<Unit> calliperDrawnCallBack) {
        if (isEnabled) {
            calliperOneCallback = calliperDrawnCallBack;
            calliperOneActive = true;
            calliperTwoActive = false;
            calliperThreeActive = false;
            calliperOneDrawn = true;
            calipers.add(calliperOne);
        } else {
            calliperOneActive = false;
            calliperOneDrawn = false;
            removeCalliper(calliperOne);
            invalidate();
        }
    }

    /**
     * Same enable and disable rules as setCalliperOneEnabled, applied to the second caliper.
     */
    public final void setCalliperTwoEnabled(boolean isEnabled, Function0<Unit> calliperDrawnCallBack) {
        if (isEnabled) {
            calliperTwoCallback = calliperDrawnCallBack;
            calliperOneActive = false;
            calliperTwoActive = true;
            calliperThreeActive = false;
            calliperTwoDrawn = true;
            calipers.add(calliperTwo);
        } else {
            calliperTwoActive = false;
            calliperTwoDrawn = false;
            removeCalliper(calliperTwo);
            invalidate();
        }
    }

    /**
     * Same enable and disable rules as setCalliperOneEnabled, applied to the third caliper.
     */
    public final void setCalliperThreeEnabled(boolean isEnabled, Function0<Unit> calliperDrawnCallBack) {
        if (isEnabled) {
            calliperThreeCallback = calliperDrawnCallBack;
            calliperOneActive = false;
            calliperTwoActive = false;
            calliperThreeActive = true;
            calliperThreeDrawn = true;
            calipers.add(calliperThree);
        } else {
            calliperThreeActive = false;
            calliperThreeDrawn = false;
            removeCalliper(calliperThree);
            invalidate();
        }
    }
}
