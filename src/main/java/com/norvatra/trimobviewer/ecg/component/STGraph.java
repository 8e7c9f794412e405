package com.norvatra.trimobviewer.ecg.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.norvatra.cardioanalyzer.R;

import java.util.HashMap;
import java.util.Locale;

import ecg.Lead;

/**
 * The ST graph: one bar per lead, in Lead order, from the zero line to the lead's ST level (the
 * voltage at its J point, in mV), with the lead's name under it and the value over it. A lead
 * without a value gets no bar.
 */
public final class STGraph extends View {
    private HashMap<Lead, Float> values;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint zeroPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public STGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(ContextCompat.getColor(context, R.color.trace));
        zeroPaint.setColor(ContextCompat.getColor(context, R.color.referenceLine));
        zeroPaint.setStrokeWidth(2f);
        textPaint.setColor(ContextCompat.getColor(context, R.color.labelText));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValues(HashMap<Lead, Float> values) {
        this.values = values;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Lead[] leads = Lead.values();
        float textSize = Math.min(14 * getResources().getDisplayMetrics().scaledDensity,
                Math.min(getHeight() / 10f, getWidth() / (leads.length * 2.5f)));
        textPaint.setTextSize(textSize);
        float top = textSize * 1.5f;
        float bottom = getHeight() - textSize * 1.5f;
        float zeroY = (top + bottom) / 2;
        // The largest absolute value fills half the plot, so every bar fits.
        float largest = 0f;
        if (values != null) {
            for (Float value : values.values()) {
                if (value != null) {
                    largest = Math.max(largest, Math.abs(value));
                }
            }
        }
        float perMv = largest > 0 ? (zeroY - top) / largest : 0f;
        float cellWidth = getWidth() / (float) leads.length;
        canvas.drawLine(0, zeroY, getWidth(), zeroY, zeroPaint);
        for (int i = 0; i < leads.length; i++) {
            float centerX = cellWidth * i + cellWidth / 2;
            canvas.drawText(leads[i].getValue(), centerX, getHeight() - textSize / 2, textPaint);
            Float value = values != null ? values.get(leads[i]) : null;
            if (value == null) {
                continue;
            }
            float barY = zeroY - value * perMv;
            canvas.drawRect(centerX - cellWidth / 4, Math.min(zeroY, barY), centerX + cellWidth / 4,
                    Math.max(zeroY, barY), barPaint);
            canvas.drawText(String.format(Locale.US, "%.2f", value), centerX, textSize, textPaint);
        }
    }
}
