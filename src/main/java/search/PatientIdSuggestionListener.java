/*
 * Receives the patient id of the suggestion that the user tapped.
 */
package search;

public interface PatientIdSuggestionListener {

    void onPatientIdSuggestionClicked(String patientId);
}
