/*
 * Resizes every LayoutParams the manager creates so that the items split the space on the
 * getOrientation() axis evenly. The three generate methods all pass their params through
 * applySpanSize. Each item's size is worked out from the current width or height and
 * getItemCount() at the moment its params are created. Scrolling is allowed horizontally only.
 */
package com.norvatra.trimobviewer.ecg.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear manager that gives every item an equal share of the space on the getOrientation() axis.
 */
public class SpanningLinearLayoutManager extends LinearLayoutManager
{

    public SpanningLinearLayoutManager(Context context,
            AttributeSet attrs,
            int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private int horizontalSpace()
    {
        // Adds getItemCount() * 2 * 8 before the split: with getItemCount() = 3 that is 48 extra, so each of the 3
        // shares grows by 16.
        return getWidth()
                - getPaddingLeft()
                - getPaddingRight() + getItemCount()*2*8;
    }

    /**
     * Unlike horizontalSpace, no per-item amount is added to the vertical space.
     */
    private int verticalSpace()
    {
        return getHeight()
                - getPaddingTop()
                - getPaddingBottom();
    }

    // Splits the available space evenly among the items
    private RecyclerView.LayoutParams applySpanSize(RecyclerView.LayoutParams params)
    {
        if (getOrientation() == RecyclerView.HORIZONTAL)
        {
            // With width 1000, padding 20 on each side and 3 items, the result is (960 + 48) / 3 =
            // 336 per item.
            params.width = (int) Math.round(
                    (double) horizontalSpace() / (double) getItemCount()
            );

        }
        else if (getOrientation() == RecyclerView.VERTICAL)
        {
            // With height 600, no padding and 4 items, each item gets 150.
            params.height = (int) Math.round(
                    (double) verticalSpace() / (double) getItemCount()
            );
        }

        return params;
    }

    /**
     * Overriding all three generate methods makes the params sized no matter which route
     * RecyclerView uses to create them.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams()
    {
        return applySpanSize(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs)
    {
        return applySpanSize(super.generateLayoutParams(context, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp)
    {
        return applySpanSize(super.generateLayoutParams(lp));
    }

    @Override
    public boolean canScrollHorizontally()
    {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp)
    {
        // This adds nothing to the superclass check, so the resized params are judged only by
        // LinearLayoutManager's own rule.
        return super.checkLayoutParams(lp);
    }
}
