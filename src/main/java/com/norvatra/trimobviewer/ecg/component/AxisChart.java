/*
 * Draws a circular gauge: a ring of five colored arcs, plus a needle arc and a radial line at an
 * angle given as a string. onSizeChanged derives the radius, the ring and needle widths and the
 * arc bounds from the view size. onDraw then draws the ring and then the needle from those fields,
 * so nothing is drawn until a size change has set bounds. setAxisDegree only stores the angle and
 * does not request a redraw.
 */
package com.norvatra.trimobviewer.ecg.component;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import kotlin.ranges.RangesKt;

import com.norvatra.cardioanalyzer.R;
import kotlin.Unit;

public final class AxisChart extends View {
  /**
   * This stays null until setAxisDegree receives something other than "NA", and the drawing code
   * treats null as 0 degrees.
   */
  private Float axisDegree;
  private float radius;
  /**
   * The defaults of 100 and 30 are replaced on the first onSizeChanged.
   */
  private float ringWidth = 100f;
  private Paint ringPaint;
  private Paint needlePaint;
  private float needleWidth = 30f;
  private RectF bounds;

  public AxisChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  private void initPaints() {
    ringPaint = new Paint();
    Intrinsics.checkNotNull(ringPaint);
    ringPaint.setStyle(Paint.Style.STROKE);
    Intrinsics.checkNotNull(ringPaint);
    ringPaint.setAntiAlias(true);

    needlePaint = new Paint();
    Intrinsics.checkNotNull(needlePaint);
    needlePaint.setStyle(Paint.Style.STROKE);

    Intrinsics.checkNotNull(needlePaint);
    needlePaint.setAntiAlias(true);
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    super.onDraw(canvas);
    drawRing(canvas);
    drawNeedle(canvas);
  }

  @Override
  protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The radius is half the smaller side, so a 300 by 200 view gives 100.
    radius = RangesKt.coerceAtMost((w / 2f), (h / 2f));
    // The ring stroke is 40% of the radius and the needle a third of that: radius 100 gives
    // ringWidth 40 and needleWidth about 13.33.
    ringWidth = (40 * radius) / 100;
    needleWidth = ringWidth / 3;
    // The bounds are inset by half the stroke so the stroked ring fits in the 2*radius square at
    // the top-left. With radius 100 and ring 40, they run from 20 to 180 on both axes.
    bounds =
        new RectF(
            (ringWidth / 2),
            (ringWidth / 2),
            (radius * 2) - ringWidth / 2,
            (radius * 2) - ringWidth / 2);
  }

  private void drawArc(int color, float startAngle, float sweepAngle, Paint paint, Canvas canvas) {
    paint.setColor(color);
    if (bounds != null && canvas != null) {
      canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);
    }
  }

  private Unit drawLine(
      float startX, float startY, float stopX, float stopY, Paint paint, Canvas canvas) {
    if (canvas != null) {
      canvas.drawLine(startX, startY, stopX, stopY, paint);
      return Unit.INSTANCE;
    }
    return null;
  }

  /**
   * Draws the ring as five colored arc segments.
   */
  private void drawRing(Canvas canvas) {
    if (bounds == null || ringPaint == null) {
      return;
    }
    Paint paint = ringPaint;
    ringPaint.setStrokeWidth(ringWidth);
    // Canvas angles start at 3 o'clock and grow clockwise. The segments span 0–90, 90–180,
    // 180–270, 270–330 and 330–360, covering the full circle.
    drawArc(ContextCompat.getColor(getContext(), R.color.ring_first_quarter), 0f, 90f, paint, canvas);
    drawArc(ContextCompat.getColor(getContext(), R.color.ring_side), 90f, 90f, paint, canvas);
    drawArc(ContextCompat.getColor(getContext(), R.color.ring_third_quarter), 180f, 90f, paint, canvas);
    drawArc(ContextCompat.getColor(getContext(), R.color.ring_side), 270f, 60f, paint, canvas);
    drawArc(ContextCompat.getColor(getContext(), R.color.ring_last_segment), 330f, 30f, paint, canvas);
  }

  private void drawNeedle(Canvas canvas) {
    if (needlePaint == null) {
      return;
    }
    Paint paint = needlePaint;
    // A negative angle is rewritten in the field as its clockwise equivalent, so -30 becomes 330
    // and later draws leave it as is.
    if (axisDegree != null && axisDegree < 0) {
      axisDegree = 360 - Math.abs(axisDegree);
    }
    paint.setStrokeWidth(needleWidth);
    drawArc(
        ContextCompat.getColor(getContext(), R.color.axis_needle),
        0f,
        axisDegree != null ? axisDegree : 0f,
        paint,
        canvas);
    double degreeToRadians = (axisDegree != null ? axisDegree : 0f)* (Math.PI / 180.0d);
    // With radius 100, ring 40 and needle 13.33, the line ends 86.67 from the centre, which is the
    // ring's midline radius of 80 plus half the needle width.
    float needleStopPoint = radius - (ringWidth / 2) + (needleWidth / 2);
    if(bounds != null){
      drawLine(
              bounds.centerX(),
              bounds.centerY(),
              (float) (bounds.centerX() + Math.cos(degreeToRadians) * needleStopPoint),
              (float) (bounds.centerY() + needleStopPoint * Math.sin(degreeToRadians)),
              paint,
              canvas);
    }

  }

  public final void setAxisDegree(String value) {
    Intrinsics.checkNotNullParameter(value, "value");
    // "NA" keeps the previous angle. A null value throws in checkNotNullParameter, and any other
    // non-numeric text throws NumberFormatException from Float.parseFloat.
    if (!Intrinsics.areEqual(value,"NA")) {
      axisDegree=Float.parseFloat(value);
    }
  }
}
