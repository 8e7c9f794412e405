/*
 * Holds a count and an array of Case tasks. The count has a setter, but tasks has only a getter in
 * this class.
 */
package com.norvatra.doctor.bean;

public final class CaseResponse {
    private int count;
    private Case tasks[];

    public final int getCount() {
        return this.count;
    }

    public final Case[] getTasks() {
        return this.tasks;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
