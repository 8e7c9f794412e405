package app.ui.report;

import aa.g_2;
import aa.l_2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import p9.o_2;

import app.databinding.PatientDetailListBinding;

/**
 * Shows o_2 entries of two strings, one row per entry.
 */
public final class PatientDetailAdapter extends ListAdapter<o_2<? extends String, ? extends String>, PatientDetailAdapter.PatientDetailViewHolder> {
    public static final Companion Companion = new Companion(null);
    private static final DiffCallback DIFF_CALLBACK = new DiffCallback();

    /**
     * Both callbacks look only at d() of each entry. A change in any other part of an entry does
     * not count as a difference, so that row is not rebound.
     */
    static final class DiffCallback extends DiffUtil.ItemCallback<o_2<? extends String, ? extends String>> {
        DiffCallback() {
        }

        @Override
        public boolean a(o_2<? extends String, ? extends String> oldItem, o_2<? extends String, ? extends String> newItem) {
            l_2.g(oldItem, "oldItem");
            l_2.g(newItem, "newItem");
            return l_2.b(oldItem.d(), newItem.d());
        }

        @Override
        public boolean b(o_2<? extends String, ? extends String> oldItem, o_2<? extends String, ? extends String> newItem) {
            l_2.g(oldItem, "oldItem");
            l_2.g(newItem, "newItem");
            return l_2.b(oldItem.d(), newItem.d());
        }
    }

    /**
     * Every instance shares the single static DIFF_CALLBACK.
     */
    public PatientDetailAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(PatientDetailViewHolder patientDetailViewHolder, int position) {
        l_2.g(patientDetailViewHolder, "holder");
        o_2 item = getItem(position);
        l_2.f(item, "item");
        patientDetailViewHolder.bind(item);
    }

    @Override
    public PatientDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        l_2.g(viewGroup, "parent");
        return PatientDetailViewHolder.FACTORY.create(viewGroup);
    }

    public static final class PatientDetailViewHolder extends RecyclerView.ViewHolder {
        public static final ViewHolderFactory FACTORY = new ViewHolderFactory(null);
        private final PatientDetailListBinding binding;

        public PatientDetailViewHolder(PatientDetailListBinding patientDetailListBinding) {
            l_2.g(patientDetailListBinding, "binding");
            super(patientDetailListBinding.getRoot());
            this.binding = patientDetailListBinding;
        }

        /**
         * The whole entry is handed to the layout. Setting it on every bind replaces values left
         * over from a recycled row.
         */
        public final void bind(o_2<String, String> patientDetail) {
            l_2.g(patientDetail, "patientDetail");
            this.binding.setEntry(patientDetail);
            this.binding.q();
        }

        public static final class ViewHolderFactory {
            private ViewHolderFactory() {
            }

            public ViewHolderFactory(g_2 marker) {
                this();
            }

            public final PatientDetailViewHolder create(ViewGroup viewGroup) {
                l_2.g(viewGroup, "parent");
                // Inflated against the parent with attach false. RecyclerView adds the view to the
                // parent itself.
                PatientDetailListBinding binding = PatientDetailListBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                l_2.f(binding, "inflate(layoutInflater, parent, false)");
                return new PatientDetailViewHolder(binding);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }
}
