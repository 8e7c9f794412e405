/*
 * Turns a JSON ECG export into an Ecg model off the main thread. parse hands the raw string to
 * parseEcgData, which reads two sections from the root object: "Sl12" gives the lead header, the
 * sample rows and the patient fields, and "tsl" gives the median beats, the per-lead and global
 * measurements and the shape highlighting. buildLeads ties these together for each lead, using the
 * column-to-lead map from mapLeadIndices and calling the smaller parsers for medians, fiducials,
 * intervals, highlights and Lead II beat locations. A missing sample array or lead header raises
 * an exception, which parse turns into a null result for its callback.
 */
package app.json

import android.util.Range
import ecg.CaseInfo
import ecg.CaseInfoField
import ecg.Ecg
import ecg.EcgAnnotations
import ecg.EcgMeasurement
import ecg.HighlightData
import ecg.Intervals
import ecg.Lead
import ecg.LeadData
import ecg.MedianAnnotations
import ecg.Measurements2
import ecg.PatientDetails2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import ui.viewer.GraphScaleCalculator

/**
 * The object holds no fields, so no state is kept here between parse calls.
 */
object ECGRawParser {
    // Parse raw data string and convert to Ecg class

    private fun mapLeadIndices(header: JSONArray): HashMap<Int, Lead?> {
        // Keys are header column positions, and each position gets exactly one entry, so a
        // repeated label maps two columns to the same Lead.
        val leadIndexMap = HashMap<Int, Lead?>()
        val ecgLeads = listOf(
            Lead.I, Lead.II, Lead.III, Lead.AVR, Lead.AVL, Lead.AVF,
            Lead.V1, Lead.V2, Lead.V3, Lead.V4, Lead.V5, Lead.V6
        )

        for (index in 0 until header.length()) {
            // Labels are compared with Lead.value. "Time", or any label not among the twelve
            // listed leads, becomes null, which later keeps that column out of the result map.
            val label = header.get(index).toString()
            val lead = when (label) {
                "Time" -> null // skip Time index
                else -> ecgLeads.find { label == it.value }
            }

            // Always register index → lead (null for Time or unknown labels)
            leadIndexMap[index] = lead
        }

        return leadIndexMap
    }

    /**
     * A missing "PatientID" or "AcquisitionDevice" key gives null. A JSON null value gives the
     * text "null", because opt returns JSONObject.NULL, whose toString is "null".
     */
    private fun buildPatientInfo(sl12: JSONObject?, centreID: String?, caseDateTime: String?): CaseInfo {
        return CaseInfo(
            listOf(
                CaseInfoField.PATIENT_ID to (sl12?.opt("PatientID")?.toString()),
                CaseInfoField.CENTER_NAME to centreID,
                CaseInfoField.CASE_DATE_TIME to caseDateTime,
                CaseInfoField.ACQUISITION_DEVICE to (sl12?.opt("AcquisitionDevice")?.toString())
            )
        )
    }

    private fun buildLeads(
        idx2Lead: HashMap<Int, Lead?>,
        ecgData: JSONArray?,
        medianData: JSONArray?,
        medianMea: JSONArray?,
        ecgMea: JSONObject?,
        shapes: JSONObject?
    ): HashMap<Lead, LeadData> {
        // Only leads with a recognised header label end up in this map. vLeads still holds all
        // twelve slots, so the sample filling below can index by column.
        val leads = HashMap<Lead, LeadData>()

        val vLeads = MutableList(12) { LeadData() }
        val highlightMap = shapes?.let { parseHighlighting(it) }

        // Evaluate all related data for each lead
        for (i in 1..12) {
            // Slot i-1 belongs to header column i, and column 0 is never read. For example, the
            // header ["Time","I","II",...] puts Lead.I in slot 0.
            vLeads[i-1].leadName = idx2Lead[i]
            // Sized to the row count of ecgData and filled by the second loop. A null ecgData
            // throws here, which parse reports as a null Ecg.
            vLeads[i-1].ecgRawData = FloatArray(ecgData!!.length())

            // Median arrays and median measurement objects are matched to leads by position, not
            // by label, so their order must follow the header order starting from column 1.
            val medianRaw = medianData?.get(i-1) as? JSONArray
            vLeads[i-1].medianRawData = medianRaw?.let { parseFloatArray(it) }

            // This array is the "i1_Annotations" entry of me_output (see parseEcgData). An entry
            // that is not an object is skipped, leaving that lead's median measurement fields
            // unset.
            val medianMeasurements = medianMea?.get(i-1) as? JSONObject
            if (medianMeasurements != null) {
                vLeads[i-1].medianMeasurements = parseInterleaved(medianMeasurements)
                vLeads[i-1].medianAnnotations = parseMedianAnnotations(medianMeasurements, medianRaw)
                vLeads[i-1].medianBaselineVoltage = parseBaseline(medianMeasurements)

                // Picks this lead's highlight ids from the merged list built by parseHighlighting.
                // That list keeps at most one pair per lead, so element 0 holds the whole set.
                val shapeRange = highlightMap?.filter { it.first == vLeads[i-1].leadName }
                if (shapeRange?.isNotEmpty() == true) {
                    vLeads[i-1].medianHighLightData = parseIntervals(medianMeasurements, shapeRange[0].second, medianRaw)
                }
            }

            // Beat locations are attached only to Lead II. They are read from the object passed as
            // ecgMea, which parseEcgData takes from "m1_RhythmMeas".
            if (vLeads[i-1].leadName == Lead.II) {
                vLeads[i-1].ecgAnnotations = ecgMea?.let { parseBeatLocations(it) }
            }
            // Slots whose column mapped to null are dropped here, though they still receive
            // samples below.
            idx2Lead[i]?.let { leads[it] = vLeads[i-1] }
        }

        // Each row is one time step. Element 0 is skipped and elements 1 to 12 go to slots 0 to
        // 11, so a row with fewer than 13 elements throws. For the row [0, 0.12, 0.30, ...], 0.12
        // lands in slot 0 at ecgRawData[timeIndex].
        for (timeIndex in 0 until ecgData!!.length()) {
            val entry = ecgData[timeIndex] as JSONArray
            for (i in 0..11) {
                vLeads[i].ecgRawData!![timeIndex] = entry[i+1].toString().toFloat()
            }
        }
        return leads
    }

