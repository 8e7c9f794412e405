/*
 * Callbacks for a chosen filter category, changed search text, and a filter option being selected
 * or cleared.
 */
package app.filter;

public interface FilterListener {

    void onCategorySelected(FilterCategory category);

    void onSearchTextChanged(String searchText);

    void onFilterOptionSelected(FilterOption option, Boolean selected);

    public static final class FilterListenerDefaults {
        // Calls onFilterOptionSelected with selected defaulting to false when bit 2 of mask is set.
        public static /* synthetic */ void onFilterOptionSelectedDefault(FilterListener thiz, FilterOption option, Boolean selected, int mask, Object obj) {
            // A non-null last argument marks a super call, which this helper refuses with an
            // exception instead of dispatching.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onFilterOptionSelected");
            }
            if ((mask & 2) != 0) {
                selected = false;
            }
            thiz.onFilterOptionSelected(option, selected);
        }
    }
}
