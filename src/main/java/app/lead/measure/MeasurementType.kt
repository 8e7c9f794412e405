package app.lead.measure

/**
 * The details tabs of the 12-lead screen.
 */
enum class MeasurementType {
    MEASUREMENT, ST_GRAPH, CASE_INFO
}