    /**
     * Each value is the "Value" field of its named object, or null when either the object or the
     * field is absent.
     */
    private fun parseGlobalMeasurements(b1: JSONObject?): Measurements2 {
        val meas: MutableList<Pair<EcgMeasurement, String?>> = mutableListOf()
        meas.add(EcgMeasurement.QTC to b1?.optJSONObject("QTCorrected")?.opt("Value")?.toString())
        meas.add(EcgMeasurement.VR to b1?.optJSONObject("VentricularRate")?.opt("Value")?.toString())
        meas.add(EcgMeasurement.AR to b1?.optJSONObject("AtrialRate")?.opt("Value")?.toString())
        // PR alone is parsed as an Int. "160" stays "160", and "70000" (above 0xFFFF) becomes "*".
        // A non-integer such as "12.5" makes toInt throw, so PR becomes null.
        meas.add(EcgMeasurement.PR to
                try {
                    b1?.optJSONObject("PRInterval")?.opt("Value")?.toString()
                        ?.toInt()?.let { if (it > 0xFFFF) "*" else it.toString() }
                } catch (e: Exception) {
                    null
                }
        )
        meas.add(EcgMeasurement.QRSD to b1?.optJSONObject("QRSDuration")?.opt("Value")?.toString())
        meas.add(EcgMeasurement.PAXIS to b1?.optJSONObject("PAxis")?.opt("Value")?.toString())
        meas.add(EcgMeasurement.RRVAR to b1?.optJSONObject("RRVar")?.opt("Value")?.toString())
        meas.add(EcgMeasurement.RAXIS to b1?.optJSONObject("RAxis")?.opt("Value")?.toString())
        meas.add(EcgMeasurement.TAXIS to b1?.optJSONObject("TAxis")?.opt("Value")?.toString())

        return Measurements2(meas)
    }

    /**
     * Builds fiducial points from paired keys. Each integer "<name>_LOC" with a non-null
     * "<name>_V" is stored as name to (location, voltage passed through roundToTwoDecimals). For
     * example, "R_LOC": 120 with "R_V": 0.8 gives "R" to (120, rounded 0.8). The map is empty when
     * either argument is null.
     */
    private fun parseMedianAnnotations(medianMeasurement: JSONObject?, medianRaw: JSONArray?): MedianAnnotations {
        val localFiducial: HashMap<String, Pair<Int, Float?>> = hashMapOf()
        if (medianMeasurement != null && medianRaw != null) {
            medianMeasurement.keys().forEach { key ->
                val value = medianMeasurement.get(key)
                when {
                    key.endsWith("_LOC") -> {
                        if (value != "null" && GraphScaleCalculator.INSTANCE.isInteger(value)) {
                            val locKey = key.substringBefore("_LOC")
                            val rawValue = medianMeasurement.opt("${locKey}_V")
                            val valKey = rawValue?.toString()
                            val loc = value.toString().toInt()
                            if (rawValue != null && valKey != "null")
                                localFiducial[locKey] = loc to GraphScaleCalculator.INSTANCE.roundToTwoDecimals(rawValue)
                        }
                    }
                }
            }
        }
        return MedianAnnotations(localFiducial)
    }

