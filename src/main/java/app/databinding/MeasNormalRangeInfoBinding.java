/*
 * View binding for the normal range info layout, with no data variables, only direct references to
 * its three views. bind looks up each child by id in a fixed order and throws, naming the first id
 * it cannot find. inflate builds the view tree, attaches it to the parent if asked, and then goes
 * through bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvatra.cardioanalyzer.R;

public final class MeasNormalRangeInfoBinding {

    public final ImageView ivInfo;

    public final RecyclerView normalRangeInfoRv;

    public final TextView tvInfo;

    private final ConstraintLayout rootLayout;

    private MeasNormalRangeInfoBinding(ConstraintLayout rootView, ImageView ivInfo, RecyclerView normalRangeInfoRv,
                                       TextView tvInfo) {
        this.rootLayout = rootView;
        this.ivInfo = ivInfo;
        this.normalRangeInfoRv = normalRangeInfoRv;
        this.tvInfo = tvInfo;
    }

    public static MeasNormalRangeInfoBinding bind(View rootView) {
        // i always holds the id being searched for, so if a lookup fails the exception reports
        // that id; for example, a missing RecyclerView leaves i at normal_range_info_rv.
        int i = R.id.iv_info;
        ImageView ivInfo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_info);
        if (ivInfo != null) {
            i = R.id.normal_range_info_rv;
            RecyclerView normalRangeInfoRv = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.normal_range_info_rv);
            if (normalRangeInfoRv != null) {
                i = R.id.tv_info;
                TextView tvInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_info);
                if (tvInfo != null) {
                    // rootView is cast to ConstraintLayout, so the layout's root must be one; any
                    // other type throws ClassCastException here.
                    return new MeasNormalRangeInfoBinding((ConstraintLayout) rootView, ivInfo, normalRangeInfoRv, tvInfo);
                }
            }
        }
        // Resolves the id to its resource name so the message identifies the view; this runs only
        // when a lookup above returned null.
        String name = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public static MeasNormalRangeInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so the result is the layout's own root and not the
        // parent; attaching is then done by hand when attachToParent is true, which needs a
        // non-null parent.
        View rootView = inflater.inflate(R.layout.meas_normal_range_info, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
