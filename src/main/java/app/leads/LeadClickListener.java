/*
 * Callback invoked with the Lead that was selected.
 */
package app.leads;

import ecg.Lead;

public interface LeadClickListener {
    void onLeadSelected(Lead lead);
}
