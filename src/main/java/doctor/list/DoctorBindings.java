/*
 * Static helpers that fill a row's name, icon and badge views from a DataItem, choosing text,
 * colour, drawable and visibility by the item's kind. Each method handles DoctorItem and
 * UnassignItem; any other item, including null since instanceof is false for it, clears the text
 * or image or hides the view. INSTANCE is a single instance made in the static block, but the
 * methods are static and need no instance.
 */
package doctor.list;

import android.view.View;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvatra.cardioanalyzer.R;

public final class DoctorBindings {
    public static final DoctorBindings INSTANCE;

    public static final void bindName(TextView view, DataItem dataItem) {
        String text;
        if (dataItem instanceof DataItem.DoctorItem) {
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_color));
            text = ((DataItem.DoctorItem)dataItem).getDoctor().getUsername();
        } else if (dataItem instanceof DataItem.UnassignItem) {
            // The Unassign text takes the disabled colour when the item is not enabled.
            view.setTextColor(ContextCompat.getColor(view.getContext(), (!((DataItem.UnassignItem)dataItem).getEnabled()) ? R.color.icon_color_disabled : R.color.text_color));
            text = "Unassign";
        } else {
            text = null;
        }

        view.setText(text);
    }

    public static final void bindIcon(ImageView view, DataItem dataItem) {
        Context context = view.getContext();
        Drawable drawable;
        int resId;
        if (dataItem instanceof DataItem.DoctorItem) {
            resId = ((DataItem.DoctorItem)dataItem).getDoctor().isDoctorActive() ? R.drawable.ic_avatar_active : R.drawable.ic_avatar_unassign;
            drawable = ContextCompat.getDrawable(context, resId);
        } else if (dataItem instanceof DataItem.UnassignItem) {
            // The enabled state is set on the view so a state-dependent drawable can reflect it.
            view.setEnabled(((DataItem.UnassignItem)dataItem).getEnabled());
            resId = R.drawable.ic_unassign_selector;
            drawable = ContextCompat.getDrawable(context, resId);
        } else {
            drawable = null;
        }

        view.setImageDrawable(drawable);
    }

    public static final void bindIconName(ImageView view, String iconName) {
        // Looks the drawable up by name at run time, e.g. "ic_avatar_active" as returned by
        // DoctorStatus.getIconName; getIdentifier returns 0 when no drawable has that name.
        int resId = view.getContext().getResources().getIdentifier(iconName, "drawable", view.getContext().getPackageName());
        view.setImageResource(resId);
    }

    public static final void bindVisibility(TextView view, DataItem dataItem) {
        boolean visible;
        if (dataItem instanceof DataItem.DoctorItem) {
            DataItem.DoctorItem doctorItem = (DataItem.DoctorItem)dataItem;
            // The badge shows only when the doctor is marked preferred, and never for a row that
            // is selected but not selectable; isPreferred may return null, which
            // Boolean.TRUE.equals treats as false. E.g. selectable=false, selected=true hides it;
            // selectable=true, selected=true, preferred=true shows it.
            if (doctorItem.getSelectable() || !doctorItem.getSelected()) {
                visible = Boolean.TRUE.equals(doctorItem.getDoctor().isPreferred());
            } else {
                visible = false;
            }
        } else {
            boolean isUnassignItem = dataItem instanceof DataItem.UnassignItem;
            visible = false;
        }

        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private DoctorBindings() {
    }

    static {
        DoctorBindings instance = new DoctorBindings();
        INSTANCE = instance;
    }
}
