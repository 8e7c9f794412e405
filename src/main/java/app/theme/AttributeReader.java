/*
 * Reads styled attribute values with fallbacks. The color, drawable and typeface readers first
 * look for a resource id at the index and load it through AppCompatResources or TextAppearance.
 * The color and drawable readers fall back to the TypedArray's own value, while the typeface
 * reader returns null instead. The dimension reader follows one theme attribute reference, and the
 * font-scale checks compare the configuration's fontScale against fixed thresholds.
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;

import androidx.appcompat.content.res.AppCompatResources;
import com.google.android.material.resources.TextAppearance;

public class AttributeReader {
    public static ColorStateList resolveColorStateList(Context context, TypedArray attrs, int index) {
        // A resource id is loaded through AppCompatResources. An inline color, an id of 0 or a
        // null lookup falls through to the TypedArray's own value.
        if (attrs.hasValue(index)) {
            int id = attrs.getResourceId(index, 0);
            if (id != 0) {
                ColorStateList list = AppCompatResources.getColorStateList(context, id);
                if (list != null) return list;
            }
        }
        return attrs.getColorStateList(index);
    }
    /**
     * Same steps as resolveColorStateList, for a TintTypedArray.
     */
    public static ColorStateList resolveColorStateListFromSupport(Context context, TintTypedArray attrs, int index) {
        if (attrs.hasValue(index)) {
            int id = attrs.getResourceId(index, 0);
            if (id != 0) {
                ColorStateList list = AppCompatResources.getColorStateList(context, id);
                if (list != null) return list;
            }
        }
        return attrs.getColorStateList(index);
    }
    public static int resolveDimensionPixelSize(Context context, TypedArray attrs, int index, int def) {
        TypedValue value = new TypedValue();
        // For a theme attribute reference such as ?attr/x, value.data holds the attribute id,
        // which is resolved against the context theme. The temporary TypedArray is recycled right
        // after reading, and def is used if the theme has no value.
        if (attrs.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray dim = context.getTheme().obtainStyledAttributes(new int[]{value.data});
            int px = dim.getDimensionPixelSize(0, def);
            dim.recycle();
            return px;
        }
        return attrs.getDimensionPixelSize(index, def);
    }
    public static android.graphics.drawable.Drawable resolveDrawable(Context context, TypedArray attrs, int index) {
        if (attrs.hasValue(index)) {
            int id = attrs.getResourceId(index, 0);
            if (id != 0) {
                android.graphics.drawable.Drawable drawable = AppCompatResources.getDrawable(context, id);
                if (drawable != null) return drawable;
            }
        }
        return attrs.getDrawable(index);
    }
    /**
     * Returns index when it holds a value, otherwise fallbackIndex, without checking whether
     * fallbackIndex has a value.
     */
    static int indexOrDefault(TypedArray attrs, int index, int fallbackIndex) {
        return attrs.hasValue(index) ? index : fallbackIndex;
    }
    /**
     * Returns null when the index has no value or no resource id. Otherwise it builds a
     * TextAppearance from that style id.
     */
    public static TextAppearance resolveTypeface(Context context, TypedArray attrs, int index) {
        if (attrs.hasValue(index)) {
            int id = attrs.getResourceId(index, 0);
            if (id != 0) {
                return new TextAppearance(context, id);
            }
        }
        return null;
    }
    /**
     * A fontScale of 1.3 or more counts as large and 2.0 or more as extra large, so a scale of 2.0
     * satisfies both checks.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }
    public static boolean isExtraLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }
}
