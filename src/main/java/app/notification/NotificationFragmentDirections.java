/*
 * Builds navigation actions that leave the notification-and-sound screen: an action to the
 * schedule screen that carries no arguments, and an action to the preferences detail screen that
 * carries an optionType string. The detail action keeps its argument in a map. getArguments()
 * copies that map into a Bundle. equals, hashCode and toString are built from the action id and
 * the argument, so two actions created with the same string compare equal.
 */
package app.notification;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.norvatra.cardioanalyzer.R;

import java.util.HashMap;

import androidx.navigation.ActionOnlyNavDirections;

/**
 * Holds only static factory methods, and each call returns a new directions object.
 */
public class NotificationFragmentDirections {

    /**
     * Returns an action that carries only its destination id, so the schedule screen receives an
     * empty argument set.
     */
    @NonNull
    public static androidx.navigation.NavDirections toNotificationScheduleFragment() {
        return new ActionOnlyNavDirections(R.id.action_notificationAndSoundFragment_to_notificationScheduleFragment);
    }

    /**
     * The null check runs in the action's constructor, so passing null here throws
     * IllegalArgumentException instead of returning an action.
     */
    @NonNull
    public static NotificationPreferencesDetailAction toNotificationPreferencesDetail(
            @NonNull String optionType) {
        return new NotificationPreferencesDetailAction(optionType);
    }

    /**
     * Carries one required String argument under the key "optionType". That key must match in the
     * constructor, getArguments(), getOptionType() and equals().
     */
    public static class NotificationPreferencesDetailAction implements androidx.navigation.NavDirections {
        /**
         * Raw map keyed by argument name. Only the constructor writes to it, and it puts the
         * single "optionType" entry.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private NotificationPreferencesDetailAction(
                @NonNull String optionType) {
            // Checks for null at runtime because the @NonNull annotation is not enforced when the
            // code runs.
            if (optionType == null) {
                throw new IllegalArgumentException(
                        "Argument \"optionType\" is marked as non-null but was passed a null value.");
            }
            HashMap args = this.arguments;
            args.put("optionType", optionType);
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            HashMap args = this.arguments;
            String key = "optionType";
            // The constructor always stores this key, so the returned Bundle always holds exactly
            // one string entry.
            if (args.containsKey("optionType")) {
                String optionType = (String) args.get(key);
                bundle.putString(key, optionType);
            }

            return bundle;
        }

        @Override
        public int getActionId() {
            // Every instance of this class returns the same id, so equals and hashCode effectively
            // differ only by optionType.
            return R.id.action_notificationAndSoundFragment_to_notificationPreferencesDetailFragment;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public String getOptionType() {
            // Casts the value back out of the raw map. The only value stored there is the String
            // the constructor accepted.
            String optionType = (String) this.arguments.get("optionType");
            return (String) optionType;
        }

        @Override
        public boolean equals(Object object) {
            boolean result = false;
            if (this == object) {
                return true;
            }
            // Instances are equal only for the same class, the same optionType (two nulls count as
            // equal) and the same getActionId() result.
            if (object != null && this.getClass() == object.getClass()) {
                NotificationPreferencesDetailAction that = (NotificationPreferencesDetailAction) object;
                if (this.arguments.containsKey("optionType") != that.arguments.containsKey("optionType")) {
                    return false;
                }

                // Labelled block: a path that reaches a break has matched the two strings and goes
                // on to the action-id check, while falling through to the return reports that they
                // differ.
                optionTypeCheck:
                {
                    if (this.getOptionType() != null) {
                        if (this.getOptionType().equals(that.getOptionType())) {
                            break optionTypeCheck;
                        }
                    } else if (that.getOptionType() == null) {
                        break optionTypeCheck;
                    }

                    return false;
                }

                if (this.getActionId() == that.getActionId()) {
                    result = true;
                }
                return result;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int optionTypeHash;
            if (this.getOptionType() != null) {
                optionTypeHash = this.getOptionType().hashCode();
            } else {
                optionTypeHash = 0;
            }

            // Uses the same fields that equals() compares. For example, optionType "x" (hash 120)
            // gives (120 + 31) * 31 + getActionId() = 4681 + getActionId().
            return (optionTypeHash + 31) * 31 + this.getActionId();
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // The output reads like "...(actionId=<id>){optionType=x}", with the id taken from
            // getActionId() and the raw option string.
            StringBuilder result = builder.append("ActionNotificationAndSoundFragmentToNotificationPreferencesDetailFragment(actionId=");
            int actionId = this.getActionId();
            result = result.append(actionId).append("){optionType=");
            String optionType = this.getOptionType();
            return result.append(optionType).append("}").toString();
        }
    }
}
