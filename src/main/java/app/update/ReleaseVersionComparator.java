/*
 * Sorts AppReleaseData ascending by version number. compareValues places null versions before any
 * value, and non-AppReleaseData arguments fail the cast.
 */
package app.update;

import com.norvatra.doctor.bean.AppReleaseData;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Orders releases by their version number.
public final class ReleaseVersionComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return ComparisonsKt.compareValues(((AppReleaseData) t).getVersionNumber(), ((AppReleaseData) t2).getVersionNumber());
    }
}
