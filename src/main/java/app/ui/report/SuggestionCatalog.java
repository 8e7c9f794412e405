/*
 * Collects suggestions and JSON strings into static lists that every instance writes and the
 * companion reads. load() flattens the nested suggestion lists into one list of suggestions and
 * one list of their non-null statements. parseJsonStrings() turns a JSON array text into the
 * string form of each non-blank element. Each call replaces the static list it fills, so the last
 * instance to run decides what the getters return; both return null until their filler has run
 * once.
 */
package app.ui.report;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.norvatra.doctor.bean.Suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONArray;

public final class SuggestionCatalog {
    private static ArrayList<String> jsonStrings;
    private static ArrayList<Suggestion> suggestions;
    private static ArrayList<String> statements;

    public static final Companion Companion = new Companion(null);
    private Collection<ArrayList<Suggestion>> suggestionLists;
    private String jsonText;

    public SuggestionCatalog(Collection<ArrayList<Suggestion>> suggestionLists, String jsonText) {
        this.suggestionLists = suggestionLists;
        this.jsonText = jsonText;
    }

    public SuggestionCatalog(Collection collection, String jsonText, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask replaces the collection with null and bit 2 replaces the text. With mask 3
        // both are null, so load gives empty lists and parseJsonStrings gives an empty list.
        this((mask & 1) != 0 ? null : collection, (mask & 2) != 0 ? null : jsonText);
    }

    public static final ArrayList getJsonStrings() {
        return jsonStrings;
    }

    public static final ArrayList getSuggestions() {
        return suggestions;
    }

    private final void flattenSuggestions() {
        // New lists are created before the null check, so a null collection still leaves empty,
        // non-null lists instead of the previous results.
        suggestions = new ArrayList<>();
        statements = new ArrayList<>();
        Collection<ArrayList<Suggestion>> collection = this.suggestionLists;
        if (collection != null) {
            Iterator<ArrayList<Suggestion>> listIterator = collection.iterator();
            while (listIterator.hasNext()) {
                Iterator<Suggestion> suggestionIterator = listIterator.next().iterator();
                while (suggestionIterator.hasNext()) {
                    Suggestion suggestion = suggestionIterator.next();
                    ArrayList<Suggestion> suggestionList = suggestions;
                    if (suggestionList != null) {
                        suggestionList.add(suggestion);
                    }
                    // Suggestions with a null statement are still added to suggestions but add
                    // nothing to statements. The two lists can therefore differ in length, and
                    // their indices need not line up.
                    String statement = suggestion.getStatement();
                    if (statement != null) {
                        ArrayList<String> statementList = statements;
                        if (statementList != null) {
                            statementList.add(statement);
                        }
                    }
                }
            }
        }
    }

    public final void load() {
        flattenSuggestions();
    }

    public final void parseJsonStrings() {
        boolean blank;
        boolean entryBlank;
        try {
            // The list is reset before parsing, so a JSONException thrown partway leaves the
            // elements read so far in the list.
            jsonStrings = new ArrayList<>();
            String text = this.jsonText;
            if (text != null) {
                blank = kotlin.text.StringsKt.isBlank(text);
                // Text that is blank or the literal "null" leaves the list empty without any
                // parsing.
                if (!blank && !Intrinsics.areEqual(text, "null")) {
                    JSONArray array = new JSONArray(this.jsonText);
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        // Each element is converted with toString, so numbers and nested objects
                        // become their text. A JSON null becomes "null" and is skipped below, as
                        // are blank strings; for example, the text ["a", " ", null, 5] yields
                        // ["a", "5"].
                        String entry = array.get(i).toString();
                        entryBlank = kotlin.text.StringsKt.isBlank(entry);
                        if (!entryBlank && !Intrinsics.areEqual(entry, "null")) {
                            ArrayList<String> list = jsonStrings;
                            if (list != null) {
                                list.add(array.get(i).toString());
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // Passes the original throwable to the caller unwrapped, including the checked
            // JSONException from parsing.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ArrayList<String> getJsonStrings() {
            return SuggestionCatalog.getJsonStrings();
        }

        public final ArrayList<Suggestion> getSuggestions() {
            return SuggestionCatalog.getSuggestions();
        }
    }
}
