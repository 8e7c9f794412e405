/*
 * Holds an ordered list pairing each CaseInfoField with its text, and derives equality, hash code
 * and string form from that one list.
 */
package ecg;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import kotlin.Pair;

public final class CaseInfo {
    private final List<Pair<CaseInfoField, String>> info;

    public CaseInfo(List<? extends Pair<? extends CaseInfoField, String>> list) {
        // The cast only widens the wildcard type; the caller's list object itself is stored, so
        // later changes the caller makes to it show through getInfo and equals.
        this.info = (List<Pair<CaseInfoField, String>>) (List) list;
    }

    public final List<Pair<CaseInfoField, String>> getInfo() {
        return this.info;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Instances are equal when their lists hold equal pairs in the same order; a null list
            // equals only another null list.
            return (obj instanceof CaseInfo) && Intrinsics.areEqual((Object) this.info, (Object) ((CaseInfo) obj).info);
        }
        return true;
    }

    public int hashCode() {
        List<Pair<CaseInfoField, String>> list = this.info;
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    public String toString() {
        return "CaseInfo(info=" + this.info + ")";
    }
}
