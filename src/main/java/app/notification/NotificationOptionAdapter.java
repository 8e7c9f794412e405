/*
 * Shows a list of settings items in a RecyclerView using three row kinds: section headers,
 * dividers and notification option rows. getItemViewType maps each item to a type code,
 * onCreateViewHolder inflates the data-binding layout for that code, and onBindViewHolder passes
 * the item to the matching holder's bind method. Option rows forward user input to the
 * OptionChangeListener given to the constructor: a row tap becomes onOptionSelected, a switch
 * click becomes onOptionChecked and seek bar movement becomes onVolumeChanged. ListAdapter applies
 * list updates through a DiffUtil callback that treats two items as the same only when they are
 * equal.
 */
package app.notification;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemNotificationHeaderBinding;
import app.databinding.NotificationDividerBinding;
import app.databinding.NotificationTypeBinding;

/**
 * Type codes: 0 for Header2, 4 for Divider, and 1 for every other SettingsItem. onCreateViewHolder
 * must use the same codes.
 */
public final class NotificationOptionAdapter extends ListAdapter<SettingsItem, RecyclerView.ViewHolder> {@Override
public int getItemViewType(int position) {
    int defaultType = 1;
    // Example: a Divider item fails the Header2 test, passes the Divider test and gets 4. A
    // SwitchItem fails both tests and falls back to 1.
    return  getItem(position) instanceof SettingsItem.Header2 == true ? 0  : getItem(position) instanceof SettingsItem.Divider == true ? 4 : defaultType;
}

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder;
        // Each branch inflates without attaching to the parent, because RecyclerView attaches the
        // row view itself.
        switch (viewType) {
            case 0:
                LayoutInflater  layoutInflaterFrom  = LayoutInflater.from(parent.getContext());
                ItemNotificationHeaderBinding   binding = ItemNotificationHeaderBinding.inflate(layoutInflaterFrom, parent, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026                   false)");
                holder = new CaseViewHolder(binding);
                break;
            case 4:
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                NotificationDividerBinding   dividerBinding = NotificationDividerBinding.inflate(layoutInflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(dividerBinding, "inflate(LayoutInflater.f\u2026                   false)");
                holder = new SpacerViewHolder(dividerBinding);
                break;
            // Any unknown code also gets an option row, so a new item kind that is not mapped
            // above still receives a NotificationViewHolder.
            case 1:
            default:
                LayoutInflater layoutInflater2 = LayoutInflater.from(parent.getContext());
                NotificationTypeBinding binding2 = NotificationTypeBinding.inflate(layoutInflater2, parent, false);
                Intrinsics.checkNotNullExpressionValue(binding2, "inflate(LayoutInflater.f\u2026                   false)");
                holder = new NotificationViewHolder(binding2);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        SettingsItem item = getItem(position);

        // Binds only when the holder and the item kinds match. Divider rows, and option holders
        // given a non-SwitchItem, are left as inflated with no data set.
        if (holder instanceof CaseViewHolder && item instanceof SettingsItem.Header2) {
            ((CaseViewHolder)holder).bind((SettingsItem.Header2)item);
        } else if (holder instanceof NotificationViewHolder && item instanceof SettingsItem.SwitchItem) {
            ((NotificationViewHolder)holder).bind((SettingsItem.SwitchItem)item);
        }
    }

    /**
     * The listener may be null. Every callback site checks for null before calling it.
     */
    public NotificationOptionAdapter(OptionChangeListener listener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
    }
    public final OptionChangeListener getListener() {
        return this.listener;
    }

    private final OptionChangeListener listener;

    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    /**
     * Shared by every adapter instance and passed to ListAdapter in the constructor, so it must
     * exist before any adapter is built.
     */
    private static final DiffUtil.ItemCallback<SettingsItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<SettingsItem>() {
            @Override
            public boolean areContentsTheSame( SettingsItem oldItem, SettingsItem newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return Intrinsics.areEqual(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(@NonNull final SettingsItem oldItem, @NonNull final SettingsItem newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Identity is the same as full equality here. A changed item is therefore reported
                // as removed plus inserted rather than as changed in place, and its row is rebound
                // from scratch.
                return Intrinsics.areEqual(oldItem, newItem);
            }
        };

        /**
         * Empty holder with no members. The public constructor only forwards to the private one,
         * so the static Companion field is its only instance.
         */
        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }
        }
     /**
      * Dividers need no data, so this holder keeps no binding and has no bind method.
      */
     public final class SpacerViewHolder extends RecyclerView.ViewHolder {
            public SpacerViewHolder(NotificationDividerBinding binding) {
                super(binding.getRoot());
            }
        }

        public final class CaseViewHolder extends RecyclerView.ViewHolder {
            private final ItemNotificationHeaderBinding binding;

            public CaseViewHolder(ItemNotificationHeaderBinding binding) {
                super((View)binding.getRoot());
                this.binding = binding;
            }
            /**
             * executePendingBindings applies the new item at once, so the row shows correct data
             * in the same frame instead of on the next binding pass.
             */
            public final void bind(@NonNull final SettingsItem.Header2 dataItem) {
                Intrinsics.checkNotNullParameter(dataItem, "dataItem");
                this.binding.setItem(dataItem);
                this.binding.executePendingBindings();
            }
        }

        public final class NotificationViewHolder extends RecyclerView.ViewHolder {
            private final NotificationTypeBinding binding;
            public NotificationViewHolder(NotificationTypeBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
            /**
             * Runs on every bind and replaces the row, switch and seek bar listeners each time. A
             * recycled row therefore always reports the item it currently shows, because each
             * listener captures dataItem1.
             */
            public final void bind(@NonNull final SettingsItem.SwitchItem dataItem1) {
                Intrinsics.checkNotNullParameter(dataItem1, "dataItem1");
                this.binding.setNotificationType(dataItem1);
                this.binding.executePendingBindings();
                // Bindings are applied before the listeners below are replaced. Any change the
                // bindings make while the old listeners are still attached reaches those old
                // listeners.
                View rootView = this.binding.getRoot();
                final NotificationOptionAdapter this_NotificationOptionAdapter  = NotificationOptionAdapter.this;
                rootView.setOnClickListener(new  View.OnClickListener()
                {
                    @Override
                    public final void onClick(View view) {
                        Intrinsics.checkNotNullParameter(dataItem1, "$dataItem1");
                        Intrinsics.checkNotNullParameter(this_NotificationOptionAdapter, "this$0");
                        // Taps on the volume row are ignored. Every other channel reports a
                        // selection.
                        if (dataItem1.getChannel() != NotificationOptionType.NOTIFICATION_VOLUME) {
                            OptionChangeListener
                                    channelListener = this_NotificationOptionAdapter.getListener();
                            if (channelListener != null) {
                                channelListener.onOptionSelected(dataItem1.getChannel());
                            }
                        }
                    }
                });

                CompoundButton   enabledSwitch = (CompoundButton) this.binding.enabledSwitch;

                final NotificationOptionAdapter   adapter = NotificationOptionAdapter.this;
                final NotificationOptionAdapter.NotificationViewHolder viewHolder = this;
                // The switch has already changed its checked state when this click listener runs,
                // so the value read below is the new state.
                enabledSwitch.setOnClickListener(new View.OnClickListener () {
                    @Override
                    public final void onClick(View view) {
                        Intrinsics.checkNotNullParameter(adapter, "this$0");
                        Intrinsics.checkNotNullParameter(dataItem1, "$dataItem1");
                        Intrinsics.checkNotNullParameter(viewHolder, "this$1");
                        OptionChangeListener listener = adapter.getListener();
                        if (listener != null) {
                            listener.onOptionChecked(dataItem1.getChannel(),  viewHolder.binding.enabledSwitch.isChecked() );
                        }

                    }
                });
                // fromUser is not checked, so progress set from code is reported through
                // onVolumeChanged the same way as a drag.
                this.binding.volumeSeekBar.setOnSeekBarChangeListener(
                        new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                OptionChangeListener listener = NotificationOptionAdapter.this.getListener();
                                if (listener != null) {
                                    listener.onVolumeChanged(progress);
                                }
                            }
                            // Only onProgressChanged forwards anything. The start and end of a
                            // touch are not reported.
                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                // Called when the user starts touching the SeekBar
                            }
                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                // No-op
                            }
                        });
            }
        }
}
