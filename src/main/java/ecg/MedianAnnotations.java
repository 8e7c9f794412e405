/*
 * Wraps a map from string keys to (integer, float) pairs as one value object whose equality, hash
 * code and text form come from that map.
 */
package ecg;

import kotlin.jvm.internal.Intrinsics;
import java.util.HashMap;
import kotlin.Pair;

public final class MedianAnnotations {
    private HashMap<String, Pair<Integer, Float>> annotations;

    public MedianAnnotations(HashMap<String, Pair<Integer, Float>> hashMap) {
        // Null is rejected with an exception naming the annotations parameter, and with no setter
        // the field stays non-null.
        Intrinsics.checkNotNullParameter(hashMap, "annotations");
        this.annotations = hashMap;
    }

    public final HashMap<String, Pair<Integer, Float>> getAnnotations() {
        return this.annotations;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Map equality ignores insertion order: two instances are equal when they hold the
            // same keys with equal pairs.
            return (obj instanceof MedianAnnotations) && Intrinsics.areEqual((Object) this.annotations, (Object) ((MedianAnnotations) obj).annotations);
        }
        return true;
    }

    public int hashCode() {
        HashMap<String, Pair<Integer, Float>> hashMap = this.annotations;
        if (hashMap != null) {
            return hashMap.hashCode();
        }
        return 0;
    }

    public String toString() {
        // HashMap keeps no fixed key order, so entries may print in any order.
        return "MedianAnnotations(annotations=" + this.annotations + ")";
    }
}
