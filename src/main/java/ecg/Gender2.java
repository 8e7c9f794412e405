/*
 * Two-value gender enum; getGenderLabel maps each constant to a capitalised word, and its default
 * branch is not reached by these constants.
 */
package ecg;

import kotlin.NoWhenBranchMatchedException;

public enum Gender2 {
    MALE,
    FEMALE;

    public final String getGenderLabel() {
        switch (this) {
            case FEMALE:
                return "Female";
            case MALE:
                return "Male";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
