/*
 * Two constants naming the stage of a case, park and draft, with no behaviour attached.
 */
package app.ui.report;

public enum CaseStage {
    PARK,
    DRAFT
}
