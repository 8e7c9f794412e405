/*
 * Shows a list of strings in a RecyclerView, each bound to the title text of a TitleBinding. The
 * ListAdapter diffs submitted lists with diffCallback. onCreateViewHolder sizes each item to a
 * grid cell derived from the parent's size, and onBindViewHolder passes the string at a position
 * to LeadViewHolder.bind.
 */
package app.ecg.leads;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TitleBinding;
import com.norvatra.cardioanalyzer.R;
public final class LeadListAdapter
        extends ListAdapter<String, LeadListAdapter.LeadViewHolder> {

    /**
     * The only instance of Companion; its private constructor prevents any other, and the class
     * has no members.
     */
    public static final Companion Companion = new Companion();

    /**
     * Both checks use string equality, so two equal strings count as the same item with unchanged
     * contents and cause no rebind.
     */
    private static final DiffUtil.ItemCallback<String> diffCallback =
            new DiffUtil.ItemCallback<String>() {
                @Override
                public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                    return oldItem.equals(newItem);
                }

                @Override
                public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                    return oldItem.equals(newItem);
                }
            };

    public LeadListAdapter() {
        super(diffCallback);
    }

    /* ---------------------------------------------------------------------- */
    /*  RecyclerView overrides                                               */
    /* ---------------------------------------------------------------------- */

    @Override
    public void onBindViewHolder(@NonNull LeadViewHolder holder, int position) {
        String item = getItem(position);
        holder.bind(item);
    }

    @NonNull
    @Override
    public LeadViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing parent with attachToRoot false lets the inflater create LayoutParams from the
        // parent, which makes lp below non-null, and leaves attaching to the RecyclerView.
        TitleBinding binding =
                TitleBinding.inflate(inflater, parent, false);

        // Programmatically calculate width & height based on the parent’s
        // dimensions
        ViewGroup.LayoutParams lp = binding.getRoot().getLayoutParams();
        // The cast applies to the dimension before doubling, so a margin of 16.5px counts as 32.
        // With a 1080px wide parent the item is 540 - 32 = 508px wide, giving two columns.
        lp.width = parent.getWidth() / 2
                - (int) parent.getContext()
                        .getResources()
                        .getDimension(R.dimen.margin) * 2;
        // The same rule applies to height with a fifth of the parent: 1920 / 5 - 32 = 352px, so
        // five rows fit.
        lp.height = parent.getHeight() / 5
                - (int) parent.getContext()
                        .getResources()
                        .getDimension(R.dimen.margin) * 2;

        return new LeadViewHolder(binding);
    }

    /* ---------------------------------------------------------------------- */
    /*  ViewHolder                                                           */
    /* ---------------------------------------------------------------------- */

    /**
     * ViewHolder that binds an annotation string to its item view.
     */
    public static final class LeadViewHolder extends RecyclerView.ViewHolder {

        private final TitleBinding binding;

        public LeadViewHolder(@NonNull TitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(@NonNull String annotationData) {
            binding.setTitleText(annotationData);
            // executePendingBindings applies the new title now rather than on the next frame, so a
            // recycled view does not briefly keep its previous string.
            binding.executePendingBindings();
        }
    }

    /* ---------------------------------------------------------------------- */
    /*  Companion                                                            */
    /* ---------------------------------------------------------------------- */

    public static final class Companion {
        private Companion() {}
    }
}
