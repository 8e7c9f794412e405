/*
 * Copies each element of a JSONArray into a list of JSONObjects, in index order.
 */
package app.json;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonArrayUtils {
    public static final List<JSONObject> toJsonObjectList(JSONArray $this$toMutableList) throws JSONException {
        Intrinsics.checkNotNullParameter($this$toMutableList, "$this$toMutableList");
        int size = $this$toMutableList.length();
        ArrayList<JSONObject> list = new ArrayList<>(size);

        // getJSONObject throws JSONException at the first element that is not an object, so no
        // partial list is returned.
        for (int i = 0; i < size; ++i) {
            list.add($this$toMutableList.getJSONObject(i));
        }

        return list;
    }
}
