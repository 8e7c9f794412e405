/*
 * Holds the state of one suggestion entry: its text and code, its type, and flags for whether it
 * was added, is being edited, is critical and can be copied. The type can never be null, because
 * both the constructor and setSuggestionType reject null, while the text and code may be null.
 * Every flag has a setter, so the object is changed in place as the entry's state changes.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.Intrinsics;

import suggestion.SuggestionType;

public final class SuggestionsAdapterData {

    private boolean isSuggestionAdded;

    private String suggestion;

    private boolean isEditModeEnabled;

    /**
     * Boxed, so it has three states: true, false or null. Unboxing a null from isCritical() into a
     * boolean throws.
     */
    private Boolean isCritical;

    private boolean isCopyable;

    private SuggestionType suggestionType;

    private String suggestionCode;

    public SuggestionsAdapterData(boolean isSuggestionAdded,
                                  String suggestion,
                                  boolean isEditModeEnabled,
                                  Boolean isCritical,
                                  boolean isCopyable,
                                  SuggestionType suggestionType,
                                  String suggestionCode) {
        // Throws at once on a null type, so a bad entry fails here instead of later, when
        // getSuggestionType is used.
        Intrinsics.checkNotNullParameter(suggestionType, "suggestionType");
        this.isSuggestionAdded = isSuggestionAdded;
        this.suggestion = suggestion;
        this.isEditModeEnabled = isEditModeEnabled;
        this.isCritical = isCritical;
        this.isCopyable = isCopyable;
        this.suggestionType = suggestionType;
        this.suggestionCode = suggestionCode;
    }

    public final String getSuggestion() {
        return suggestion;
    }

    public final SuggestionType getSuggestionType() {
        return suggestionType;
    }

    public final String getSuggestionCode() {
        return suggestionCode;
    }

    public final void setSuggestionAdded(boolean isSuggestionAdded) {
        this.isSuggestionAdded = isSuggestionAdded;
    }

    public final boolean isSuggestionAdded() {
        return isSuggestionAdded;
    }

    public final void setSuggestion(String str) {
        suggestion = str;
    }

    public final boolean isEditModeEnabled() {
        return isEditModeEnabled;
    }

    public final void setEditModeEnabled(boolean isEditModeEnabled) {
        this.isEditModeEnabled = isEditModeEnabled;
    }

    public final Boolean isCritical() {
        return isCritical;
    }

    public final void setCritical(Boolean critical) {
        isCritical = critical;
    }

    public final boolean isCopyable() {
        return isCopyable;
    }

    public final void setCopyable(boolean isCopyable) {
        this.isCopyable = isCopyable;
    }

    public final void setSuggestionType(SuggestionType suggestionType) {
        // Applies the same null rule as the constructor, so the type can never become null after
        // construction.
        Intrinsics.checkNotNullParameter(suggestionType, "<set-?>");
        this.suggestionType = suggestionType;
    }

    public final void setSuggestionCode(String str) {
        suggestionCode = str;
    }

}
