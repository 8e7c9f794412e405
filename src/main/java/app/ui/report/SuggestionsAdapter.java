/*
 * Lists SuggestionsAdapterData items and reports taps on a row's suggestion icon to a single
 * SuggestionSelectedListener held by the adapter. ListAdapter diffs each submitted list through
 * DIFF_CALLBACK. onBindViewHolder passes the item and the listener to the holder. The holder's
 * bind sets the text by suggestion type, wires the icon click, and picks the row background from
 * the added and copyable flags. Holders come from the factory, which inflates one
 * SuggestionsItemBinding per row.
 */
package app.ui.report;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.SuggestionsAdapterData;

import kotlin.NoWhenBranchMatchedException;

import app.databinding.SuggestionsItemBinding;

public final class SuggestionsAdapter extends ListAdapter<SuggestionsAdapterData, SuggestionsAdapter.SuggestionViewHolder> {
    public static final Companion Companion = new Companion(null);
    /**
     * A single stateless callback is shared by all instances.
     */
    private static final DiffCallback DIFF_CALLBACK = new DiffCallback();
    private SuggestionSelectedListener listener;

    static final class DiffCallback extends DiffUtil.ItemCallback<SuggestionsAdapterData> {
        DiffCallback() {
        }

        @Override
        public boolean areContentsTheSame(SuggestionsAdapterData oldItem, SuggestionsAdapterData newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(SuggestionsAdapterData oldItem, SuggestionsAdapterData newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }
    }

    public SuggestionsAdapter(SuggestionSelectedListener suggestionSelectedListener) {
        super(DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(suggestionSelectedListener, "onSuggestionSelectedListener");
        this.listener = suggestionSelectedListener;
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder suggestionViewHolder, int position) {
        Intrinsics.checkNotNullParameter(suggestionViewHolder, "holder");
        SuggestionsAdapterData item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        // The listener is passed on every bind because the click handler is rebuilt for each item
        // a recycled holder shows.
        suggestionViewHolder.bind(item, this.listener);
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return SuggestionViewHolder.FACTORY.create(viewGroup);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public static final ViewHolderFactory FACTORY = new ViewHolderFactory(null);
        private final SuggestionsItemBinding binding;

        public SuggestionViewHolder(SuggestionsItemBinding suggestionsItemBinding) {
            super(suggestionsItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(suggestionsItemBinding, "binding");
            this.binding = suggestionsItemBinding;
        }

        /**
         * Runs when the icon is tapped. It reads the holder's position at tap time, not at bind
         * time, so a row that moved after binding reports where it is now. A holder no longer in
         * the adapter reports RecyclerView.NO_POSITION, which is -1.
         */
        private static final void bind$lambda$0(SuggestionSelectedListener suggestionSelectedListener, SuggestionViewHolder suggestionViewHolder, SuggestionsAdapterData suggestionsAdapterData, View view) {
            Intrinsics.checkNotNullParameter(suggestionSelectedListener, "$onSuggestionSelectedListener");
            Intrinsics.checkNotNullParameter(suggestionViewHolder, "this$0");
            Intrinsics.checkNotNullParameter(suggestionsAdapterData, "$suggestion");
            suggestionSelectedListener.onSuggestionSelected(suggestionViewHolder.getBindingAdapterPosition(), suggestionsAdapterData.getSuggestionType());
        }

        public final void bind(SuggestionsAdapterData suggestionsAdapterData, SuggestionSelectedListener suggestionSelectedListener) {
            String suggestion;
            Intrinsics.checkNotNullParameter(suggestionsAdapterData, "suggestion");
            Intrinsics.checkNotNullParameter(suggestionSelectedListener, "onSuggestionSelectedListener");
            this.binding.setData(suggestionsAdapterData);
            TextView textView = this.binding.suggestionText;
            // Any suggestion type other than MACHINE or THA throws NoWhenBranchMatchedException.
            switch (suggestionsAdapterData.getSuggestionType()) {
                case MACHINE:
                    // MACHINE shows the suggestion text unchanged, without a code.
                    suggestion = suggestionsAdapterData.getSuggestion();
                    break;
                case THA:
                    // For THA the code is added in parentheses, so suggestion "Rest" with code
                    // "R2" shows "Rest (R2)". A null suggestion gives null text, which TextView
                    // shows as empty, and the code is not shown on its own.
                    String suggestion2 = suggestionsAdapterData.getSuggestion();
                    suggestion = suggestion2 != null ? suggestion2 + " (" + suggestionsAdapterData.getSuggestionCode() + ')' : null;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            textView.setText(suggestion);
            // A new listener replaces the old one on each bind, so a recycled row reports only its
            // current item's type.
            this.binding.suggestionIcon.setOnClickListener(view -> bind$lambda$0(suggestionSelectedListener, this, suggestionsAdapterData, view));
            // The order matters here. The added or normal background is set first, and a
            // non-copyable suggestion then replaces either with the dashed-stroke one. A
            // suggestion that is both added and not copyable therefore shows dashed.
            if (suggestionsAdapterData.isSuggestionAdded()) {
                this.binding.suggestionsItemRootLayout.setBackground(ContextCompat.getDrawable(this.binding.getRoot().getContext(), R.drawable.suggetion_added_background));
            } else {
                this.binding.suggestionsItemRootLayout.setBackground(ContextCompat.getDrawable(this.binding.getRoot().getContext(), R.drawable.suggestions_item_background));
            }
            if (!suggestionsAdapterData.isCopyable()) {
                this.binding.suggestionsItemRootLayout.setBackground(ContextCompat.getDrawable(this.binding.getRoot().getContext(), R.drawable.suggestion_item_background_with_dash_stoke));
            }
            // Applies the data variable now rather than on the next frame, before the recycled row
            // is displayed.
            this.binding.executePendingBindings();
        }

        public static final class ViewHolderFactory {
            private ViewHolderFactory() {
            }

            public ViewHolderFactory(DefaultConstructorMarker marker) {
                this();
            }

            public final SuggestionViewHolder create(ViewGroup viewGroup) {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // The row is inflated with the parent for its layout params but not attached;
                // RecyclerView adds it itself.
                SuggestionsItemBinding binding = SuggestionsItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
                return new SuggestionViewHolder(binding);
            }
        }
    }
}
