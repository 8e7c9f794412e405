package pelrotro;

import com.norvatra.cardioanalyzer.R;

import w0.a_2;

/**
 * Class for holding navigation directions from the language and region screen to the region selection list.
 */
public class TimezoneNavigation {

    /**
     * Builds a new action object on each call for the action from the language screen to the
     * region list.
     */
    public static w0.o_2 getRegionSelectionAction() {
        return new a_2(R.id.action_languageAndRegionFragment_to_regionSelectionListFragment);
    }

}
