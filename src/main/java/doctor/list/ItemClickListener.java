/*
 * Callback told which ItemViewModel row the user tapped.
 */
package doctor.list;

public interface ItemClickListener {
    void onItemClicked(ItemViewModel viewModel);
}
