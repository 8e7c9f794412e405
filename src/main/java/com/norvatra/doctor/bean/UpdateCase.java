/*
 * Mutable holder for an update to a case: diagnosis text, who diagnosed it, status, a critical
 * flag, nested feedback and observations, and an action fixed to "send". Every field but the
 * action starts null or 0 and is filled through the setters.
 */
package com.norvatra.doctor.bean;

public final class UpdateCase {
    /**
     * Final and initialised inline, so every instance reports "send" and no setter can change it.
     */
    private final String action = "send";
    /**
     * Held as an int rather than a boolean; setCritical and isCritical pass any value through
     * unchecked.
     */
    private int isCritical;
    private String diagnosedBy;
    private String diagnosis;
    private FeedbackRequest feedback;
    private Observations observations;
    private String status;

    public UpdateCase() {
    }

    public final String getAction() {
        return this.action;
    }

    public final String getDiagnosedBy() {
        return this.diagnosedBy;
    }

    public final String getDiagnosis() {
        return this.diagnosis;
    }

    public final FeedbackRequest getFeedback() {
        return this.feedback;
    }

    public final Observations getObservations() {
        return this.observations;
    }

    public final String getStatus() {
        return this.status;
    }

    public final int isCritical() {
        return this.isCritical;
    }

    public final void setCritical(int isCritical) {
        this.isCritical = isCritical;
    }

    public final void setDiagnosedBy(String diagnosedBy) {
        this.diagnosedBy = diagnosedBy;
    }

    public final void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public final void setFeedback(FeedbackRequest feedback) {
        this.feedback = feedback;
    }

    public final void setObservations(Observations observations) {
        this.observations = observations;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
