/*
 * Draws a sampled ECG trace over a grid with point labels, and lets the user place and measure
 * with three touch-driven markers. setData stores the samples and labels and calls updateScale,
 * which turns the view size and sample count into pixel scales; in RASTER mode the grid, trace and
 * labels are then drawn once into a cached bitmap by rebuildBitmap. onDraw paints either that
 * bitmap or the same content directly (VECTOR), then always draws the markers on top, so moving a
 * marker needs only invalidate. Touches pass from onTouchEvent through handleTouch to pressMarker
 * or dragMarker for the one active marker, after mapping screen positions through the zoom matrix
 * that onDraw reads from an enclosing ZoomView. Each press moves that marker's stage from HIDDEN
 * to ONE, TWO and THREE.
 */
package com.norvatra.trimobviewer.ecg.component;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.utils.ZoomView;
import marker.Marker;
import marker.MarkerKind;
import marker.MarkerPart;
import marker.MarkerStage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import ui.viewer.DebugLogger;
import ui.viewer.GraphScaleCalculator;

public final class ECGView extends View {
    public static final Companion companion = new Companion(null);
    /**
     * Y of the zero-millivolt line, half the view height; valueToY and the horizontal grid both
     * start from it.
     */
    private float baselineY;
    /**
     * Cached rendering of grid, trace and labels only; it is sized to the view and drawn scaled
     * into bounds in RASTER mode.
     */
    private Bitmap bitmap;
    private final Rect bounds;
    private Canvas canvas;
    private Paint cursorPaint;
    private Paint ecgPaint;
    /**
     * The active flags choose which marker receives touches; the setters turn on one flag and turn
     * off the other two.
     */
    private boolean activeOne;
    private boolean activeThree;
    private boolean activeTwo;
    /**
     * The draw flags decide which markers drawMarkers paints, and they are kept apart from the
     * active flags so a marker can stay visible after it stops taking touches.
     */
    private boolean drawOne;
    private boolean drawThree;
    private boolean drawTwo;
    /**
     * Pixel width of one minor grid square, from updateScale; the grid, the millivolt scale and
     * the text sizes are all multiples of it.
     */
    private float gridStep;
    private int height;
    private Paint labelPaint;
    /**
     * Each pair holds label text first and a sample index second; drawLabels places the text above
     * that sample.
     */
    private List<Pair<String, Integer>> labels;
    private Paint majorGridPaint;
    private Paint markerPaintOne;
    private Paint markerPaintThree;
    private Paint markerPaintTwo;
    private final Marker markerOne;
    private final Marker markerTwo;
    private final Marker markerThree;
    /**
     * Markers in the order they were enabled; removeMarker re-activates the kind of the last one
     * left, and THREE-stage presses and drags move any listed marker that spans the touch.
     */
    private ArrayList<Marker> markers;
    /**
     * Zoom matrix values captured in onDraw, or null when no ZoomView encloses the view; touch
     * mapping then falls back to scale 1 and no translation.
     */
    private float[] matrixValues;
    private Paint minorGridPaint;
    /**
     * Pixels per millivolt, set to ten grid steps so one major square of five steps spans half a
     * millivolt.
     */
    private float pixelsPerMv;
    private RenderMode renderMode;
    private int sampleCount;
    /**
     * Pixels between adjacent samples, so sample i is drawn at i * sampleSpacing.
     */
    private float sampleSpacing;
    private float[] samples;
    private final int secondsPerPage;
    private final int samplesPerSecond;
    private final int markerCount;
    /**
     * Only this rectangle is written to and read from the saved instance state.
     */
    private RectF viewport;
    private int width;

