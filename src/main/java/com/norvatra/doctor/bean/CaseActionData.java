package com.norvatra.doctor.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ui.report.CaseStage;

/**
 * Mutable description of an action on a set of cases, such as assigning, parking or marking as
 * read. It also carries the acting user, notes, reason, view time and report stage. Every field
 * may be null, so each of the three Boolean flags has three states. Values arrive through a
 * constructor and can be replaced one by one through the setters.
 */
public final class CaseActionData {
    private Boolean isAssignAction;
    private Boolean isParkAction;
    private String reason;
    private String notes;
    private Case[] cases;
    private String userName;
    private String viewedAtTime;
    private CaseStage stage;
    private Boolean isReadAction;

    public CaseActionData(Boolean isAssignAction, Boolean isParkAction, String reason, String notes, Case[] cases, String userName, String viewedAtTime, CaseStage reportStatus, Boolean isReadAction) {
        this.isAssignAction = isAssignAction; // nullable
        this.isParkAction = isParkAction; // nullable
        this.reason = reason; // nullable
        this.notes = notes; // nullable
        this.cases = cases; // nullable
        this.userName = userName; // nullable
        this.viewedAtTime = viewedAtTime;  // nullable
        stage = reportStatus; // nullable
        this.isReadAction = isReadAction; // nullable
    }

    /**
     * Each tested mask bit nulls one argument: 1 isAssignAction, 2 isParkAction, 4 reason, 8
     * notes, 64 viewedAtTime, 128 reportStatus, 256 isReadAction. Bits 16 and 32 are not tested,
     * so cases and userName always pass through unchanged. For mask 9 (1 + 8), only isAssignAction
     * and notes become null.
     */
    public CaseActionData(Boolean isAssignAction, Boolean isParkAction, String reason, String notes, Case[] cases, String userName, String viewedAtTime, CaseStage reportStatus, Boolean isReadAction, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : isAssignAction, (mask & 2) != 0 ? null : isParkAction, (mask & 4) != 0 ? null : reason, (mask & 8) != 0 ? null : notes, cases, userName, (mask & 64) != 0 ? null : viewedAtTime, (mask & 128) != 0 ? null : reportStatus, (mask & 256) != 0 ? null : isReadAction);
    }

    public final Case[] getCases() {
        return cases;
    }

    public final String getNotes() {
        return notes;
    }

    public final String getReason() {
        return reason;
    }

    public final CaseStage getStage() {
        return stage;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getViewedAtTime() {
        return viewedAtTime;
    }

    /**
     * Returns the boxed Boolean, so unboxing a null result into a boolean throws
     * NullPointerException. The same applies to isParkAction and isReadAction.
     */
    public final Boolean isAssignAction() {
        return isAssignAction;
    }

    public final Boolean isParkAction() {
        return isParkAction;
    }

    public final Boolean isReadAction() {
        return isReadAction;
    }

    public final void setAssignAction(Boolean assignAction) {
        isAssignAction = assignAction;
    }

    public final void setCases(Case[] cases) {
        this.cases = cases;
    }

    public final void setNotes(String notes) {
        this.notes = notes;
    }

    public final void setParkAction(Boolean parkAction) {
        isParkAction = parkAction;
    }

    public final void setReadAction(Boolean reading) {
        isReadAction = reading;
    }

    public final void setReason(String reason) {
        this.reason = reason;
    }

    public final void setStage(CaseStage reportStatus) {
        stage = reportStatus;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setViewedAtTime(String viewedAtTime) {
        this.viewedAtTime = viewedAtTime;
    }
}
