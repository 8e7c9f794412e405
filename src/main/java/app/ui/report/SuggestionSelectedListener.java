/*
 * Callback that receives the adapter position and the type of a tapped suggestion.
 */
package app.ui.report;

import suggestion.SuggestionType;

public interface SuggestionSelectedListener {
    void onSuggestionSelected(int position, SuggestionType suggestionType);
}
