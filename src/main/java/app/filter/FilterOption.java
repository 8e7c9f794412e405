/*
 * Models the entries of a filter list as four nested FilterOption subclasses: centre, status,
 * custom and titled options. Each carries a nullable selected flag, a FilterCategory and some
 * display text. The centre, status and titled kinds let the flag change in place through
 * setSelected. The no-argument base constructor is private, so the nested types reach it through
 * the marker overload by passing null.
 */
package app.filter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FilterOption {
    private FilterOption() {
    }

    /**
     * The nested subclasses call super(null), which selects this overload; the marker argument
     * itself is never read.
     */
    public /* synthetic */ FilterOption(DefaultConstructorMarker marker) {
        this();
    }

    public static final class StatusOption extends FilterOption {

        private Boolean selected;
        private FilterCategory category;
        private String label;

        public StatusOption(Boolean selected, FilterCategory category, String label) {
            super(null);
            this.selected = selected;
            this.category = category;
            this.label = label;
            variant = 2;
        }

        // Bits set in mask mark the arguments that fall back to their defaults.
        public /* synthetic */ StatusOption(Boolean argument, FilterCategory category, String label, int mask, DefaultConstructorMarker marker) {
            // Bit 1 sets selected to null and bit 4 sets label to null. Bit 2 is not checked, so
            // category is always passed through.
            this(((mask & 1) != 0 ? null : argument), category, (mask & 4) != 0 ? null : label);
        }

        public Boolean getSelected() {
            return selected;
        }

        /**
         * The flag is changed on this object itself, so every holder of the reference sees the new
         * value.
         */
        public void setSelected(Boolean selected) {
            this.selected = selected;
        }

        public FilterCategory getCategory() {
            return category;
        }

        private int variant;
    }

    public static final class CustomOption extends FilterOption {

        private Boolean selected;
        private FilterCategory category;
        private String label;
        private FilterCategory subcategory;

        public CustomOption(Boolean selected, FilterCategory category, String label, FilterCategory subcategory) {
            super(null);
            this.selected = selected;
            this.category = category;
            this.label = label;
            this.subcategory = subcategory;
            variant = 3;
        }

        /**
         * Like StatusOption's: bits 1, 4 and 8 set selected, label and subcategory to null, while
         * category is always kept.
         */
        public /* synthetic */ CustomOption(Boolean argument, FilterCategory category, String label, FilterCategory subcategory, int mask, DefaultConstructorMarker marker) {
            this(((mask & 1) != 0 ? null : argument), category, (mask & 4) != 0 ? null : label, ((mask & 8) != 0 ? null : subcategory));
        }

        /**
         * subcategory is a second FilterCategory beside category and stays null unless one is
         * given.
         */
        public FilterCategory getSubcategory() {
            return subcategory;
        }

        public FilterCategory getCategory() {
            return category;
        }

        public String getLabel() {
            return label;
        }

        private int variant;
    }

    public static final class CentreOption extends FilterOption {

        private Boolean selected;
        private FilterCategory category;
        private String label;

        public CentreOption(Boolean selected, FilterCategory category, String label) {
            super(null);
            this.selected = selected;
            this.category = category;
            this.label = label;
            variant = 1;
        }

        public String getLabel() {
            return label;
        }

        public Boolean getSelected() {
            return selected;
        }

        /**
         * Takes a Boolean, so null is stored as a third state beside true and false.
         * FilterTextColors leaves a view's colour unchanged for null.
         */
        public void setSelected(Boolean selected) {
            this.selected = selected;
        }

        private int variant;
    }

    /**
     * The only variant whose category is final and whose title is checked for null.
     */
    public static final class TitledOption extends FilterOption {

        private String title;
        private Boolean selected;
        private String summary;
        private final FilterCategory category;

        public TitledOption(String title, Boolean selected, String summary, FilterCategory category) {
            super(null);
            // Only title goes through Intrinsics before any field is set; selected, summary and
            // category may be null.
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
            this.selected = selected;
            this.summary = summary;
            this.category = category;
        }

        public final FilterCategory getCategory() {
            return category;
        }

        public String getTitle() {
            return title;
        }

        public Boolean getSelected() {
            return selected;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }
    }
}
