/*
 * Models the rows of a doctor list as three kinds: a header with text, a doctor entry with
 * selectable and selected flags, and an unassign entry with an enabled flag. The only DataItem
 * constructor is private, so only the nested classes can extend it, and callers can branch on
 * instanceof over these three kinds.
 */
package doctor.list;

import com.norvatra.doctor.bean.Doctor;

public abstract class DataItem {
    private DataItem() {
    }

    public static final class HeaderItem extends DataItem {
        private final String headerText;

        public final String getHeaderText() {
            return this.headerText;
        }

        public HeaderItem(String headerText) {
            super();
            this.headerText = headerText;
        }
    }

    public static final class DoctorItem extends DataItem {
        private int level = 1;
        private final Doctor doctor;
        private boolean selected;
        private final boolean selectable;

        public final Doctor getDoctor() {
            return this.doctor;
        }

        public final boolean getSelected() {
            return this.selected;
        }

        public final void setSelected(boolean selected) {
            this.selected = selected;
        }

        public final boolean getSelectable() {
            return this.selectable;
        }

        /**
         * Builds a new instance with the same doctor and flags; since equals is not overridden,
         * the copy never equals the original.
         */
        public DataItem.DoctorItem copy() {
            return new DataItem.DoctorItem(this.doctor, this.selectable, this.selected);
        }

        public DoctorItem(Doctor model, boolean selectable, boolean selected) {
            super();
            this.doctor = model;
            this.selectable = selectable;
            this.selected = selected;
        }
    }

    public static final class UnassignItem extends DataItem {
        private int level;
        private final boolean enabled;

        public final boolean getEnabled() {
            return this.enabled;
        }

        public UnassignItem(boolean enabled) {
            super();
            this.enabled = enabled;
            this.level = 1;
        }
    }
}
