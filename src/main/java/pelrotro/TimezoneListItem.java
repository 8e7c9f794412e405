/*
 * Row types for the timezone options list: an option row with title, checked state, subtitle,
 * description and option, and a footer row with text. TimezoneOptionAdapter tells them apart by
 * class, not by their viewType fields.
 */
package pelrotro;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sealed class to represent different types of list items in the RecyclerView.
 */
public abstract class TimezoneListItem {

    /**
     * The private constructor lets only the nested classes extend this class, so the list has
     * exactly these two row kinds.
     */
    private TimezoneListItem() {}


    public static final class TimezoneOptionItem extends TimezoneListItem {
        private final String title;
        private final Boolean checked;
        private final String subtitle;
        private final TimezoneOption option;

        private int viewType;

        private final String description;

        /**
         * Only title is checked for null; checked, subtitle, description and option may be null.
         */
        public TimezoneOptionItem(String title, Boolean checked, String subtitle, String description, TimezoneOption option) {
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
            this.checked = checked;
            this.subtitle = subtitle;
            this.description = description;
            this.option = option;
            // The value 1 matches the option view type that TimezoneOptionAdapter.getItemViewType
            // returns.
            this.viewType = 1;
        }

        public final TimezoneOption getOption() {
            return this.option;
        }

        public final String getSubtitle() {
            return this.subtitle;
        }

        public final String getTitle() {
            return this.title;
        }

        public final Boolean getChecked() {
            return this.checked;
        }
    }

    public static final class TimezoneFooterItem extends TimezoneListItem {
        private final String footerText;
        private int viewType;

        public TimezoneFooterItem(String footerText) {
            Intrinsics.checkNotNullParameter(footerText, "footerText");
            this.footerText = footerText;
            // The value 2 matches the footer view type that TimezoneOptionAdapter.getItemViewType returns.
            this.viewType = 2;
        }

        public final String getFooterText() {
            return this.footerText;
        }
    }
}