    // Routes a touch to the marker that is currently being placed or moved.
    private final boolean handleTouch(MotionEvent event) {
        // x and y are in screen space here; pressMarker and dragMarker convert them to data space
        // themselves.
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        // Only ACTION_DOWN and ACTION_MOVE are handled; ACTION_UP and every other action return
        // false.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_MOVE) {
                DebugLogger.INSTANCE.log("Action move");
                if (this.activeOne) {
                    // The flags are checked in the order one, two, three, so only the first active
                    // marker gets the event even if more than one flag were set.
                    return dragMarker(x, y, this.markerOne);
                }
                if (this.activeTwo) {
                    return dragMarker(x, y, this.markerTwo);
                }
                if (this.activeThree) {
                    return dragMarker(x, y, this.markerThree);
                }
            }
            return false;
        }
        // Returning false on ACTION_DOWN makes Android withhold the remaining events of that
        // gesture from this view, so a press that places nothing lets the gesture go to the
        // parent.
        DebugLogger.INSTANCE.log("Action down");
        if (this.activeOne) {
            return pressMarker(x, y, this.markerOne);
        }
        if (this.activeTwo) {
            return pressMarker(x, y, this.markerTwo);
        }
        if (this.activeThree) {
            return pressMarker(x, y, this.markerThree);
        }
        return false;
    }

    /**
     * Handles a press for the given marker based on its stage: the first press sets the start, the
     * second sets the end and height, and later presses move or pick up placed markers. It returns
     * whether the press was consumed.
     */
    private final boolean pressMarker(float screenX, float screenY, Marker marker) {
        float dataX = screenToDataX(screenX);
        float dataY = screenToDataY(screenY);
        MarkerStage nextStage;
        switch (marker.getStage()) {
            case HIDDEN:
                DebugLogger.INSTANCE.log("Stage: Down Hidden");
                // Only start is set here; end and y keep whatever values the marker already holds
                // until the next press.
                marker.setStart(dataX);
                nextStage = MarkerStage.ONE;
                break;
            case ONE:
                DebugLogger.INSTANCE.log("Stage: Down One");
                marker.setEnd(dataX);
                marker.setY(dataY);
                nextStage = MarkerStage.TWO;
                break;
            // The stage becomes THREE whether or not the press lands inside a marker, so the
            // return value only says whether any listed marker was moved.
            case TWO: {
                boolean handled = false;
                DebugLogger.INSTANCE.log("Stage: Down Two");
                marker.setStage(MarkerStage.THREE);
                Iterator<Marker> it = this.markers.iterator();
                while (it.hasNext()) {
                    Marker next = it.next();
                    // A marker spanning dataX is moved so that its midpoint sits at dataX, keeping
                    // its width; every marker in the list that spans the point moves, not just the
                    // active one.
                    if (isWithinMarker(dataX, next)) {
                        next.setCenter(dataX);
                        next.setY(dataY);
                        recenterMarker(next);
                        invalidate();
                        if (!handled) {
                            handled = true;
                        }
                    }
                }
                return handled;
            }
            // In THREE nothing is changed; the press is consumed only when it lands within 100
            // data units of some listed marker's start or end, so the following drag events still
            // reach this view.
            case THREE: {
                DebugLogger.INSTANCE.log("Stage: Down Three");
                Iterator<Marker> it = this.markers.iterator();
                boolean nearEdge = false;
                while (it.hasNext()) {
                    Marker next = it.next();
                    float start = next.getStart() - dataX;
                    if (start < 0.0f) {
                        start = -start;
                    }
                    float end = next.getEnd() - dataX;
                    if (end < 0.0f) {
                        end = -end;
                    }
                    if (!nearEdge) {
                        // For example, with start 400 and a press at 460 the distance is 60, so
                        // the press counts as near an edge; at 520 it does not, unless the end is
                        // close.
                        if (end < 100.0f || start < 100.0f) {
                            nearEdge = true;
                        }
                    }
                }
                return nearEdge;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Reached only from HIDDEN and ONE, which both advance the stage and always consume the
        // press.
        marker.setStage(nextStage);
        invalidate();
        return true;
    }

    /**
     * Handles a drag for the given marker: in ONE it moves the start, in TWO it moves the end, and
     * in THREE it slides whole markers. A drag that misses the tolerance returns false and leaves
     * the marker as it was.
     */
    private final boolean dragMarker(float screenX, float screenY, Marker marker) {
        float dataX = screenToDataX(screenX);
        float dataY = screenToDataY(screenY);
        boolean handled = true;
        boolean moved = false;
        switch (marker.getStage()) {
            case HIDDEN:
                DebugLogger.INSTANCE.log("Stage: Move Hidden");
                return false;
            case ONE: {
                DebugLogger.INSTANCE.log("Stage: Move One");
                float start = marker.getStart() - dataX;
                // The drag moves the start only when the touch is within 100 data units of it, so
                // a drag that begins far from the start line is ignored. For example, start 200
                // and a drag at 250 moves the start to 250.
                if ((start < 0 ? -start : start) < 100.0f) {
                    marker.setStart(dataX);
                    marker.setY(dataY);
                    invalidate();
                } else {
                    handled = false;
                }
                return handled;
            }
            case TWO: {
                DebugLogger.INSTANCE.log("Stage: Move Two");
                float end = marker.getEnd() - dataX;
                // Same 100-unit rule as in ONE, but for the end line placed by the second press.
                if ((end < 0 ? -end : end) < 100.0f) {
                    marker.setEnd(dataX);
                    marker.setY(dataY);
                    invalidate();
                } else {
                    handled = false;
                }
                return handled;
            }
            case THREE: {
                DebugLogger.INSTANCE.log("Stage: Move Three");
                Iterator<Marker> it = this.markers.iterator();
                while (it.hasNext()) {
                    Marker next = it.next();
                    // Uses the same span test and recentering as a THREE-stage press, so dragging
                    // keeps a marker's midpoint under the finger.
                    if (isWithinMarker(dataX, next)) {
                        next.setCenter(dataX);
                        next.setY(dataY);
                        recenterMarker(next);
                        invalidate();
                        if (!moved) {
                            moved = true;
                        }
                    }
                }
                return moved;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Works out every scale from the current width, height and sample count; it must run again
     * whenever either changes, and onSizeChanged and setData both call it. The paints must exist
     * already because their text sizes are set here.
     */
    private final void updateScale() {
        float[] values = this.samples;
        this.sampleCount = values != null ? values.length : 0;
        // With 500 samples, length = 5 * 5 = 25 grid steps, and 550 samples give 27.5. Zero
        // samples give 0, and the float division below then gives an infinite step.
        float length = ((((float) this.sampleCount) / ((float) this.samplesPerSecond)) * ((float) this.secondsPerPage));
        int viewWidth = this.width;
        // For example, width 1000 with 500 samples gives 2 px per sample; 550 samples give about
        // 1.82, so the whole trace always spans the view width.
        this.sampleSpacing = ((float) viewWidth) / ((float) this.sampleCount);
        this.baselineY = ((float) this.height) / 2.0f;
        // Continuing the example, 1000 / 25 gives a grid step of 40 px, a millivolt scale of 400
        // px, a marker text size of 200 and a label text size of 160.
        float step = ((float) viewWidth) / length;
        this.gridStep = step;
        this.pixelsPerMv = step * 10.0f;
        float markerTextSize = step * 5.0f;
        Paint paint = this.labelPaint;
        Intrinsics.checkNotNull(paint);
        paint.setTextSize(step * 4);
        Paint paint2 = this.markerPaintOne;
        Intrinsics.checkNotNull(paint2);
        paint2.setTextSize(markerTextSize);
        Paint paint3 = this.markerPaintTwo;
        Intrinsics.checkNotNull(paint3);
        paint3.setTextSize(markerTextSize);
        Paint paint4 = this.markerPaintThree;
        Intrinsics.checkNotNull(paint4);
        paint4.setTextSize(markerTextSize);
    }

    /**
     * Rebuilds start and end around the marker's center while keeping its width and the order of
     * its ends. For example, start 10, end 30 and center 50 give 40 and 60; start 30, end 10 and
     * center 50 give 60 and 40.
     */
    private final void recenterMarker(Marker marker) {
        float abs = Math.abs(marker.getEnd() - marker.getStart());
        if (marker.getStart() < marker.getEnd()) {
            marker.setStart(marker.getCenter() - (abs / 2.0f));
            marker.setEnd(marker.getCenter() + (abs / 2.0f));
            return;
        }
        marker.setStart(marker.getCenter() + (abs / 2.0f));
        marker.setEnd(marker.getCenter() - (abs / 2.0f));
    }

    /**
     * Takes the marker out of the list, resets it while keeping its kind, and then makes the kind
     * of the last remaining marker both active and drawn. For example, removing THREE from the
     * list [ONE, THREE] re-activates ONE.
     */
    private final void removeMarker(Marker marker) {
        this.markers.remove(marker);
        marker.reset(marker.getKind());
        if (!this.markers.isEmpty()) {
            List<Marker> list = this.markers;
            MarkerKind kind = ((Marker) CollectionsKt.last(list)).getKind();
            if (kind != null) {
                switch (kind) {
                    case ONE:
                        this.activeOne = true;
                        this.drawOne = true;
                        break;
                    case TWO:
                        this.activeTwo = true;
                        this.drawTwo = true;
                        break;
                    case THREE:
                        this.activeThree = true;
                        this.drawThree = true;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Draws the grid first so that the trace and labels paint over it; the same sequence fills the
     * cached bitmap and the VECTOR path.
     */
    private final void drawContent(Canvas canvas) {
        drawGrid(canvas);
        drawEcgTrace(canvas);
        drawLabels(canvas);
    }

    /**
     * Draws a circle of radius 3 and returns Unit, or draws nothing and returns null when the
     * paint is null; callers ignore the result.
     */
    private final Unit drawDot(Canvas canvas, float x, float y, Paint paint) {
        Unit result;
        if (paint != null) {
            canvas.drawCircle(x, y, 3.0f, paint);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Joins consecutive samples with line segments; previousX trails currentX by one spacing, so
     * step i draws from (i-1) * spacing to i * spacing. With spacing 2, the step for i = 1 draws
     * from x 0 to x 2.
     */
    private final void drawEcgTrace(Canvas canvas) {
        int count = this.sampleCount;
        float currentX = 0.0f;
        float previousX = 0.0f;
        float previousY = 0.0f;
        for (int i = 0; i < count; i++) {
            float[] values = this.samples;
            // The first sample only seeds previousY, since a segment needs two points.
            if (i == 0) {
                Intrinsics.checkNotNull(values);
                previousY = valueToY(values[i]);
            } else {
                Intrinsics.checkNotNull(values);
                float currentY = valueToY(values[i]);
                drawSegment(previousX, previousY, currentX, currentY, canvas);
                previousY = currentY;
            }
            float lastX = currentX;
            currentX += this.sampleSpacing;
            previousX = lastX;
        }
    }

    /**
     * Draws a full-height vertical line at the marker's start for part ONE or at its end for part
     * TWO. A null paint or any other part draws nothing.
     */
    private final void drawEdgeLine(Canvas canvas, MarkerPart markerPart, Marker marker, Paint paint) {
        float startX;
        float endX;
        switch (markerPart) {
            case ONE:
                if (paint != null) {
                    startX = marker.getStart();
                    endX = marker.getStart();
                    break;
                }
                return;
            case TWO:
                if (paint != null) {
                    startX = marker.getEnd();
                    endX = marker.getEnd();
                    break;
                }
                return;
            default:
                return;
        }
        canvas.drawLine(startX, 0.0f, endX, (float) this.height, paint);
    }

    /**
     * Draws a fixed 250 vertical lines, one per grid step from x 0, with every fifth one using the
     * major paint. Horizontal lines are spaced outward from baselineY, so the zero line is always
     * major and the grid stays symmetric around it.
     */
    private final void drawGrid(Canvas canvas) {
        float x = 0.0f;
        for (int i = 0; i < 250; i++) {
            Paint paint = i % 5 == 0 ? this.majorGridPaint : this.minorGridPaint;
            drawGridLine(x, 0.0f, x, (float) getHeight(), paint, canvas);
            x += this.gridStep;
        }
        float belowY = this.baselineY;
        int row = 0;
        // The do-while draws the baseline even in a very short view and continues downward until a
        // line would fall below the view height.
        do {
            Paint paint2 = row % 5 == 0 ? this.majorGridPaint : this.minorGridPaint;
            drawGridLine(0.0f, belowY, (float) getWidth(), belowY, paint2, canvas);
            belowY += this.gridStep;
            row++;
        } while (!(belowY > ((float) getHeight())));
        // Upward pass, drawn the same way; it starts again at baselineY, so the baseline is drawn
        // by both passes.
        float aboveY = this.baselineY;
        int row2 = 0;
        do {
            Paint paint3 = row2 % 5 == 0 ? this.majorGridPaint : this.minorGridPaint;
            drawGridLine(0.0f, aboveY, (float) getWidth(), aboveY, paint3, canvas);
            aboveY -= this.gridStep;
            row2++;
        } while (!(aboveY < 0.0f));
    }

    /**
     * Both grid paints are created in initPaints, so the null check holds once the constructor has
     * run.
     */
    private final void drawGridLine(float startX, float startY, float endX, float endY, Paint paint, Canvas canvas) {
        Intrinsics.checkNotNull(paint);
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    private final Unit drawLabel(Canvas canvas, String text, float x, float y, Paint paint) {
        Unit result;
        if (paint != null) {
            canvas.drawText(text, x, y, paint);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Draws nothing until both samples and labels are set. Each label index must lie within
     * samples, because values[index] is read directly and an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private final void drawLabels(Canvas canvas) {
        float[] values = this.samples;
        if (values != null) {
            List<Pair<String, Integer>> list = this.labels;
            if (list != null) {
                for (Pair<String, Integer> next : list) {
                    int index = ((Number) next.getSecond()).intValue();
                    float x = ((float) index) * this.sampleSpacing;
                    drawDot(canvas, x, valueToY(values[index]), this.labelPaint);
                    // All label text sits on one row at six grid steps from the top, 5 px left of
                    // its sample, while the dot follows the trace.
                    drawLabel(canvas, (String) next.getFirst(), x - 5.0f, 6 * this.gridStep, this.labelPaint);
                }
            }
        }
    }

    /**
     * The start line is drawn before the stage is checked, so it also appears for a HIDDEN marker
     * that is being drawn.
     */
    private final void drawMarker(Marker marker, Canvas canvas, Paint paint) {
        drawEdgeLine(canvas, MarkerPart.ONE, marker, paint);
        MarkerStage stage;
        switch (marker.getStage()) {
            case ONE:
                // A null reference makes drawMeasurement show the absolute time and value at the
                // start point.
                drawMeasurement(canvas, marker.getStart(), (Float) null, marker.getY(), MarkerStage.ONE, paint);
                return;
            case TWO:
                drawEdgeLine(canvas, MarkerPart.TWO, marker, paint);
                drawMarkerLine(canvas, marker, paint);
                stage = MarkerStage.TWO;
                break;
            case THREE:
                drawEdgeLine(canvas, MarkerPart.TWO, marker, paint);
                drawMarkerLine(canvas, marker, paint);
                stage = MarkerStage.THREE;
                break;
            default:
                return;
        }
        // In TWO and THREE this call draws only the dot at the start, because drawMeasurement
        // shows text for a null reference only in stage ONE.
        drawMeasurement(canvas, marker.getStart(), (Float) null, marker.getY(), stage, paint);
        // Passing the start as reference makes the label show the time and value difference
        // between the end and the start.
        drawMeasurement(canvas, marker.getEnd(), Float.valueOf(marker.getStart()), marker.getY(), stage, paint);
    }

    /**
     * The horizontal line joins start and end at the height set by the latest press or drag.
     */
    private final void drawMarkerLine(Canvas canvas, Marker marker, Paint paint) {
        if (paint != null) {
            canvas.drawLine(marker.getStart(), marker.getY(), marker.getEnd(), marker.getY(), paint);
        }
    }

    private final void drawMarkers(Canvas canvas) {
        if (this.drawOne) {
            drawMarker(this.markerOne, canvas, this.markerPaintOne);
        }
        if (this.drawTwo) {
            drawMarker(this.markerTwo, canvas, this.markerPaintTwo);
        }
        if (this.drawThree) {
            drawMarker(this.markerThree, canvas, this.markerPaintThree);
        }
    }

    /**
     * Draws a dot on the trace at data x and a text label with the time in ms (index * 2) and the
     * value in mV. With a reference, both figures become absolute differences from the reference
     * sample; for example, indices 80 and 50 give |160 - 100| = 60 ms. An x that maps outside the
     * samples draws nothing.
     */
    private final void drawMeasurement(Canvas canvas, float x, Float referenceX, float y, MarkerStage markerStage, Paint paint) {
        float[] values = this.samples;
        if (values != null) {
            int index = xToIndex(x);
            int count = this.sampleCount;
            if (index >= 0 && count > index) {
                float value = values[index];
                drawDot(canvas, x, valueToY(value), this.cursorPaint);
                int millis = index * 2;
                boolean show = true;
                if (referenceX == null) {
                    // Without a reference the label is shown only in stage ONE; the dot has
                    // already been drawn either way.
                    show = markerStage == MarkerStage.ONE;
                } else {
                    int referenceIndex = xToIndex(referenceX.floatValue());
                    int referenceCount = this.sampleCount;
                    if (referenceIndex >= 0 && referenceCount > referenceIndex) {
                        float referenceValue = values[referenceIndex];
                        millis -= referenceIndex * 2;
                        if (millis < 0) {
                            millis = -millis;
                        }
                        value -= referenceValue;
                        if (value < 0) {
                            value = -value;
                        }
                    } else {
                        // A reference outside the samples hides the text but keeps the dot drawn
                        // above.
                        show = false;
                    }
                }
                if (show) {
                    String text = millis + " ms " + GraphScaleCalculator.INSTANCE.roundToTwoDecimals(value) + " mV";
                    if (paint != null) {
                        // The label is shifted left so that its right edge ends at the view width.
                        // For example, x 950, text width 100 and view width 1000 move x to 900.
                        float right = paint.measureText(text) + x;
                        if (right > ((float) getWidth())) {
                            x -= right - ((float) getWidth());
                        }
                    }
                    // The text sits 50 px above the marker line, but never so high that its top
                    // goes above the view. For example, y 60 and text size 20 give 10, which is
                    // raised to 20.
                    float textY = y - 50;
                    if (paint != null) {
                        float textSize = paint.getTextSize();
                        if (textY - textSize < 0) {
                            textY = textSize;
                        }
                    }
                    drawLabel(canvas, text, x, textY, paint);
                }
            }
        }
    }

    private final void drawSegment(float startX, float startY, float endX, float endY, Canvas canvas) {
        Paint paint = this.ecgPaint;
        Intrinsics.checkNotNull(paint);
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    private final void initAttributes(Context context) {
    }

    /**
     * Creates every paint; the constructor must call it before any drawing or scaling, since the
     * other methods assert these paints are non-null. The marker and label text sizes are left for
     * updateScale.
     */
    private final void initPaints() {
        Paint paint = new Paint();
        this.ecgPaint = paint;
        Intrinsics.checkNotNull(paint);
        paint.setColor(Color.parseColor("#53DF65"));
        Paint paint2 = this.ecgPaint;
        Intrinsics.checkNotNull(paint2);
        // Round joins and caps keep the many short trace segments from showing gaps or notches
        // where they meet.
        paint2.setStyle(Paint.Style.FILL_AND_STROKE);
        Paint paint3 = this.ecgPaint;
        Intrinsics.checkNotNull(paint3);
        paint3.setAntiAlias(true);
        Paint paint4 = this.ecgPaint;
        Intrinsics.checkNotNull(paint4);
        paint4.setStrokeJoin(Paint.Join.ROUND);
        Paint paint5 = this.ecgPaint;
        Intrinsics.checkNotNull(paint5);
        paint5.setStrokeCap(Paint.Cap.ROUND);
        Paint paint6 = this.ecgPaint;
        Intrinsics.checkNotNull(paint6);
        paint6.setStrokeWidth(2.0f);
        Paint paint7 = new Paint();
        this.minorGridPaint = paint7;
        Intrinsics.checkNotNull(paint7);
        paint7.setColor(Color.parseColor("#3A4552"));
        Paint paint8 = this.minorGridPaint;
        Intrinsics.checkNotNull(paint8);
        paint8.setStrokeWidth(1.0f);
        Paint paint9 = new Paint();
        this.majorGridPaint = paint9;
        Intrinsics.checkNotNull(paint9);
        paint9.setColor(Color.parseColor("#3A4552"));
        Paint paint10 = this.majorGridPaint;
        Intrinsics.checkNotNull(paint10);
        // The major grid shares the minor color but is twice as wide, so every fifth line stands
        // out.
        paint10.setStrokeWidth(2.0f);
        Paint paint11 = new Paint();
        this.markerPaintOne = paint11;
        Intrinsics.checkNotNull(paint11);
        // The marker colors come from app resources through the view's context, so the view must
        // be attached to a context with those colors defined.
        paint11.setColor(ContextCompat.getColor(getContext(), R.color.markerOneColor));
        Paint paint12 = this.markerPaintOne;
        Intrinsics.checkNotNull(paint12);
        paint12.setAntiAlias(true);
        Paint paint13 = this.markerPaintOne;
        Intrinsics.checkNotNull(paint13);
        paint13.setStrokeWidth(2.0f);
        Paint paint14 = new Paint();
        this.markerPaintTwo = paint14;
        Intrinsics.checkNotNull(paint14);
        paint14.setColor(ContextCompat.getColor(getContext(), R.color.markerTwoColor));
        Paint paint15 = this.markerPaintTwo;
        Intrinsics.checkNotNull(paint15);
        paint15.setAntiAlias(true);
        Paint paint16 = this.markerPaintTwo;
        Intrinsics.checkNotNull(paint16);
        paint16.setStrokeWidth(2.0f);
        Paint paint17 = new Paint();
        this.markerPaintThree = paint17;
        Intrinsics.checkNotNull(paint17);
        paint17.setColor(ContextCompat.getColor(getContext(), R.color.markerThreeColor));
        Paint paint18 = this.markerPaintThree;
        Intrinsics.checkNotNull(paint18);
        paint18.setAntiAlias(true);
        Paint paint19 = this.markerPaintThree;
        Intrinsics.checkNotNull(paint19);
        paint19.setStrokeWidth(2.0f);
        Paint paint20 = new Paint();
        // labelPaint draws both the label dots and their text, while cursorPaint draws only the
        // measurement dots.
        this.labelPaint = paint20;
        Intrinsics.checkNotNull(paint20);
        paint20.setColor(Color.parseColor("#BBBBBB"));
        Paint paint21 = this.labelPaint;
        Intrinsics.checkNotNull(paint21);
        paint21.setStrokeWidth(2.0f);
        Paint paint22 = this.labelPaint;
        Intrinsics.checkNotNull(paint22);
        paint22.setAntiAlias(true);
        Paint paint23 = new Paint();
        this.cursorPaint = paint23;
        Intrinsics.checkNotNull(paint23);
        paint23.setColor(-1);
        Paint paint24 = this.cursorPaint;
        Intrinsics.checkNotNull(paint24);
        paint24.setStrokeWidth(2.0f);
        Paint paint25 = this.cursorPaint;
        Intrinsics.checkNotNull(paint25);
        paint25.setAntiAlias(true);
    }

    /**
     * The test is inclusive at both ends and works whichever of start and end is larger.
     */
    private final boolean isWithinMarker(float x, Marker marker) {
        float low = marker.getStart();
        float high = marker.getEnd();
        if (high < low) {
            low = marker.getEnd();
            high = marker.getStart();
        }
        return x >= low && x <= high;
    }

    public final boolean isOneActive() {
        return this.activeOne;
    }

    public final boolean isThreeActive() {
        return this.activeThree;
    }

    public final boolean isTwoActive() {
        return this.activeTwo;
    }

    /**
     * Builds a new bitmap at the current size and draws the content into it, leaving the bitmap
     * unchanged while the view has zero width or height. Markers are never drawn into it.
     */
    private final void rebuildBitmap() {
        if (this.width > 0 && this.height > 0) {
            Bitmap createBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
            this.bitmap = createBitmap;
            Intrinsics.checkNotNull(createBitmap);
            this.canvas = new Canvas(createBitmap);
            Canvas bitmapCanvas = this.canvas;
            Intrinsics.checkNotNull(bitmapCanvas);
            drawContent(bitmapCanvas);
        }
    }

    // Maps a screen x position back through the zoom matrix (scale at [0], translation at [2]).
    private final float screenToDataX(float screenX) {
        float[] values = this.matrixValues;
        float scale = values != null ? values[0] : 1.0f;
        // For example, scale 2, translation -100 and screen x 300 give (100 + 300) / 2 = 200.
        return (-(values != null ? values[2] : 0.0f) + screenX) / scale;
    }

    // Maps a screen y position back through the zoom matrix (scale at [4], translation at [5]).
    private final float screenToDataY(float screenY) {
        float[] values = this.matrixValues;
        float scale = values != null ? values[4] : 1.0f;
        return (-(values != null ? values[5] : 0.0f) + screenY) / scale;
    }

    private final int xToIndex(float x) {
        // The cast truncates toward zero. With spacing 2, x 7 gives index 3, and x -1 also gives
        // index 0, so it passes the bounds check in drawMeasurement.
        return (int) (x / this.sampleSpacing);
    }

    private final float valueToY(float value) {
        // Positive values plot above the baseline. For example, baseline 300, 400 px per mV and
        // 0.5 mV give y 100.
        return this.baselineY - (value * this.pixelsPerMv);
    }

    /**
     * Clears all three active flags whatever the argument is; the draw flags and marker positions
     * stay, so the markers remain visible but stop taking touches.
     */
    public final void clearActiveMarkers(boolean active) {
        this.activeOne = false;
        this.activeTwo = false;
        this.activeThree = false;
    }

    /**
     * Each setter clears its own flags after removing its marker, so a kind re-enabled by an
     * earlier removal is switched off by its own later call. The markers end reset and the list
     * emptied of them.
     */
    public final void resetMarkers() {
        setMarkerOne(false);
        setMarkerTwo(false);
        setMarkerThree(false);
        invalidate();
    }

    /**
     * A null mode means RASTER. Scale values are recomputed here and in onSizeChanged. The
     * bitmap is rebuilt only in RASTER mode and only once the view has a size.
     */
    public final void setData(float[] values, List<Pair<String, Integer>> list, RenderMode mode) {
        this.samples = values;
        this.labels = list;
        if (mode == null) {
            mode = RenderMode.RASTER;
        }
        this.renderMode = mode;
        updateScale();
        invalidate();
        // New data resets all markers, so positions measured on the old trace are not kept.
        resetMarkers();
        if (this.renderMode == RenderMode.RASTER) {
            rebuildBitmap();
        }
    }

    /**
     * Enabling makes this marker the only active one and appends it to the list without resetting
     * it; the caller is expected to invalidate. Disabling removes and resets it and redraws.
     */
    public final void setMarkerOne(boolean active) {
        if (active) {
            this.activeOne = true;
            this.activeTwo = false;
            this.activeThree = false;
            this.drawOne = true;
            this.markers.add(this.markerOne);
            return;
        }
        this.activeOne = false;
        this.drawOne = false;
        removeMarker(this.markerOne);
        invalidate();
    }

    /**
     * Same contract as setMarkerOne, for the third marker.
     */
    public final void setMarkerThree(boolean active) {
        if (active) {
            this.activeOne = false;
            this.activeTwo = false;
            this.activeThree = true;
            this.drawThree = true;
            this.markers.add(this.markerThree);
            return;
        }
        this.activeThree = false;
        this.drawThree = false;
        removeMarker(this.markerThree);
        invalidate();
    }

    /**
     * Same contract as setMarkerOne, for the second marker.
     */
    public final void setMarkerTwo(boolean active) {
        if (active) {
            this.activeOne = false;
            this.activeTwo = true;
            this.activeThree = false;
            this.drawTwo = true;
            this.markers.add(this.markerTwo);
            return;
        }
        this.activeTwo = false;
        this.drawTwo = false;
        removeMarker(this.markerTwo);
        invalidate();
    }

    /**
     * The bitmap is rebuilt here because VECTOR mode does not update it on size or data changes
     * while active.
     */
    public final void showRaster() {
        this.renderMode = RenderMode.RASTER;
        rebuildBitmap();
        invalidate();
    }

    public final void showVector() {
        this.renderMode = RenderMode.VECTOR;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The zoom matrix is taken from the grandparent, so a ZoomView must be exactly two levels
        // up; otherwise touches map with the identity transform.
        ViewParent parent = getParent();
        ViewParent grandParent = parent.getParent();
        ZoomView zoomView = (ZoomView) (!(grandParent instanceof ZoomView) ? null : grandParent);
        this.matrixValues = zoomView != null ? zoomView.getMatrixValues() : null;
        canvas.save();
        if (this.samples != null) {
            RenderMode mode = this.renderMode;
            if (mode == RenderMode.VECTOR) {
                drawContent(canvas);
            } else if (mode == RenderMode.RASTER) {
                Bitmap cachedBitmap = this.bitmap;
                // In RASTER mode the bitmap must already have been built after a non-zero size; a
                // missing bitmap fails this check with an exception.
                Intrinsics.checkNotNull(cachedBitmap);
                canvas.drawBitmap(cachedBitmap, (Rect) null, this.bounds, (Paint) null);
            }
            // Markers are drawn on every frame over either path and only once samples exist.
            drawMarkers(canvas);
        }
        canvas.restore();
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        // Foreign state is passed to the superclass unchanged, so restoring works even when this
        // view did not save it.
        if (!(parcelable instanceof SavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        SavedState savedState = (SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.viewport = savedState.getViewport();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.setViewport(this.viewport);
        return savedState;
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        this.height = newHeight;
        this.width = newWidth;
        this.bounds.set(0, 0, newWidth, newHeight);
        updateScale();
        if (this.renderMode == RenderMode.RASTER) {
            rebuildBitmap();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // With no active marker the view falls back to default touch handling.
        if (!this.activeOne && !this.activeTwo && !this.activeThree) {
            return super.onTouchEvent(motionEvent);
        }
        boolean handled = handleTouch(motionEvent);
        DebugLogger.INSTANCE.log("TouchReturn " + handled);
        return handled;
    }

    /**
     * The timing constants must be set before initPaints or any scaling, since updateScale divides
     * by them. initPaints comes last because it needs getContext.
     */
    public ECGView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.viewport = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
        this.bounds = new Rect();
        this.renderMode = RenderMode.RASTER;
        this.secondsPerPage = 5;
        this.samplesPerSecond = 100;
        this.markerCount = 2;
        this.markerOne = new Marker(MarkerKind.ONE);
        this.markerTwo = new Marker(MarkerKind.TWO);
        this.markerThree = new Marker(MarkerKind.THREE);
        this.markers = new ArrayList<>();
        initAttributes(context);
        initPaints();
    }

    /**
     * Carries the viewport across instance-state saves. The Parcel constructor reads left, top,
     * right and bottom in the same order that writeToParcel writes them, and the two must stay in
     * step.
     */
    public static final class SavedState extends View.BaseSavedState {
        private RectF viewport;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        private SavedState(Parcel parcel) {
            super(parcel);
            this.viewport = new RectF(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat());
        }

        /**
         * Android uses this creator to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public final RectF getViewport() {
            return this.viewport;
        }

        public final void setViewport(RectF rectF) {
            this.viewport = rectF;
        }

        @Override
        public String toString() {
            return "InteractiveLineGraphView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " viewport=" + this.viewport + '}';
        }

        /**
         * The viewport must be non-null here; the view always sets it before saving because its
         * constructor starts it at (0, 0, 1, 1).
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            RectF rectF = this.viewport;
            Intrinsics.checkNotNull(rectF);
            parcel.writeFloat(rectF.left);
            RectF rectF2 = this.viewport;
            Intrinsics.checkNotNull(rectF2);
            parcel.writeFloat(rectF2.top);
            RectF rectF3 = this.viewport;
            Intrinsics.checkNotNull(rectF3);
            parcel.writeFloat(rectF3.right);
            RectF rectF4 = this.viewport;
            Intrinsics.checkNotNull(rectF4);
            parcel.writeFloat(rectF4.bottom);
        }
    }

    /**
     * RASTER draws the cached bitmap, and VECTOR redraws grid, trace and labels on every frame.
     */
    public enum RenderMode {
        RASTER,
        VECTOR
    }

    /**
     * Holds nothing; the public constructor taking a DefaultConstructorMarker only delegates to
     * the private one, and the static companion field is built with a null marker.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