    /**
     * Walks the shape names in "codeOrder". For each name, every highlighting entry whose "type"
     * equals a Lead.value adds its "id" to that lead. Ids from later shapes are appended to the
     * lead's existing pair, so the list holds one pair per lead in first-seen order. For example,
     * shape A giving II→["P"] and shape B giving II→["QRS"] yields II→["P","QRS"]. An entry
     * lacking "type" makes getString throw.
     */
    private fun parseHighlighting(shapes: JSONObject): List<Pair<Lead, MutableList<String>>> {
        val listOfData = mutableListOf<Pair<Lead, MutableList<String>>>()
        val leads = Lead.entries
        val codeOrder = shapes.optJSONArray("codeOrder")
        codeOrder?.length()?.let {
            for (i in 0 until it) {
                val shapeName = codeOrder.optString(i)
                val medianShape = shapes.optJSONObject(shapeName)?.optJSONArray("highlighting")
                medianShape?.let { shapeData ->
                    JsonArrayUtils.toJsonObjectList(shapeData).let { jArray ->
                        leads.forEach { lead ->
                            val leadMedianshape = jArray.filter { it.getString("type") == lead.value }
                            if (leadMedianshape.isNotEmpty()) {
                                val ids = leadMedianshape.map { it.optString("id") }
                                val elements = listOfData.filter { it.first == lead }
                                if (elements.isNotEmpty()) {
                                    val indexOfElement = listOfData.indexOf(elements[0])
                                    if (indexOfElement != -1) {
                                        listOfData[indexOfElement].second.addAll(ids.toList())
                                    }
                                } else {
                                    listOfData.add(lead to ids.toMutableList())
                                }
                            }
                        }
                    }
                }
            }
        }
        return listOfData.toList()
    }

    /**
     * For each highlight id, P, QRS and T become ranges from "INTLV_<id>_ON" and "INTLV_<id>_OFF".
     * STJ, STM and STE become fiducials from "J_LOC", "STM_LOC" or "STE_LOC", with the voltage
     * read from medianRaw at that index. Any other id adds nothing.
     */
    private fun parseIntervals(medianShape: JSONObject?, shapeArray: MutableList<String>, medianRaw: JSONArray?): HighlightData {
        val localHighlight: MutableList<Pair<String, Range<Int>>> = mutableListOf()
        val localFiducial: HashMap<String, Pair<Int, Float?>> = hashMapOf()
        if (shapeArray.isNotEmpty()) {
            shapeArray.forEach { shape ->
                var onset: Int? = null
                var offset: Int? = null

                // Every key is scanned for every id, and only exact tag matches set the onset, the
                // offset or a fiducial.
                medianShape?.keys()?.forEach { key ->
                    if (shape in arrayOf("P", "QRS", "T")) {
                        // check onset offset defined of shape
                        val value = medianShape.get(key).toString()
                        val onsetTag = "INTLV_${shape}_ON"
                        val offsetTag = "INTLV_${shape}_OFF"
                        if (key == onsetTag) {
                            if (value != "null") onset = value.toInt()
                        }
                        if (key == offsetTag) {
                            if (value != "null") offset = value.toInt()
                        }
                    }

                    // Fiducials need the median samples for their voltage, so they are skipped
                    // when medianRaw is null. A location outside medianRaw throws.
                    if (medianRaw != null) {
                        if (shape in arrayOf("STJ", "STM", "STE")) {
                            // check STJ STM STE fiducial points exists
                            val value = medianShape.get(key).toString()
                            val locTag = "${if (shape == "STJ") "J" else shape}_LOC"
                            if (key == locTag) {
                                if (value != "null") {
                                    val loc = value.toInt()
                                    val v = GraphScaleCalculator.INSTANCE.roundToTwoDecimals(medianRaw.get(loc))
                                    localFiducial[shape] = loc to v
                                }
                            }
                        }
                    }
                }
                // A shape with only one bound, or with equal bounds, gets no range.
                if (onset != null && offset != null && onset != offset) {
                    // Reversed bounds are swapped because Range rejects a lower bound above the
                    // upper one. ON 300 with OFF 250 gives Range(250, 300).
                    val interval = if (onset!! < offset!!) {
                        shape to Range(onset!!, offset!!)
                    } else {
                        shape to Range(offset!!, onset!!)
                    }
                    localHighlight.add(interval)
                }
            }
        }
        val highlightData = HighlightData()
        highlightData.ranges = localHighlight
        highlightData.intervalMap = localFiducial
        return highlightData
    }

    /**
     * Missing keys become empty strings, while JSON null values become "null".
     */
    private fun parseInterleaved(medianShape: JSONObject?): Intervals {
        val pr = medianShape?.opt("INTLV_PR_INT")?.toString() ?: ""
        val qrs = medianShape?.opt("INTLV_QRS_DUR")?.toString() ?: ""
        val qtc = medianShape?.opt("INTLV_QTC")?.toString() ?: ""
        return Intervals(
            pr,
            qrs,
            qtc
        )
    }

