/*
 * Holds everything known about one lead: its name, the two sample arrays, the EcgAnnotations and
 * MedianAnnotations, the median interval texts, the median baseline voltage and the median
 * highlight data. Every field is nullable and has a setter, so an instance can start empty and be
 * filled step by step. equals and hashCode read all eight fields in the same order, but equals
 * compares the arrays as objects while hashCode hashes their contents.
 */
package ecg;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Arrays;

public final class LeadData {
    private EcgAnnotations ecgAnnotations;
    private float[] ecgRawData;
    private Lead leadName;
    private MedianAnnotations medianAnnotations;
    /**
     * Boxed Float, so null means no baseline has been set and must be checked before unboxing.
     */
    private Float medianBaselineVoltage;
    private HighlightData medianHighLightData;
    private Intervals medianMeasurements;
    private float[] medianRawData;

    public LeadData() {
        // Mask 255 sets every bit from 1 through 128, so all eight arguments become null and every
        // field starts unset.
        this((Lead) null, (float[]) null, (float[]) null, (EcgAnnotations) null, (Intervals) null, (MedianAnnotations) null, (Float) null, (HighlightData) null, 255, (DefaultConstructorMarker) null);
    }

    public final EcgAnnotations getEcgAnnotations() {
        return this.ecgAnnotations;
    }

    public final float[] getEcgRawData() {
        return this.ecgRawData;
    }

    public final Lead getLeadName() {
        return this.leadName;
    }

    public final MedianAnnotations getMedianAnnotations() {
        return this.medianAnnotations;
    }

    public final Float getMedianBaselineVoltage() {
        return this.medianBaselineVoltage;
    }

    public final HighlightData getMedianHighLightData() {
        return this.medianHighLightData;
    }

    public final Intervals getMedianMeasurements() {
        return this.medianMeasurements;
    }

    public final float[] getMedianRawData() {
        return this.medianRawData;
    }

    /**
     * Stores each argument by reference without checks, so arrays and helper objects stay shared
     * with the caller.
     */
    public LeadData(Lead lead, float[] fArr, float[] fArr2, EcgAnnotations ecgAnnotations2, Intervals intervals, MedianAnnotations medianAnnotations2, Float f, HighlightData highlightData) {
        this.leadName = lead;
        this.ecgRawData = fArr;
        this.medianRawData = fArr2;
        this.ecgAnnotations = ecgAnnotations2;
        this.medianMeasurements = intervals;
        this.medianAnnotations = medianAnnotations2;
        this.medianBaselineVoltage = f;
        this.medianHighLightData = highlightData;
    }

