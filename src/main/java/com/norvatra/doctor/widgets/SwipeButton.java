/*
 * The view builds its children in code: a pill-shaped track, a label filling it and a round knob
 * at the start edge, all 48dp high. A press records downX, each move shifts the knob by the
 * distance from that press, and a release far enough along springs the knob back and calls
 * confirm. confirm reports to the listener with the view's tag. performClick reaches the same
 * confirm, because the touch handling itself never calls it.
 */
package com.norvatra.doctor.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.callback.BoolObjectCallback;

/**
 * "Swipe to confirm": a track with a label and a knob. Dragging the knob to the far end confirms,
 * the listener hears onChanged(true, tag) and the knob goes back. A click (accessibility, keyboard)
 * confirms the same way.
 */
public class SwipeButton extends FrameLayout {
    /**
     * Worked example: a 300px track with a 48px knob gives a travel of 252px, so a release at
     * 214.2px or beyond confirms.
     */
    private static final float CONFIRM_FRACTION = 0.85f;

    private final TextView label;
    private final ImageView knob;
    private BoolObjectCallback stateChangeListener;
    private float downX;

    public SwipeButton(Context context) {
        this(context, null);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // 48dp converted to pixels, for example 96px at density 2, sets the height, the knob's
        // size and, halved, the corner radius.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

        GradientDrawable track = new GradientDrawable();
        track.setColor(Color.parseColor("#1E88E5"));
        track.setCornerRadius(height / 2f);
        setBackground(track);

        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        // Only android:text is requested, so index 0 is that attribute and the label can be set
        // from layout XML.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        label.setText(a.getText(0));
        a.recycle();
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.CENTER));

        GradientDrawable knobShape = new GradientDrawable();
        knobShape.setShape(GradientDrawable.OVAL);
        knobShape.setColor(Color.WHITE);
        knob = new ImageView(context);
        knob.setBackground(knobShape);
        knob.setImageResource(android.R.drawable.ic_media_play);
        knob.setColorFilter(Color.parseColor("#1E88E5"));
        addView(knob, new LayoutParams(height, height, Gravity.CENTER_VERTICAL | Gravity.START));
    }

    public void setOnStateChangeListener(BoolObjectCallback listener) {
        this.stateChangeListener = listener;
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button consumes no touches, so they go on to the views beneath it.
        if (!isEnabled()) {
            return false;
        }
        // Recomputed on each event, and zero or less before layout or when the track is no wider
        // than the knob.
        float maxShift = getWidth() - knob.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The shift is relative to where the press began and is clamped to 0..maxShift. A
                // press at x=40 and a move to x=200 gives 160.
                knob.setTranslationX(Math.max(0f, Math.min(maxShift, event.getX() - downX)));
                // The label fades as the knob travels, to alpha 0.5 halfway. The max(1, …) keeps
                // the divisor from being zero.
                label.setAlpha(1f - knob.getTranslationX() / Math.max(1f, maxShift));
                return true;
            case MotionEvent.ACTION_UP:
                // The maxShift > 0 test stops a track without travel from confirming on 0 >= 0.
                boolean confirmed = maxShift > 0 && knob.getTranslationX() >= maxShift * CONFIRM_FRACTION;
                // The knob always returns on release. The decision was read before the animation
                // starts.
                reset();
                if (confirmed) {
                    confirm();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                reset();
                return true;
            default:
                // Other actions, such as a second pointer, are left to FrameLayout.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        confirm();
        return true;
    }

    private void confirm() {
        if (stateChangeListener != null) {
            // The value is always true, and the tag lets one listener serve several buttons.
            stateChangeListener.onChanged(true, getTag());
        }
    }

    private void reset() {
        knob.animate().translationX(0f).setDuration(150).start();
        label.setAlpha(1f);
    }
}
