package app.milador;

import aa.g_2;
import aa.l_2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemMilaDorInfoBinding;

import p9.o_2;

/**
 * Shows one row per string pair, using the shared stateless diff callback below.
 */
public final class PatientDetailAdapter extends ListAdapter<o_2<? extends String, ? extends String>, PatientDetailAdapter.PatientDetailViewHolder> {
    public static final Companion Companion = new Companion(null);
    private static final DiffUtil.ItemCallback<o_2<? extends String, ? extends String>> ITEM_CALLBACK;

    static {
        // Both checks run the same test on d(), so an item judged the same is also judged
        // unchanged; a difference that test ignores never triggers a rebind.
        ITEM_CALLBACK = new DiffUtil.ItemCallback<o_2<? extends String, ? extends String>>() {
            @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
            public boolean a(o_2<? extends String, ? extends String> oldItem, o_2<? extends String, ? extends String> newItem) {
                l_2.g(oldItem, "oldItem");
                l_2.g(newItem, "newItem");
                return l_2.b(oldItem.d(), newItem.d());
            }

            @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
            public boolean b(o_2<? extends String, ? extends String> oldItem, o_2<? extends String, ? extends String> newItem) {
                l_2.g(oldItem, "oldItem");
                l_2.g(newItem, "newItem");
                return l_2.b(oldItem.d(), newItem.d());
            }
        };
    }

    public PatientDetailAdapter() {
        super(ITEM_CALLBACK);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(PatientDetailViewHolder holder, int position) {
        l_2.g(holder, "holder");
        // The cast to o_2 is unchecked; the item is the pair from the last submitted list.
        Object item = getItem(position);
        l_2.f(item, "item");
        holder.bind((o_2) item);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PatientDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        l_2.g(parent, "parent");
        return PatientDetailViewHolder.Companion.create(parent);
    }

    public static final class PatientDetailViewHolder extends RecyclerView.ViewHolder {
        public static final Factory Companion = new Factory(null);

        private final ItemMilaDorInfoBinding binding;

        public static final class Factory {

            private Factory() {
            }

            /**
             * The marker argument is unused; the static field passes null to reach the private
             * constructor.
             */
            public Factory(g_2 marker) {
                this();
            }

            public final PatientDetailViewHolder create(ViewGroup parent) {
                l_2.g(parent, "parent");
                // attachToParent is false because RecyclerView adds the row itself; parent is
                // still passed so the root's layout params are resolved.
                ItemMilaDorInfoBinding binding = ItemMilaDorInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                l_2.f(binding, "inflate(layoutInflater, parent, false)");
                return new PatientDetailViewHolder(binding);
            }
        }

        public PatientDetailViewHolder(ItemMilaDorInfoBinding binding) {
            super(binding.getRoot());
            l_2.g(binding, "binding");

            this.binding = binding;
        }

        public final void bind(o_2<String, String> patientDetail) {
            l_2.g(patientDetail, "patientDetail");
            // A recycled holder gets its pair replaced here, so no row keeps a previous item.
            this.binding.setItem(patientDetail);
            this.binding.q();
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
