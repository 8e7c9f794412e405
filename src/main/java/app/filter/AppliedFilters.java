/*
 * Holds the filters a user has applied: an optional date-time range, a centre name, a case status,
 * a patient id and a case id. It is a value object that can travel inside an Android Parcel.
 * writeToParcel and AppliedFiltersCreator.createFromParcel work as a pair. The creator reads the
 * fields back in exactly the order they were written, and a 1/0 int comes before each nullable
 * object field. equals and hashCode cover all five fields, so equal selections collapse in hashed
 * collections.
 */
package app.filter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvatra.doctor.bean.DateTimeFilter;

public final class AppliedFilters implements Parcelable {

    /**
     * Android finds this public static field by name when it rebuilds instances from a Parcel, so
     * renaming or removing it breaks unparcelling.
     */
    public static final Parcelable.Creator<AppliedFilters> CREATOR = new AppliedFiltersCreator();
    private DateTimeFilter dateTimeFilter;
    private String centerName;
    private CaseStatus caseStatus;
    private String patientId;
    private String caseId;

    public AppliedFilters() {
    }

    public AppliedFilters(DateTimeFilter dateTimeFilter, String centerName, CaseStatus caseStatus, String patientId, String caseId) {
        this.dateTimeFilter = dateTimeFilter;
        this.centerName = centerName;
        this.caseStatus = caseStatus;
        this.patientId = patientId;
        this.caseId = caseId;
    }

    /**
     * Each set bit in mask replaces its argument with null: 1 for dateTimeFilter, 2 for
     * centerName, 4 for caseStatus, 8 for patientId and 16 for caseId. A mask of 31 gives all-null
     * fields, like the no-argument constructor.
     */
    public /* synthetic */ AppliedFilters(DateTimeFilter dateTimeFilter, String str, CaseStatus caseStatus, String str2, String str3, int mask, DefaultConstructorMarker marker) {
        this(
                ((mask & 1) != 0 ? null : dateTimeFilter),
                ((mask & 2) != 0 ? null : str),
                ((mask & 4) != 0 ? null : caseStatus),
                ((mask & 8) != 0 ? null : str2),
                ((mask & 16) != 0 ? null : str3));
    }

    public String getCaseId() {
        return caseId;
    }

    public CaseStatus getCaseStatus() {
        return caseStatus;
    }

    public String getCenterName() {
        return centerName;
    }

    public DateTimeFilter getDateTimeFilter() {
        return dateTimeFilter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPatientId() {
        return patientId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AppliedFilters)) return false;
        AppliedFilters appliedFilters = (AppliedFilters) other;
        if (!Intrinsics.areEqual(dateTimeFilter, appliedFilters.dateTimeFilter)) return false;
        if (!Intrinsics.areEqual(centerName, appliedFilters.centerName)) return false;
        // caseStatus is an enum, so a reference comparison is enough.
        if (caseStatus != appliedFilters.caseStatus) return false;
        if (!Intrinsics.areEqual(patientId, appliedFilters.patientId)) return false;
        if (!Intrinsics.areEqual(caseId, appliedFilters.caseId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each field's hash is added and the sum is multiplied by 31, with caseId added last and
        // not multiplied, and null counting as 0. With only dateTimeFilter set to hash h, the
        // result is h*923521 (31 to the fourth power). With only caseId set, it is caseId's own
        // hash.
        int code = 0;
        code = (code + (dateTimeFilter != null ? dateTimeFilter.hashCode() : 0)) * 31;
        code = (code + (centerName != null ? centerName.hashCode() : 0)) * 31;
        code = (code + (caseStatus != null ? caseStatus.hashCode() : 0)) * 31;
        code = (code + (patientId != null ? patientId.hashCode() : 0)) * 31;
        code += (caseId != null ? caseId.hashCode() : 0);
        return code;
    }

    @Override
    public String toString() {
        return "AppliedFilters(dateTimeFilter=" + dateTimeFilter + ", centerName=" + centerName + ", caseStatus=" + caseStatus + ", patientID=" + patientId + ", caseId=" + caseId + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        DateTimeFilter localDateTimeFilter = dateTimeFilter;
        // A leading 1 or 0 tells the reader whether a DateTimeFilter follows, and so whether to
        // call its creator.
        if (localDateTimeFilter != null) {
            out.writeInt(1);
            localDateTimeFilter.writeToParcel(out, flags);
        } else {
            out.writeInt(0);
        }
        out.writeString(centerName);
        CaseStatus localCaseStatus = caseStatus;
        // The status is written by its constant name behind the same 1/0 flag. On the reading
        // side, valueOf throws IllegalArgumentException for a name it does not know.
        if (localCaseStatus != null) {
            out.writeInt(1);
            out.writeString(localCaseStatus.name());
        } else {
            out.writeInt(0);
        }
        out.writeString(patientId);
        out.writeString(caseId);
    }

    public static final class AppliedFiltersCreator
            implements Parcelable.Creator<AppliedFilters> {

        @Override
        public final AppliedFilters createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            DateTimeFilter dateTimeFilter = null;
            if (in.readInt() != 0) {
                dateTimeFilter = DateTimeFilter.CREATOR.createFromParcel(in);
            }

            // Java evaluates these arguments left to right, which keeps the reads in the same
            // order as the writes: centerName, status flag and name, patientId, then caseId.
            return new AppliedFilters(dateTimeFilter, in.readString(), in.readInt() != 0 ? CaseStatus.valueOf(in.readString()) : null, in.readString(), in.readString());
        }

        @Override
        public final AppliedFilters[] newArray(int size) {
            return new AppliedFilters[size];
        }
    }

}