    // Each bit set in i replaces the matching optional argument with null.
    public LeadData(Lead lead, float[] fArr, float[] fArr2, EcgAnnotations ecgAnnotations2, Intervals intervals, MedianAnnotations medianAnnotations2, Float f, HighlightData highlightData, int i, DefaultConstructorMarker constructorMarker) {
        // The last test is written == 0 with its branches swapped, which has the same effect:
        // highlightData is kept only when bit 128 is clear. For example, mask 6 (2+4) nulls both
        // arrays and keeps the other six arguments.
        this((i & 1) != 0 ? null : lead, (i & 2) != 0 ? null : fArr, (i & 4) != 0 ? null : fArr2, (i & 8) != 0 ? null : ecgAnnotations2, (i & 16) != 0 ? null : intervals, (i & 32) != 0 ? null : medianAnnotations2, (i & 64) != 0 ? null : f, (i & 128) == 0 ? highlightData : null);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Intrinsics.areEqual falls back to the array's own equals, which is reference
            // identity, so two LeadData with separate arrays of equal samples compare unequal.
            // Intervals and HighlightData define no equals here, so medianMeasurements and
            // medianHighLightData are also compared by identity.
            return (obj instanceof LeadData) && Intrinsics.areEqual((Object) this.leadName, (Object) ((LeadData) obj).leadName) && Intrinsics.areEqual((Object) this.ecgRawData, (Object) ((LeadData) obj).ecgRawData) && Intrinsics.areEqual((Object) this.medianRawData, (Object) ((LeadData) obj).medianRawData) && Intrinsics.areEqual((Object) this.ecgAnnotations, (Object) ((LeadData) obj).ecgAnnotations) && Intrinsics.areEqual((Object) this.medianMeasurements, (Object) ((LeadData) obj).medianMeasurements) && Intrinsics.areEqual((Object) this.medianAnnotations, (Object) ((LeadData) obj).medianAnnotations) && Intrinsics.areEqual((Object) this.medianBaselineVoltage, (Object) ((LeadData) obj).medianBaselineVoltage) && Intrinsics.areEqual((Object) this.medianHighLightData, (Object) ((LeadData) obj).medianHighLightData);
        }
        return true;
    }

    public int hashCode() {
        Lead lead = this.leadName;
        int i = 0;
        int hashCode = (lead != null ? lead.hashCode() : 0) * 31;
        float[] fArr = this.ecgRawData;
        // Arrays.hashCode hashes the samples by content; each step multiplies the running total by
        // 31 before adding the next field, in the same field order that equals checks.
        int hashCode2 = (hashCode + (fArr != null ? Arrays.hashCode(fArr) : 0)) * 31;
        float[] fArr2 = this.medianRawData;
        int hashCode3 = (hashCode2 + (fArr2 != null ? Arrays.hashCode(fArr2) : 0)) * 31;
        EcgAnnotations ecgAnnotations2 = this.ecgAnnotations;
        int hashCode4 = (hashCode3 + (ecgAnnotations2 != null ? ecgAnnotations2.hashCode() : 0)) * 31;
        Intervals intervals = this.medianMeasurements;
        int hashCode5 = (hashCode4 + (intervals != null ? intervals.hashCode() : 0)) * 31;
        MedianAnnotations medianAnnotations2 = this.medianAnnotations;
        int hashCode6 = (hashCode5 + (medianAnnotations2 != null ? medianAnnotations2.hashCode() : 0)) * 31;
        Float f = this.medianBaselineVoltage;
        int hashCode7 = (hashCode6 + (f != null ? f.hashCode() : 0)) * 31;
        HighlightData highlightData = this.medianHighLightData;
        if (highlightData != null) {
            i = highlightData.hashCode();
        }
        return hashCode7 + i;
    }

    /**
     * Every setter changes a field that equals and hashCode read, so an instance must not be
     * changed while it sits in a hash-based set or serves as a map key.
     */
    public final void setEcgAnnotations(EcgAnnotations ecgAnnotations2) {
        this.ecgAnnotations = ecgAnnotations2;
    }

    public final void setEcgRawData(float[] fArr) {
        this.ecgRawData = fArr;
    }

    public final void setLeadName(Lead lead) {
        this.leadName = lead;
    }

    public final void setMedianAnnotations(MedianAnnotations medianAnnotations2) {
        this.medianAnnotations = medianAnnotations2;
    }

    public final void setMedianBaselineVoltage(Float f) {
        this.medianBaselineVoltage = f;
    }

    public final void setMedianHighLightData(HighlightData highlightData) {
        this.medianHighLightData = highlightData;
    }

    public final void setMedianMeasurements(Intervals intervals) {
        this.medianMeasurements = intervals;
    }

    public final void setMedianRawData(float[] fArr) {
        this.medianRawData = fArr;
    }

    public String toString() {
        // Arrays.toString prints every sample, so the text grows with array length, and an unset
        // array prints as "null".
        return "LeadData(leadName=" + this.leadName + ", ecgRawData=" + Arrays.toString(this.ecgRawData) + ", medianRawData=" + Arrays.toString(this.medianRawData) + ", ecgAnnotations=" + this.ecgAnnotations + ", medianMeasurements=" + this.medianMeasurements + ", medianAnnotations=" + this.medianAnnotations + ", medianBaselineVoltage=" + this.medianBaselineVoltage + ", medianHighLightData=" + this.medianHighLightData + ")";
    }
}
