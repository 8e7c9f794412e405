/*
 * Lists patient id suggestions. updateResults appends pages to the end of the list, and
 * clearResults empties it. Each row's tap passes its id to the listener set at that time.
 */
package search;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SearchSuggestionItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the patient id suggestions of a search; a tap on one hands its id to the listener.
 */
public final class PatientAdapter extends RecyclerView.Adapter<PatientAdapter.PatientViewHolder> {
    private final List<String> patientIds;
    private PatientIdSuggestionListener listener;

    public PatientAdapter(List<String> patientIds) {
        // The list is copied, so the caller's list is never changed and this one can grow.
        this.patientIds = new ArrayList<>(patientIds);
    }

    public void setListener(PatientIdSuggestionListener listener) {
        this.listener = listener;
    }

    /**
     * Appends the next page of suggestions.
     */
    public void updateResults(List<String> newIds) {
        // New rows go after the old ones. For example, with 20 shown and 10 new, rows 20 to 29 are
        // reported as inserted.
        int start = patientIds.size();
        patientIds.addAll(newIds);
        notifyItemRangeInserted(start, newIds.size());
    }

    public void clearResults() {
        patientIds.clear();
        // Every row is gone, so the whole data set is reported as changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return patientIds.size();
    }

    @Override
    public PatientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PatientViewHolder(SearchSuggestionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(PatientViewHolder holder, int position) {
        String patientId = patientIds.get(position);
        holder.binding.setText(patientId);
        holder.binding.executePendingBindings();
        // The id is captured at bind time, but the listener is read at tap time, so a listener set
        // later still receives taps. A null listener ignores the tap.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onPatientIdSuggestionClicked(patientId);
            }
        });
    }

    public static final class PatientViewHolder extends RecyclerView.ViewHolder {
        final SearchSuggestionItemBinding binding;

        PatientViewHolder(SearchSuggestionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
