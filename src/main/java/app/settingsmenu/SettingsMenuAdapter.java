/*
 * Keeps its own copy of the settings menu types and binds each one to a data-bound row. setItems
 * replaces the whole list and redraws every row. Each bound row passes its type to the listener
 * given at construction when tapped.
 */
package app.settingsmenu;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.databinding.MenuItemBinding;

/**
 * Shows the settings menu rows (item_menu) and reports a tapped row to the listener.
 */
public final class SettingsMenuAdapter extends RecyclerView.Adapter<SettingsMenuAdapter.MenuViewHolder> {
    private final SettingsMenuListener listener;
    private final List<SettingsMenuType> items = new ArrayList<>();

    public SettingsMenuAdapter(SettingsMenuListener listener) {
        this.listener = listener;
    }

    public final void setItems(List<SettingsMenuType> items) {
        // Clearing and then copying means later changes to the caller's list do not reach the
        // adapter until setItems runs again.
        this.items.clear();
        this.items.addAll(items);
        // No finer change is tracked, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MenuItemBinding binding = MenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MenuViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        holder.bind(this.items.get(position));
    }

    public final class MenuViewHolder extends RecyclerView.ViewHolder {
        private final MenuItemBinding binding;

        public MenuViewHolder(MenuItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(SettingsMenuType menuType) {
            this.binding.setItem(menuType);
            // Applies the new item to the views at once, not on the next frame, so a recycled row
            // never briefly shows its previous menu type.
            this.binding.executePendingBindings();
            // The listener is set again on every bind, so a recycled row reports the type it shows
            // now.
            this.itemView.setOnClickListener(view -> listener.onMenuItemClick(menuType));
        }
    }
}
