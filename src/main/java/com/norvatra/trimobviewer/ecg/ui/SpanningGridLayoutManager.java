package com.norvatra.trimobviewer.ecg.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid manager that sizes each new item's layout params so the grid fills the available space.
 */
public class SpanningGridLayoutManager extends GridLayoutManager
{
    public SpanningGridLayoutManager(Context context,
            AttributeSet attrs,
            int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private int horizontalSpace()
    {
        return getWidth()
                - getPaddingLeft()
                - getPaddingRight();
    }

    private int verticalSpace()
    {
        return getHeight()
                - getPaddingTop()
                - getPaddingBottom();
    }

    // Stretches each item so the grid fills the available space
    private RecyclerView.LayoutParams applySpanSize(RecyclerView.LayoutParams params)
    {
        // Only the dimension on the getOrientation() axis is set; the other keeps what the superclass
        // assigned, and any other getOrientation() value leaves params untouched.
        if (getOrientation() == RecyclerView.HORIZONTAL)
        {
            // Space is split over ceil(getItemCount() / getSpanCount()) slots: 900 with getItemCount() = 10 and getSpanCount() = 4 gives
            // ceil(2.5) = 3, so 300 each.
            params.width = (int) Math.round(
                    horizontalSpace() / Math.ceil(((double) getItemCount() / getSpanCount()))
            );
        }
        else if (getOrientation() == RecyclerView.VERTICAL)
        {
            params.height = (int) Math.round(
                    verticalSpace() / Math.ceil(((double) getItemCount() / getSpanCount()))
            );
        }

        return params;
    }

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
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp)
    {
        return super.checkLayoutParams(lp);
    }
}
