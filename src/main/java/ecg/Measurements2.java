/*
 * Wraps an ordered list of EcgMeasurement/text pairs as one value object; equality, hash code and
 * string form all come from that list.
 */
package ecg;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import kotlin.Pair;

public final class Measurements2 {
    private List<Pair<EcgMeasurement, String>> measurements;

    public Measurements2(List<? extends Pair<? extends EcgMeasurement, String>> list) {
        // Null is rejected with an exception naming the measurements parameter; there is no
        // setter, so the field stays non-null.
        Intrinsics.checkNotNullParameter(list, "measurements");
        // The cast only widens the wildcard type and keeps the caller's list object itself.
        this.measurements = (List<Pair<EcgMeasurement, String>>) (List) list;
    }

    public final List<Pair<EcgMeasurement, String>> getMeasurements() {
        return this.measurements;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Measurements2) && Intrinsics.areEqual((Object) this.measurements, (Object) ((Measurements2) obj).measurements);
        }
        return true;
    }

    public int hashCode() {
        List<Pair<EcgMeasurement, String>> list = this.measurements;
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    public String toString() {
        // The printed class name is Measurements, not Measurements2, so searches of logged text
        // must use that name.
        return "Measurements(measurements=" + this.measurements + ")";
    }
}
