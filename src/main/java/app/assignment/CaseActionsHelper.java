/*
 * Merges the actions of several cases into one list. Actions other than the read/unread toggles
 * are kept only if every case offers them, and each toggle is appended once if any case offers it.
 * The helper is reached through its single static instance.
 */
package app.assignment;

import kotlin.jvm.internal.Intrinsics;

import com.norvatra.doctor.bean.Case;
import com.norvatra.doctor.bean.CaseActions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class CaseActionsHelper {

    public final static CaseActionsHelper instance = new CaseActionsHelper();

    private CaseActionsHelper() {
    }

    // Actions shared by all cases, followed by the read/unread toggles offered by any of them.
    public final ArrayList<CaseActions> getToggleActions(Case[] cases) {
        // An empty array leaves common null, so the result is an empty list.
        Intrinsics.checkNotNullParameter(cases, "cases");
        List result = new ArrayList();
        List common = null;

        for (Case autoCase : cases) {
            Iterable caseActions = autoCase.getCaseActions();
            // Collects this case's actions other than MARK_AS_UNREAD and MARK_AS_READ.
            Collection excludeActions = new ArrayList();
            Iterator iterator = caseActions.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                CaseActions it = (CaseActions) element;
                if (!(it == CaseActions.MARK_AS_UNREAD || it == CaseActions.MARK_AS_READ)) {
                    excludeActions.add(element);
                }
            }

            Iterable allActions = autoCase.getCaseActions();
            ArrayList availableExcludedActions = new ArrayList();
            for (Object element : allActions) {
                CaseActions it = (CaseActions) element;
                if (it == CaseActions.MARK_AS_UNREAD || it == CaseActions.MARK_AS_READ) {
                    availableExcludedActions.add(element);
                }
            }

            // The first case seeds common with its own actions. Intersecting that with the same
            // case's set then only drops duplicates.
            if (common == null) {
                common = CollectionsKt.toMutableList(excludeActions);
            }

            Set intersection;
            // intersect keeps common's order, so the result follows the first case's order. For
            // example, cases with {X, Y, MARK_AS_READ} and {Y, X, MARK_AS_UNREAD} leave common as
            // [X, Y].
            if (common != null && (intersection = CollectionsKt.intersect(common, CollectionsKt.toSet(excludeActions))) != null) {
                common = CollectionsKt.toMutableList(intersection);
            } else {
                common = null;
            }

            // Each toggle is added at most once, in the order the cases first offer it, so the
            // example above ends as [X, Y, MARK_AS_READ, MARK_AS_UNREAD].
            if (availableExcludedActions.contains(CaseActions.MARK_AS_UNREAD) && !result.contains(CaseActions.MARK_AS_UNREAD)) {
                result.add(CaseActions.MARK_AS_UNREAD);
            }

            if (availableExcludedActions.contains(CaseActions.MARK_AS_READ) && !result.contains(CaseActions.MARK_AS_READ)) {
                result.add(CaseActions.MARK_AS_READ);
            }
        }

        if (common != null) {
            common.addAll(result);
        }

        ArrayList toggleActions;
        if (common != null) {
            toggleActions = (ArrayList) CollectionsKt.toCollection(common, new ArrayList());
            if (toggleActions != null) {
                return toggleActions;
            }
        }

        toggleActions = new ArrayList();
        return toggleActions;
    }
}
