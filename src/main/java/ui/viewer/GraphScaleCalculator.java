/*
 * Works out drawing geometry for an array of ECG samples and packs it into an EcgViewData: a scale
 * from the section count and sample length, plus a baseline offset and total height sized from the
 * largest positive and negative samples. The median layout widens to centre the trace when it is
 * shorter than the available size; the other layout pads each side to half that size. Further
 * helpers round values, sort annotation pairs by value and centre an item between two widths. The
 * class holds no state.
 */
package ui.viewer;

import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import ecg.EcgViewData;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

public final class GraphScaleCalculator
{
    public static final GraphScaleCalculator INSTANCE = new GraphScaleCalculator();

    private GraphScaleCalculator()
    {
    }

    /**
     * Keeps the largest value above zero and the smallest at or below zero, both starting at 0, so
     * an empty array gives (0, 0).
     */
    private Pair<Float, Float> findExtremes(float[] samples) {
        float positive = 0.0F;
        float negative = 0.0F;
        int i = 0;
        float[] data = samples;
        for (int len = data.length; i < len; ++i) {
            float value = data[i];
            if (value > 0) {
                if (positive < value) {
                    positive = value;
                }
            } else if (negative > value) {
                negative = value;
            }
        }

        return new Pair<Float, Float>(roundToTwoDecimals(positive), roundToTwoDecimals(negative));
    }

    public final EcgViewData computeScale(int sections, boolean isMedian, int avlWidth, float[] samples) {
        float sampleLen;
        float offset;
        // With null samples sampleLen is 0, so the float divisions below give infinity or NaN
        // instead of throwing, and offset and height stay 0.
        sampleLen = samples != null ? (float)samples.length : 0.0F;
        int blocks = (int) (float)Math.ceil(sampleLen / 100.0F);

        float scale = (float) sections / (sampleLen / (float) 20);
        Pair<Float, Float> extremes = samples != null ? INSTANCE.findExtremes(samples) : null;
        offset = 0.0F;
        int scaleWith = 0;
        if (extremes != null) {
            // Peaks are counted in 0.5 steps, and a step is added when less than 0.25 of headroom
            // would remain; e.g. peak 0.8 gives ceil(1.6) = 2, and 1.0 − 0.8 = 0.2 < 0.25, so 3
            // steps, which with scale 40 is 40 × 5 × 3 = 600.
            double heightRaw = (Math.ceil((double)((Number)extremes.getFirst()).floatValue() / (double) 0.5)) ;
            if (0.5 * heightRaw - ((Number)extremes.getFirst()).doubleValue() < 0.25) {
                heightRaw += 1;
            }
            double negHeightRaw = Math.ceil((-((Number)extremes.getSecond()).floatValue() / (double) 0.5));
            if (0.5 * negHeightRaw - -((Number)extremes.getSecond()).floatValue() < 0.25) {
                negHeightRaw += 1;
            }
            double positiveHeight = (double)scale * (double) 5 * heightRaw;
            double negativeHeight = (double)scale * (double) 5 * negHeightRaw;
            if (!isMedian) {
                // Each side is padded up to half the available size; e.g. heights 600 and 400 with
                // avlWidth 800 give offset 600 and a total of 1000, which then replaces avlWidth.
                double halfWidth = avlWidth / 2.0F;
                if (positiveHeight < halfWidth) {
                    positiveHeight = halfWidth;
                }

                offset = (float) positiveHeight;
                positiveHeight += negativeHeight < halfWidth ? halfWidth : negativeHeight;
                if ((int) positiveHeight >= avlWidth) {
                    avlWidth = (int) positiveHeight;
                }
                scaleWith = avlWidth;
            } else {
                scaleWith = (int) (positiveHeight + negativeHeight);
                offset = (float) positiveHeight;
                if (scaleWith < avlWidth) {
                    // Spread the unused blocks around the graph to centre it.
                    int totalOffsetX = blocks - (int) (heightRaw + negHeightRaw);
                    int offsetDiff = totalOffsetX / 2;
                    // When the spare block count is odd and the positive side is shorter, the
                    // extra block goes above; e.g. 10 blocks with 3 and 4 steps leave 3 spare, so
                    // 2 go above and the offset grows by 10 × scale.
                    offset = (float) ((float) positiveHeight + scale * (((totalOffsetX % 2 != 0) && heightRaw < negHeightRaw ? (offsetDiff + 1) : offsetDiff) * 5));
                    scaleWith += (int) (totalOffsetX * 5 * scale);
                }
            }
        }

        return new EcgViewData(
                samples,
                offset,
                scaleWith,
                scale,
                (float) sections / sampleLen,
                scale * 10,
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                6144,
                null
        );
    }

    public final boolean isInteger(Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return value instanceof Integer;
    }

    public final float roundToTwoDecimals(Object point) {
        Intrinsics.checkNotNullParameter(point, "point");
        // Locale.ROOT keeps '.' as the decimal separator so Float.parseFloat can read the text
        // under any device locale; e.g. 1.236 formats as "1.24".
        float df = Float.parseFloat(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(point).toString());
        // Turns a negative zero into a plain zero.
        return df != 0.0F ? df : Math.abs(df);
    }

    public final List<Pair<String, Pair<Integer, Float>>> sortAnnotations(List<Pair<String, Pair<Integer, Float>>> medianAnnotations) {
        Intrinsics.checkNotNullParameter(medianAnnotations, "medianAnnotations");
        // Works on a copy sorted ascending by the float inside each pair's second pair; the bubble
        // passes then put non-positive values in descending order while positives stay ascending,
        // e.g. −3, −1, 2 becomes −1, −3, 2, and equal values are never swapped.
        List annotations = CollectionsKt.toMutableList(medianAnnotations);
        CollectionsKt.sortWith(annotations, new ValueComparator());
        int size = annotations.size();

        for (int i = 0; i < size; ++i) {
            int j;
            for (j = 1; j < size; ++j) {
                if (((Number)((Pair)((Pair)annotations.get(j)).getSecond()).getSecond()).doubleValue() <= 0.0D && ((Number)((Pair)((Pair)annotations.get(j - 1)).getSecond()).getSecond()).floatValue() < ((Number)((Pair)((Pair)annotations.get(j)).getSecond()).getSecond()).floatValue()) {
                    Pair item = (Pair)annotations.get(j - 1);
                    annotations.set(j - 1, annotations.get(j));
                    annotations.set(j, item);
                }
            }
        }

        return (List)annotations;
    }

    public final float centerOffset(float screenWidth, float visibleWidth, float itemWidth) {
        float temp = 0.0F;
        // Both branches give the midpoint of screenWidth and visibleWidth; e.g. 1000 and 600 with
        // itemWidth 100 give 800 − 50 = 750.
        if (screenWidth - visibleWidth < 0.0F) {
            temp = screenWidth + -(screenWidth - visibleWidth) / 2;
        } else {
            temp = visibleWidth + (screenWidth - visibleWidth) / 2;
        }


        return temp + -(itemWidth / 2);
    }

    public static final class ValueComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            return kotlin.comparisons.ComparisonsKt.compareValues((Comparable)((Pair)((Pair)first).getSecond()).getSecond(), (Comparable)((Pair)((Pair)second).getSecond()).getSecond());
        }
    }
}
