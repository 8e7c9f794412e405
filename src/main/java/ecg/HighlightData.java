/*
 * Mutable holder for an interval map and a list of named integer ranges; both start null and
 * change only through the setters, so readers must handle null until a setter has run.
 */
package ecg;

import android.util.Range;
import java.util.HashMap;
import java.util.List;
import kotlin.Pair;

public final class HighlightData {
    private HashMap<String, Pair<Integer, Float>> intervalMap;
    private List<Pair<String, Range<Integer>>> ranges;

    public final HashMap<String, Pair<Integer, Float>> getIntervalMap() {
        return this.intervalMap;
    }

    public final List<Pair<String, Range<Integer>>> getRanges() {
        return this.ranges;
    }

    public final void setIntervalMap(HashMap<String, Pair<Integer, Float>> hashMap) {
        this.intervalMap = hashMap;
    }

    public final void setRanges(List<Pair<String, Range<Integer>>> list) {
        this.ranges = list;
    }
}
