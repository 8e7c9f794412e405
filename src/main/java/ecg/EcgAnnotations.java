/*
 * Wraps a list of string/integer pairs as one value object whose equality, hash code and text form
 * all come from that list.
 */
package ecg;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import kotlin.Pair;

public final class EcgAnnotations {
    private List<Pair<String, Integer>> annotations;

    public EcgAnnotations(List<Pair<String, Integer>> list) {
        // A null list is rejected here with an exception naming the annotations parameter; with no
        // setter, the field stays non-null after construction.
        Intrinsics.checkNotNullParameter(list, "annotations");
        this.annotations = list;
    }

    public final List<Pair<String, Integer>> getAnnotations() {
        return this.annotations;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Two instances are equal when their lists hold equal pairs in the same order.
            return (obj instanceof EcgAnnotations) && Intrinsics.areEqual((Object) this.annotations, (Object) ((EcgAnnotations) obj).annotations);
        }
        return true;
    }

    public int hashCode() {
        List<Pair<String, Integer>> list = this.annotations;
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    public String toString() {
        return "ECGAnnotations(annotations=" + this.annotations + ")";
    }
}
