package ecg;

/**
 * The screen a calliper is drawn on: the single-lead detail or the median beat.
 */
public enum LeadViewType {
    SINGLE_LEAD,
    MEDIAN
}