    /**
     * "RLoc" and "BeatShape" are read as parallel arrays. Only even RLoc values are kept, each
     * mapped to loc / 2 - 1, so 200 gives 99 and 201 is dropped. A BeatShape array shorter than
     * RLoc makes getString throw.
     */
    private fun parseBeatLocations(b1: JSONObject?): EcgAnnotations {
        val beatLocation = b1?.optJSONArray("RLoc")
        val beatClassification = b1?.optJSONArray("BeatShape")

        val beatLocations = mutableListOf<Pair<String, Int>>()
        if (beatLocation != null && beatClassification != null) {
            for (i in 0 until beatLocation.length()) {
                val locStr = beatLocation.get(i)
                val clsStr = beatClassification.getString(i)
                val loc = locStr.toString().toInt()
                if (loc % 2 == 0) {
                    beatLocations.add(clsStr to (loc / 2 - 1))
                }
            }
        }
        return EcgAnnotations(beatLocations)
    }

    /**
     * Returns null when "BASELINE_V" is absent or JSON null. A non-numeric value makes toFloat
     * throw.
     */
    private fun parseBaseline(medianShape: JSONObject?): Float? {
        val baseline = medianShape?.opt("BASELINE_V")
        var medianBaseline: Float? = null
        if (baseline != null && baseline.toString() != "null") medianBaseline = baseline.toString().toFloat()
        return medianBaseline
    }

    /**
     * Each element goes through its string form, so numbers and numeric strings both parse, and
     * anything else throws.
     */
    private fun parseFloatArray(array: JSONArray): FloatArray {
        return FloatArray(array.length()) { index ->
            array.get(index).toString().toFloat()
        }
    }

    /**
     * An empty string skips parsing and yields an Ecg with every part null. A missing "Sl12" or
     * lead header throws at the !! below.
     */
    private fun parseEcgData(rawData: String, centreID: String?, caseDateTime: String?
    ): Ecg {
        if (rawData.isNotEmpty()) {
            val rootData = JSONObject(rawData)
            val sl12 = rootData.optJSONObject("Sl12")
            val ecgData = sl12?.optJSONObject("Data")?.optJSONArray("ECG")
            val leadHeader = sl12?.optJSONObject("DataFormat")?.optJSONArray("ECG")
            val leadType = mapLeadIndices(leadHeader!!)

            val tsl = rootData.optJSONObject("tsl")
            val tsl_me_data = tsl?.optJSONObject("me_output")
            // "de_output" supplies the highlight shapes, and "me_output" supplies the medians and
            // both measurement sets.
            val shapes = rootData.optJSONObject("tsl")?.optJSONObject("de_output")
            val medianMeasurements = tsl_me_data?.optJSONObject("m1_RhythmMeas")
            val medianData = tsl_me_data?.optJSONArray("h1_Median")               // array, 1 per median
            val ecgMeasurements = tsl_me_data?.optJSONArray("i1_Annotations")

            // medianMea receives "i1_Annotations" and ecgMea receives "m1_RhythmMeas". buildLeads
            // reads the first for each lead and the second for the Lead II beat locations.
            val leads = buildLeads(
                idx2Lead = leadType,
                ecgData = ecgData,
                medianData = medianData, medianMea = ecgMeasurements,
                ecgMea = medianMeasurements, shapes = shapes
            )

            // optString yields an empty string, not null, when Age or Gender is absent.
            val patientDetails = PatientDetails2(
                sl12?.optString("Age"),
                sl12?.optString("Gender")
            )

            val caseInfo = sl12?.let { buildPatientInfo(it, centreID, caseDateTime) }
            val measurements2 = parseGlobalMeasurements(tsl_me_data?.optJSONObject("b1_GlbMeas"))
            return Ecg(
                leads,
                patientDetails,
                measurements2,
                caseInfo
            )
        }
        return Ecg(null, null, null, null)
    }

    /**
     * Parsing runs on Dispatchers.IO, and callBack is then invoked on the main thread. If parsing
     * throws, callBack is invoked with null.
     */
    fun parse(data: String, centreID: String?, caseDateTime: String?, callBack: (Ecg?) -> Unit) {
        // Any Exception from parsing, including the !! failures and malformed JSON, is caught and
        // turned into null. The callback still runs on the main thread and receives null.
        GlobalScope.launch(Dispatchers.Default) {
                val ecg: Ecg? = try {
                    withContext(Dispatchers.IO) {
                        parseEcgData(rawData = data, centreID = centreID, caseDateTime = caseDateTime)
                    }
                } catch (e: Exception) {
                    null
                }
                withContext(Dispatchers.Main) { callBack(ecg) }
            }
        }

}
