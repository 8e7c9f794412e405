package com.norvatra.doctor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * A container whose content can be zoomed with two fingers (1x to 4x), moved with one finger while
 * zoomed, and reset with a double tap. Views inside that map touches to their own drawing read the
 * current transform through getMatrixValues().
 */
public class ZoomView extends FrameLayout {
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomView(Context context) {
        this(context, null);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInBounds();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoom <= 1f) {
                    return false;
                }
                matrix.postTranslate(-distanceX, -distanceY);
                keepInBounds();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoom = 1f;
                matrix.reset();
                invalidate();
                return true;
            }
        });
    }

    /**
     * The nine values of the current zoom transform (see Matrix.getValues).
     */
    public float[] getMatrixValues() {
        matrix.getValues(matrixValues);
        return matrixValues.clone();
    }

    public float getZoom() {
        return zoom;
    }

    // The zoomed content never leaves a gap at the edges.
    private void keepInBounds() {
        matrix.getValues(matrixValues);
        float minX = getWidth() - getWidth() * zoom;
        float minY = getHeight() - getHeight() * zoom;
        float x = Math.min(0f, Math.max(minX, matrixValues[Matrix.MTRANS_X]));
        float y = Math.min(0f, Math.max(minY, matrixValues[Matrix.MTRANS_Y]));
        matrix.setScale(zoom, zoom);
        matrix.postTranslate(x, y);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The press reaches the detectors here, whether or not a child takes it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scaleDetector.onTouchEvent(ev);
            gestureDetector.onTouchEvent(ev);
        }
        // Two fingers always zoom; one finger moves the content only once it is zoomed.
        return ev.getPointerCount() > 1 || (zoom > 1f && ev.getActionMasked() == MotionEvent.ACTION_MOVE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
        }
        // Every gesture is followed to its end, so the detectors see all of its events.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
