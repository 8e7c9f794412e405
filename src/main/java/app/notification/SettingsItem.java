/*
 * Defines the row models the notification settings adapter displays: a header, a toggle, a switch,
 * an action, a divider and a footer. Subclasses reach the private no-argument constructor through
 * the public one that takes a DefaultConstructorMarker, passing null. Each model is built once and
 * exposes its values only through getters. Every subclass except Header2 also stores in kind the
 * same number that the adapter's getItemViewType returns for it.
 */
package app.notification;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SettingsItem {
    private SettingsItem() {
    }

    public SettingsItem(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Header2 extends SettingsItem {
        private final String headerText;

        public Header2(String headerText) {
            super(null);
            Intrinsics.checkNotNullParameter(headerText, "headerText");
            this.headerText = headerText;
        }

        public final String getHeaderText() {
            return headerText;
        }
    }

    public static final class ToggleItem extends SettingsItem {
        /**
         * May be null. The channel below has no getter, so the adapter's toggle handler reports
         * the adapter's own channel instead.
         */
        private final Boolean checked;
        private final NotificationOptionType channel;
        private int kind;

        public ToggleItem(Boolean checked, NotificationOptionType channel) {
            super(null);
            this.checked = checked;
            this.channel = channel;
            this.kind = 2;
        }

        public final Boolean getChecked() {
            return checked;
        }
    }

    public static final class SwitchItem extends SettingsItem {
        private final String title;
        private final String subtitle;
        private final Boolean checked;
        private final String summary;
        /**
         * A null channel, or one outside the four delivery types, is reported as null by the
         * adapter's switch handler. This value is also the row's identity when lists are diffed.
         */
        private final NotificationOptionType channel;
        private int kind;

        /**
         * Only title is checked for null; subtitle, checked, summary and channel may all be null.
         */
        public SwitchItem(String title, String subtitle, Boolean checked, String summary, NotificationOptionType channel) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
            this.subtitle = subtitle;
            this.checked = checked;
            this.summary = summary;
            this.channel = channel;
            this.kind = 1;
        }

        public final NotificationOptionType getChannel() {
            return channel;
        }

        public final String getSubtitle() {
            return subtitle;
        }

        public final String getTitle() {
            return title;
        }

        public final String getSummary() {
            return summary;
        }

        public final Boolean getChecked() {
            return checked;
        }
    }

    public static final class ActionItem extends SettingsItem {
        private final String label;
        private final NotificationOptionType action;
        private int kind;

        public ActionItem(String label, NotificationOptionType action) {
            super(null);
            // Both label and action may be null; the label doubles as the row's identity when
            // lists are diffed.
            this.label = label;
            this.action = action;
            this.kind = 3;
        }

        public final NotificationOptionType getAction() {
            return action;
        }

        public final String getLabel() {
            return label;
        }
    }

    /**
     * Holds no data and defines no equals, so two separate Divider instances never compare equal.
     */
    public static final class Divider extends SettingsItem {
        private int kind;

        public Divider() {
            super(null);
            this.kind = 4;
        }
    }

    public static final class Footer extends SettingsItem {
        private final String footerText;
        private int kind;

        public Footer(String footerText) {
            super(null);
            Intrinsics.checkNotNullParameter(footerText, "footerText");
            this.footerText = footerText;
            this.kind = 5;
        }

        public final String getFooterText() {
            return footerText;
        }
    }
}
