/*
 * Shows a focusable drop-down popup under a view that lists label/value string pairs in a vertical
 * RecyclerView. The popup's content comes from an inflated binding, and its list is handed to a
 * PatientDetailAdapter. The window opens below the anchor, offset so that the two right edges line
 * up. When the popup closes, the dismiss listener looks up the view's activity and, if it is a
 * HeartBeatActivity, calls its onUserInteraction.
 */
package app.milador;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.HeartBeatActivity;

import java.util.List;

import kotlin.Pair;

import app.databinding.PopupMilaDorInfoBinding;

import app.util2.ContextUtils;

public final class MilaDorPopupKt {
    /**
     * The view is the Kotlin extension receiver, hence the "<this>" name in the check. Width and
     * height size the popup window itself and also drive the horizontal offset below.
     */
    public static final void showMilaDorStatusView(View view, int width, int height, List<Pair<String, String>> milaDorInfoList) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(milaDorInfoList, "milaDorInfoList");
        PopupWindow popUpWindow = new PopupWindow(width, height);
        PopupMilaDorInfoBinding popUpWindowBinding = PopupMilaDorInfoBinding.inflate(LayoutInflater.from(view.getContext()));
        Intrinsics.checkNotNullExpressionValue(popUpWindowBinding, "inflate(LayoutInflater.from(context))");
        // Orientation 1 is vertical, and false keeps the normal top-to-bottom order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), 1, false);
        ListAdapter listAdapter = new PatientDetailAdapter();
        RecyclerView recyclerView = popUpWindowBinding.draftInfoList;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
        // The list is shown through the adapter's diffing, so calling this again later would
        // update rows rather than replace them.
        listAdapter.submitList(milaDorInfoList);
        popUpWindow.setContentView(popUpWindowBinding.getRoot());
        // Focusable lets the popup take key input, such as back, while it is open.
        popUpWindow.setFocusable(true);
        // Start gravity plus a leftward offset: anchor 300 wide and popup 500 wide give -200,
        // lining up the right edges. A wider anchor gives a rightward shift instead.
        popUpWindow.showAsDropDown(view, view.getWidth() - width, 0, 8388611);
        // Registered after showing; this is still in time, because the listener is only read when
        // the window is dismissed.
        popUpWindow.setOnDismissListener(() -> {
            onPopupDismissed(view);
        });
    }

    // Reports the dismissal as user interaction to the hosting activity.
    private static final void onPopupDismissed(View view) {
        Intrinsics.checkNotNullParameter(view, "$this_showMilaDorStatusView");
        Activity activity = ContextUtils.getActivity(view);
        // A null activity, or one of any other type, means the dismissal is silently ignored.
        HeartBeatActivity heartBeatActivityOrNull = activity instanceof HeartBeatActivity ? (HeartBeatActivity) activity : null;
        if (heartBeatActivityOrNull != null) {
            heartBeatActivityOrNull.onUserInteraction();
        }
    }
}
