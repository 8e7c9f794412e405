/*
 * Draws a fixed word on the canvas with soft, blurred edges. It does this with one Paint that
 * carries a normal blur mask filter plus a color, font and text size read from app resources. The
 * constructor builds the paint once, and every later onDraw call reuses it.
 */
package com.norvatra.doctor.widgets;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.norvatra.cardioanalyzer.R;

/**
 *  Custom view class that adds a little blur to text.
 *
 */
public final class BlurredTextView extends View {
    /**
     * A radius of 10 with NORMAL style blurs both inside and outside the glyph edges; one filter
     * instance is held for the life of the view.
     */
    private final BlurMaskFilter blurMaskFilter = new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL);
    private Paint paint;

    //----------------------------------------------------------------
    //  Constructor(s)
    //----------------------------------------------------------------

    public BlurredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The paint must exist before the first draw, since onDraw draws nothing while the paint
        // is null.
        initPaint();
    }

    //----------------------------------------------------------------
    //  Private method(s)
    //----------------------------------------------------------------

    /**
     * {@link #paint} initialization method
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        if (paint != null) {
            paint.setStyle(Paint.Style.FILL);
        }
        if (paint != null) {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.success_text_color));
        }
        if (paint != null) {
            // The font is loaded synchronously from resources during construction, so the typeface
            // is ready before the first draw.
            paint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_medium));
        }
        if (paint != null) {
            paint.setTextSize(getContext().getResources().getDimension(R.dimen.text_13));
        }
        if (paint != null) {
            // Setting the mask filter is what gives the text its blurred look; without it the same
            // text would render sharp.
            paint.setMaskFilter(blurMaskFilter);
        }
    }

    //----------------------------------------------------------------
    //  Overridden method(s)
    //----------------------------------------------------------------

    /**
     * Triggered during draw method invocation of the View framework.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (paint != null) {
            // The y value is the text baseline, so letters sit above y = 25 pixels, descenders
            // fall below it, and the text starts at the left edge.
            canvas.drawText("Random", 0F, 25F, paint);
        }
    }
}
