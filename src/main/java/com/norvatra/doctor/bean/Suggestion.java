/*
 * Holds one suggestion statement with its classification and two codes, all as mutable strings
 * with no checks, so any of them may be null or empty.
 */
package com.norvatra.doctor.bean;

public final class Suggestion {

    private String classification;

    private String code;

    /**
     * Stored separately from code; nothing here keeps the two consistent.
     */
    private String FIPR_code;

    private String statement;

    public final String getClassification() {
        return classification;
    }

    public final void setClassification(String str) {
        classification = str;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String str) {
        code = str;
    }

    public final String getFIPR_code() {
        return FIPR_code;
    }

    public final void setFIPR_code(String fiprCode) {
        FIPR_code = fiprCode;
    }

    public final String getStatement() {
        return statement;
    }

    public final void setStatement(String str) {
        statement = str;
    }
}
