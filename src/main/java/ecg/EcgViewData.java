/*
 * Holds a sample array together with fixed scaling values (voltage scale, sample rate, time scale,
 * amplitude offset, baseline) and a set of optional, replaceable extras: median level, paired
 * annotations, named ranges, an interval map, EcgAnnotations, an AnnotationValueType and an
 * enabled flag. The six leading values are final and set only by the constructor, while each extra
 * has a setter so it can be filled in after construction. A second constructor lets callers leave
 * out any extra by bitmask, in which case it starts as null or false.
 */
package ecg;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.util.Range;
import java.util.HashMap;
import java.util.List;
import app.leads.AnnotationValueType;
import kotlin.Pair;

public final class EcgViewData {
    private EcgAnnotations annotations;
    private final float amplitudeOffset;
    private final float baseline;
    /**
     * Starts false when it is left out through the bitmask constructor.
     */
    private boolean enabled;
    /**
     * Same map type as HighlightData's and MedianAnnotations' maps: a string key to an (integer,
     * float) pair.
     */
    private HashMap<String, Pair<Integer, Float>> intervalMap;
    /**
     * Boxed, so null means no median level has been set; check for null before unboxing.
     */
    private Float medianLevel;
    /**
     * Each entry pairs a string with an (integer, float) pair, the same value shape as
     * intervalMap's entries.
     */
    private List<Pair<String, Pair<Integer, Float>>> pairedAnnotations;
    private AnnotationValueType processor;
    /**
     * Same element type as HighlightData's ranges list: a string paired with an integer Range.
     */
    private List<Pair<String, Range<Integer>>> rangeList;
    private final int sampleRate;
    /**
     * The array reference is kept as given and returned as-is by getSamples, so a write through
     * either reference changes the data this object holds.
     */
    private final float[] samples;
    private final float timeScale;
    private final float voltageScale;

    public final EcgAnnotations getAnnotations() {
        return this.annotations;
    }

    public final int getSampleRate() {
        return this.sampleRate;
    }

    public final float getTimeScale() {
        return this.timeScale;
    }

    public final AnnotationValueType getProcessor() {
        return this.processor;
    }

    public final List<Pair<String, Pair<Integer, Float>>> getPairedAnnotations() {
        return this.pairedAnnotations;
    }

    public final Float getMedianLevel() {
        return this.medianLevel;
    }

    public final HashMap<String, Pair<Integer, Float>> getIntervalMap() {
        return this.intervalMap;
    }

    public final List<Pair<String, Range<Integer>>> getRangeList() {
        return this.rangeList;
    }

    public final float getVoltageScale() {
        return this.voltageScale;
    }

    public final float getAmplitudeOffset() {
        return this.amplitudeOffset;
    }

    public final float[] getSamples() {
        return this.samples;
    }

    public final float getBaseline() {
        return this.baseline;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setAnnotations(EcgAnnotations ecgAnnotations) {
        this.annotations = ecgAnnotations;
    }

    public final void setProcessor(AnnotationValueType annotationValueType) {
        this.processor = annotationValueType;
    }

    public final void setPairedAnnotations(List<Pair<String, Pair<Integer, Float>>> list) {
        this.pairedAnnotations = list;
    }

    public final void setMedianLevel(Float f) {
        this.medianLevel = f;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    public final void setIntervalMap(HashMap<String, Pair<Integer, Float>> hashMap) {
        this.intervalMap = hashMap;
    }

    public final void setRangeList(List<Pair<String, Range<Integer>>> list) {
        this.rangeList = list;
    }

    /**
     * Arguments are positional: samples, voltageScale, sampleRate, timeScale, amplitudeOffset,
     * baseline, then the seven extras; four of the leading ones are floats, so swapping two still
     * compiles and callers must keep this order.
     */
    public EcgViewData(float[] fArr, float f, int i, float f2, float f3, float f4, Float f5, List<Pair<String, Pair<Integer, Float>>> list, List<Pair<String, Range<Integer>>> list2, HashMap<String, Pair<Integer, Float>> hashMap, EcgAnnotations ecgAnnotations, AnnotationValueType annotationValueType, boolean z) {
        this.samples = fArr;
        this.voltageScale = f;
        this.sampleRate = i;
        this.timeScale = f2;
        this.amplitudeOffset = f3;
        this.baseline = f4;
        this.medianLevel = f5;
        this.pairedAnnotations = list;
        this.rangeList = list2;
        this.intervalMap = hashMap;
        this.annotations = ecgAnnotations;
        this.processor = annotationValueType;
        this.enabled = z;
    }

    // Each bit set in i2 replaces the matching optional argument with its default.
    public EcgViewData(float[] fArr, float f, int i, float f2, float f3, float f4, Float f5, List list, List list2, HashMap hashMap, EcgAnnotations ecgAnnotations, AnnotationValueType annotationValueType, boolean z, int i2, DefaultConstructorMarker constructorMarker) {
        // Bits 1 through 32 are never tested, so the six leading arguments always pass through;
        // for example mask 6144 (2048+4096) keeps the given extras up to ecgAnnotations but forces
        // processor to null and enabled to false.
        this(fArr, f, i, f2, f3, f4, (i2 & 64) != 0 ? null : f5, (i2 & 128) != 0 ? null : list, (i2 & 256) != 0 ? null : list2, (i2 & 512) != 0 ? null : hashMap, (i2 & 1024) != 0 ? null : ecgAnnotations, (i2 & 2048) != 0 ? null : annotationValueType, (i2 & 4096) != 0 ? false : z);
    }
}
