/*
 * Describes one stage as a fixed type plus a changeable array of names and an operator.
 */
package com.norvatra.doctor.bean;

public final class Stage {

    private final String type;

    private String[] name;

    private String operator;

    /**
     * The names array is kept by reference, so later changes to the caller's array show through
     * getName.
     */
    public Stage(String type, String[] name, String operator) {
        this.type = type;
        this.name = name;
        this.operator = operator;
    }

    public final String getType() {
        return type;
    }

    public final String[] getName() {
        return name;
    }

    public final void setName(String[] name) {
        this.name = name;
    }

    public final String getOperator() {
        return operator;
    }

    public final void setOperator(String operator) {
        this.operator = operator;
    }
}
