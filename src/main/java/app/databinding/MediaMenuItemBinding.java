/*
 * Wraps a media menu item layout: a ConstraintLayout root with one required image child. bind
 * finds the image by id or throws a NullPointerException naming the missing resource. inflate
 * builds the layout, optionally attaches it to a parent and then binds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvatra.cardioanalyzer.R;

public final class MediaMenuItemBinding  {

    @NonNull
    public final ImageView ivMedia;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    private final ConstraintLayout rootView;

    private MediaMenuItemBinding(ConstraintLayout view, ConstraintLayout constraintLayout, ImageView imageView) {
        this.rootView = view;
        this.root = constraintLayout;
        this.ivMedia = imageView;
    }

    @NonNull
    public static MediaMenuItemBinding bind(@NonNull View view) {
        // root and rootView both end up referring to this same view object.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = R.id.iv_media;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view,
                i);
        if (imageView != null) {
                return new MediaMenuItemBinding((ConstraintLayout) view, constraintLayout, imageView);
        } else {
            String name = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
    }

    @NonNull
    public static MediaMenuItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflates without attaching, so bind runs on the item's own root. It is added to the
        // parent afterwards only when z is true, and in that case viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.item_view_media_menu, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
