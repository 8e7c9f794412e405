/*
 * Immutable pairing of a Lead with a selected flag; equality and hash code use both values.
 */
package ecg;

import kotlin.jvm.internal.Intrinsics;

public final class LeadNameModel {
    private final boolean isSelected;
    private final Lead leadName;

    public LeadNameModel(Lead lead, boolean z) {
        // A null lead is rejected with an exception naming the leadName parameter, so getLeadName
        // never returns null.
        Intrinsics.checkNotNullParameter(lead, "leadName");
        this.leadName = lead;
        this.isSelected = z;
    }

    public final Lead getLeadName() {
        return this.leadName;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Both the lead and the flag must match; the same lead with a different selection is a
            // different value.
            return (obj instanceof LeadNameModel) && Intrinsics.areEqual((Object) this.leadName, (Object) ((LeadNameModel) obj).leadName) && this.isSelected == ((LeadNameModel) obj).isSelected;
        }
        return true;
    }

    public int hashCode() {
        Lead lead = this.leadName;
        int hashCode = (lead != null ? lead.hashCode() : 0) * 31;
        boolean z = this.isSelected;
        // The flag adds 1 when selected, so for one lead the selected and unselected instances
        // differ by exactly 1 in hash code.
        int i2 = z ? 1 : 0;
        return hashCode + i2;
    }

    public String toString() {
        return "LeadNameModel(leadName=" + this.leadName + ", isSelected=" + this.isSelected + ")";
    }
}
