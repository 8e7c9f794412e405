/*
 * Builds the NavDirections for the actionSingleLeadDetailFragmentToMedianDetailFragment navigation
 * action. Companion.toMedianDetailAction wraps a non-null lead name in ToMedianDetailAction. That
 * object's getActionId gives the navigation graph action, and its getArguments puts the name under
 * the key leadName.
 */
package app.leads;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.norvatra.cardioanalyzer.R;
public final class LeadNavigation {
    public static final class Companion {

        private Companion() {
        }

        public final NavDirections toMedianDetailAction(@NonNull String leadName) {
            Intrinsics.checkNotNullParameter(leadName,"leadName");
            return new ToMedianDetailAction(leadName);
        }
    }
    // navigate to median fragment
    private static final class ToMedianDetailAction implements NavDirections {
        private final String leadName;
        public ToMedianDetailAction(@NonNull String leadName) {
            Intrinsics.checkNotNullParameter(leadName, "leadName");
            this.leadName = leadName;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on each call, so changing a returned bundle does not alter the
            // stored lead name.
            final Bundle bundle = new Bundle();
            bundle.putString("leadName",leadName);
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.actionSingleLeadDetailFragmentToMedianDetailFragment;
        }

        /**
         * Two actions are equal when their lead names are equal, which matches hashCode, so
         * actions compare by value rather than by identity.
         */
        @Override
        public boolean equals(Object o) {
            if(this!=o){
                if(o instanceof ToMedianDetailAction) {
                    final ToMedianDetailAction action = (ToMedianDetailAction) o;
                    return Intrinsics.areEqual(leadName, action.leadName);
                }else return false;
            }else return true;
        }

        @Override
        public int hashCode() {
            return leadName!=null ? leadName.hashCode():0;
        }

        @NonNull
        @Override
        public String toString() {
            return "ActionSingleLeadDetailFragmentToMedianDetailFragment(leadName="+leadName+")";
        }
    };
    public static final Companion Companion = new Companion();
}
