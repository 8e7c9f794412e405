/*
 * Feeds a RecyclerView list of notification settings rows and turns taps on those rows into
 * NotificationOptionListener calls. getItemViewType maps each SettingsItem subtype to a view-type
 * number. onCreateViewHolder inflates the data-binding layout for that number, and
 * onBindViewHolder hands the item to the holder of the same kind. The holders are inner classes,
 * so their click handlers read the adapter's channel and listener when the tap happens, and do
 * nothing when the listener is null. List updates pass through DIFF_CALLBACK, which decides row
 * identity differently for each subtype.
 */
package app.notification;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemNotificationFooterBinding;
import app.databinding.ItemNotificationHeaderBinding;
import app.databinding.ItemNotificationTypeBinding;
import app.databinding.ItemNotificationTypeBinding2;
import app.databinding.NotificationDividerBinding;
import app.databinding.NotificationTypeBinding;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingsAdapter extends ListAdapter<SettingsItem, RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion(null);
    /**
     * May be null; every click handler checks it before calling and otherwise drops the event.
     */
    private final NotificationOptionListener listener;
    /**
     * Adapter-wide channel passed as the first argument of every onScheduleChanged and
     * onOptionEnabledChanged call, whichever row was tapped.
     */
    private final NotificationOptionType channel;

    public NotificationSettingsAdapter(NotificationOptionType channel, NotificationOptionListener listener) {
        // DIFF_CALLBACK is a static field, so it is set when the class loads and is ready here
        // even though it is declared further down.
        super(DIFF_CALLBACK);
        this.channel = channel;
        this.listener = listener;
    }

    /**
     * Has no members; the public constructor taking a DefaultConstructorMarker only forwards to
     * the private one, and the static Companion field holds the instance it creates.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * The inner holders read this through NotificationSettingsAdapter.this, so their click
     * handlers see the listener the adapter was built with.
     */
    public final NotificationOptionListener getListener() {
        return listener;
    }

    public final NotificationOptionType getChannel() {
        return channel;
    }

    @Override
    public int getItemViewType(int position) {
        SettingsItem item = getItem(position);
        // Header2 maps to 0, ToggleItem to 2, ActionItem to 3, Divider to 4 and Footer to 5;
        // anything else, SwitchItem included, falls to 1. These numbers must stay in step with the
        // cases in onCreateViewHolder, where 1 has no case of its own and reaches the default
        // branch.
        return (item instanceof SettingsItem.Header2) ? 0 :
                (item instanceof SettingsItem.ToggleItem) ? 2 :
                (item instanceof SettingsItem.ActionItem) ? 3 :
                (item instanceof SettingsItem.Divider) ? 4 :
                (item instanceof SettingsItem.Footer) ? 5 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        SettingsItem item = getItem(position);
        // Binds only when holder and item are of matching kinds; a mismatch, and any Divider row
        // (its holder has no bind method), leaves the view as it was inflated or last bound.
        if (holder instanceof HeaderViewHolder && item instanceof SettingsItem.Header2) {
            ((HeaderViewHolder)holder).bindHeader((SettingsItem.Header2)item);
        } else if (holder instanceof ToggleViewHolder && item instanceof SettingsItem.ToggleItem) {
            ((ToggleViewHolder)holder).bindToggle((SettingsItem.ToggleItem)item);
        } else if (holder instanceof ActionViewHolder && item instanceof SettingsItem.ActionItem) {
            ((ActionViewHolder)holder).bindAction((SettingsItem.ActionItem)item);
        } else if (holder instanceof SwitchViewHolder && item instanceof SettingsItem.SwitchItem) {
            ((SwitchViewHolder)holder).bindSwitch((SettingsItem.SwitchItem)item);
        } else if (holder instanceof FooterViewHolder && item instanceof SettingsItem.Footer) {
            ((FooterViewHolder)holder).bindFooter((SettingsItem.Footer)item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each case inflates with attachToParent false because RecyclerView attaches the item view
        // itself; the parent is still passed so the layout's own layout params are resolved
        // against it.
        return switch (viewType) {
            case 0 -> {
                ItemNotificationHeaderBinding binding = ItemNotificationHeaderBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f…                   false)");
                yield new HeaderViewHolder(binding);
            }
            case 2 -> {
                ItemNotificationTypeBinding binding = ItemNotificationTypeBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f…                   false)");
                yield new ToggleViewHolder(binding);
            }
            case 3 -> {
                ItemNotificationTypeBinding2 binding = ItemNotificationTypeBinding2.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f…                   false)");
                yield new ActionViewHolder(binding);
            }
            case 4 -> {
                NotificationDividerBinding binding = NotificationDividerBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f…                   false)");
                yield new DividerViewHolder(binding);
            }
            case 5 -> {
                ItemNotificationFooterBinding binding = ItemNotificationFooterBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f…                   false)");
                yield new FooterViewHolder(binding);
            }
            // Reached for view type 1, which getItemViewType returns for SwitchItem and for any
            // subtype it does not list, so such items get a SwitchViewHolder.
            default -> {
                NotificationTypeBinding binding = NotificationTypeBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f…                   false)");
                yield new SwitchViewHolder(binding);
            }
        };
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final ItemNotificationHeaderBinding binding;
        public HeaderViewHolder(ItemNotificationHeaderBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bindHeader(SettingsItem.Header2 dataItem) {
            Intrinsics.checkNotNullParameter(dataItem, "dataItem");
            this.binding.setItem(dataItem);
            // executePendingBindings applies the new item at once instead of on the next frame, so
            // the row shows the right data before RecyclerView measures and draws it.
            this.binding.executePendingBindings();
        }
    }

    public final class FooterViewHolder extends RecyclerView.ViewHolder {
        private final ItemNotificationFooterBinding binding;
        public FooterViewHolder(ItemNotificationFooterBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bindFooter(SettingsItem.Footer dataItem) {
            Intrinsics.checkNotNullParameter(dataItem, "dataItem");
            this.binding.setItem(dataItem);
            this.binding.executePendingBindings();
        }
    }

    public final class SwitchViewHolder extends RecyclerView.ViewHolder {
        private final NotificationTypeBinding binding;

        public SwitchViewHolder(NotificationTypeBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bindSwitch(SettingsItem.SwitchItem dataItem) {
            Intrinsics.checkNotNullParameter(dataItem, "dataItem");
            this.binding.setNotificationType(dataItem);
            this.binding.executePendingBindings();
            // A new listener replaces the previous one on each bind, so a recycled row reports for
            // the item it now shows and not for the one it showed before.
            this.binding.enabledSwitch.setOnClickListener((view) -> {
                // Only the delivery channels are passed on; any other type is reported as null
                if (CollectionsKt.contains(CollectionsKt.listOf(new NotificationOptionType[]{
                        NotificationOptionType.EMAIL_NOTIFICATION,
                        NotificationOptionType.APP_NOTIFICATION,
                        NotificationOptionType.SMS_NOTIFICATION,
                        NotificationOptionType.WEB_NOTIFICATION
                        }), dataItem.getChannel())) {
                    NotificationOptionListener listener = NotificationSettingsAdapter.this.getListener();

                    if(listener != null) {
                        // The state sent is read from the switch at the moment of the tap, not
                        // from dataItem.getChecked(). Example: for an item whose channel is
                        // SMS_NOTIFICATION, a tap calls onScheduleChanged(adapter channel,
                        // SMS_NOTIFICATION, state); an item with a null or other channel produces
                        // onScheduleChanged(adapter channel, null, state) in the branch below.
                        listener.onScheduleChanged(
                                NotificationSettingsAdapter.this.getChannel(),
                                dataItem.getChannel(),
                                this.binding.enabledSwitch.isChecked());
                    }
                } else {
                    NotificationOptionListener listener = NotificationSettingsAdapter.this.getListener();

                    if(listener != null) {
                        listener.onScheduleChanged(
                                NotificationSettingsAdapter.this.getChannel(),
                                null,
                                this.binding.enabledSwitch.isChecked());
                    }
                }
            });
        }
    }

    public final class ToggleViewHolder extends RecyclerView.ViewHolder {
        private final ItemNotificationTypeBinding binding;

        public ToggleViewHolder(ItemNotificationTypeBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bindToggle(SettingsItem.ToggleItem dataItem) {
            Intrinsics.checkNotNullParameter(dataItem, "dataItem");
            this.binding.setItem(dataItem);
            this.binding.executePendingBindings();
            // radioOption1 reports false and radioOption2 reports true. Both report the adapter's
            // channel rather than anything from dataItem, whose checked value reaches the view
            // only through the binding.
            this.binding.radioOption1.setOnClickListener((view) -> {
                NotificationOptionListener listener = NotificationSettingsAdapter.this.getListener();

                if(listener != null) {
                    listener.onOptionEnabledChanged(
                            NotificationSettingsAdapter.this.getChannel(),
                            false);
                }
            });
            this.binding.radioOption2.setOnClickListener((view) -> {
                NotificationOptionListener listener = NotificationSettingsAdapter.this.getListener();

                if(listener != null) {
                    listener.onOptionEnabledChanged(
                            NotificationSettingsAdapter.this.getChannel(),
                            true);
                }
            });
        }
    }

    public final class ActionViewHolder extends RecyclerView.ViewHolder {
        private final ItemNotificationTypeBinding2 binding;

        public ActionViewHolder(ItemNotificationTypeBinding2 binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bindAction(SettingsItem.ActionItem dataItem) {
            Intrinsics.checkNotNullParameter(dataItem, "dataItem");
            this.binding.setItem(dataItem);
            this.binding.executePendingBindings();
            // Only the title view is clickable. ADD_REMINDER_TIME calls onReset,
            // REMOVE_REMINDER_TIME passes the item's label to onTitleChanged, and any other
            // action, null included, is ignored, since == on the enum never throws.
            this.binding.title.setOnClickListener((view) -> {
                NotificationOptionType action = dataItem.getAction();
                if (action == NotificationOptionType.ADD_REMINDER_TIME) {
                    NotificationOptionListener listener = NotificationSettingsAdapter.this.getListener();

                    if(listener != null) {
                        listener.onReset();
                    }
                }
                else if (action == NotificationOptionType.REMOVE_REMINDER_TIME) {
                    NotificationOptionListener listener = NotificationSettingsAdapter.this.getListener();
                    if(listener != null) {
                        listener.onTitleChanged(dataItem.getLabel());
                    }
                }
            });
        }
    }

    /**
     * Keeps no reference to its binding because the divider has nothing to bind, and
     * onBindViewHolder has no branch for it.
     */
    public final class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(NotificationDividerBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
        }
    }

    /**
     * Switch rows are keyed by their channel and toggle rows by their kind, so flipping a switch
     * or toggle is reported as a change rather than a removal and an insertion.
     */
    private static final DiffUtil.ItemCallback<SettingsItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<SettingsItem>() {
        // Switch items match on channel, any two toggles match, actions match on label;
        // all other items are compared as a whole
        @Override
        public boolean areItemsTheSame(SettingsItem oldItem, SettingsItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // These start as the items themselves and only ActionItems swap them for labels.
            // Header2, Divider and Footer define no equals, so such rows match only when the very
            // same instance appears in both lists.
            Object oldData = oldItem;
            Object newData = newItem;

            if(oldItem instanceof SettingsItem.SwitchItem && newItem instanceof SettingsItem.SwitchItem) {
                SettingsItem.SwitchItem oldSwitch = (SettingsItem.SwitchItem)oldItem;
                SettingsItem.SwitchItem newSwitch = (SettingsItem.SwitchItem)newItem;
                // areEqual is null-safe, so two null channels count as equal.
                return Intrinsics.areEqual(oldSwitch.getChannel(), newSwitch.getChannel());
            }

            if(oldItem instanceof SettingsItem.ToggleItem && newItem instanceof SettingsItem.ToggleItem) {
                // Toggle rows carry no key of their own, so their state does not decide identity.
                return true;
            } else if(oldItem instanceof SettingsItem.ActionItem && newItem instanceof SettingsItem.ActionItem) {
                // Labels may be null; areEqual treats two null labels as the same action row.
                oldData = ((SettingsItem.ActionItem)oldItem).getLabel();
                newData = ((SettingsItem.ActionItem)newItem).getLabel();
            }

            return Intrinsics.areEqual(oldData, newData);
        }

        @Override
        public boolean areContentsTheSame(SettingsItem oldItem, SettingsItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // No SettingsItem class overrides equals, so this is a reference check: an item
            // rebuilt with the same values is still reported as changed and its row is rebound,
            // while a reused instance is skipped.
            return Intrinsics.areEqual(oldItem, newItem);
        }
    };
}
