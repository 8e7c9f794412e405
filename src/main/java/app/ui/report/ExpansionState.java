/*
 * Two constants marking a section as expanded or collapsed, with no behaviour attached.
 */
package app.ui.report;

public enum ExpansionState {
    EXPANDED,
    COLLAPSED
}
