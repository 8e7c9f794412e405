package pelrotro;

import com.norvatra.cardioanalyzer.R;

import androidx.navigation.ActionOnlyNavDirections;

/**
 * Class for holding navigation directions from the language and region screen to the region selection list.
 */
public class TimezoneNavigation {

    /**
     * Builds a new action object on each call for the action from the language screen to the
     * region list.
     */
    public static androidx.navigation.NavDirections getRegionSelectionAction() {
        return new ActionOnlyNavDirections(R.id.action_languageAndRegionFragment_to_regionSelectionListFragment);
    }

}
