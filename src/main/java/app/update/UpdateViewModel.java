/*
 * Decides whether the running build must update immediately or may update flexibly, and publishes
 * that choice through updateState. fetchReleases queries Firestore, and onFetchSuccess hands the
 * first document's fields to parseReleases. parseReleases rebuilds the releases list, sorts it by
 * version and calls evaluateReleases, which finds the entry for the fixed build number;
 * resolveUpdateType then scans the releases after that entry. Fetch failures, missing data and an
 * empty list publish FLEXIBLE, no matching entry publishes IMMEDIATE, and a first document with
 * null data publishes nothing.
 */
package app.update;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.collections.CollectionsKt;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.norvatra.doctor.bean.AppReleaseData;

import com.google.firebase.ktx.Firebase;
import app.firestore.FirestoreKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class UpdateViewModel extends ViewModel {
    private List<AppReleaseData> releases = new ArrayList();
    private MutableLiveData<UpdateType> updateState = new MutableLiveData<>();

    /**
     * Accepts a non-empty numeric String or a Long. An empty string, any other type such as
     * Integer, or a parse failure like "4.7" yields null.
     */
    private final Long parseVersionNumber(Object obj) {
        Long l = null;
        try {
            if (obj instanceof String) {
                if (obj.toString().length() > 0) {
                    l = Long.valueOf(Long.parseLong((String) obj));
                }
            } else if (obj instanceof Long) {
                l = (Long) obj;
            }
        } catch (Exception unused) {
            // unparsable version numbers are treated as missing
        }
        return l;
    }

    // Any later release marked "Immediate" forces an immediate update.
    private final void resolveUpdateType(int i) {
        boolean z = false;
        List<AppReleaseData> list = this.releases;
        // After the ascending sort this sublist holds the higher-numbered releases. For example,
        // with versions 400000, 407000 and 410000 and i = 1, only 410000 is checked, and an
        // updateType of "immediate" in any letter case gives IMMEDIATE. A null updateType never
        // matches.
        for (AppReleaseData release : list.subList(i + 1, list.size())) {
            String updateType = release.getUpdateType();
            String lowerCase = updateType != null ? updateType.toLowerCase(Locale.ROOT) : null;
            String lowerCase2 = UpdateType.IMMEDIATE.getValue().toLowerCase(Locale.ROOT);
            if (lowerCase2.equals(lowerCase)) {
                z = true;
                break;
            }
        }
        this.updateState.setValue(z ? UpdateType.IMMEDIATE : UpdateType.FLEXIBLE);
    }

    private final void evaluateReleases() {
        AppReleaseData appReleaseData = null;
        int i = 0;
        for (AppReleaseData appReleaseData2 : this.releases) {
            Long versionNumber = appReleaseData2.getVersionNumber();
            // release entry matching this build's version number
            if (versionNumber != null && versionNumber.longValue() == 407000L) {
                AppReleaseData appReleaseData3 = appReleaseData2;
                appReleaseData = appReleaseData3;
                i = this.releases.indexOf(appReleaseData3);
                break;
            }
        }
        if (appReleaseData != null) {
            resolveUpdateType(i);
        } else {
            // No entry for the build's number means it is absent from the release list, and that
            // forces IMMEDIATE.
            this.updateState.setValue(UpdateType.IMMEDIATE);
        }
    }

    private static final void onFetchSuccess(UpdateViewModel viewModel, QuerySnapshot snapshot) {
        if (!snapshot.isEmpty()) {
            // Only the first returned document is read. A null data map returns without setting
            // updateState, so any earlier value stays.
            Map<String, Object> data = ((DocumentSnapshot) snapshot.getDocuments().get(0)).getData();
            if (data == null) {
                return;
            }
            HashMap<String, Object> map = data instanceof HashMap ? (HashMap<String, Object>) data : null;
            if (map != null) {
                viewModel.parseReleases(map);
                return;
            }
        }
        viewModel.updateState.setValue(UpdateType.FLEXIBLE);
    }

    private static final void onFetchFailure(UpdateViewModel viewModel, Exception exception) {
        viewModel.updateState.setValue(UpdateType.FLEXIBLE);
    }

    public final void fetchReleases() {
        try {
            Query query = FirestoreKt.getFirestoreInstance(Firebase.INSTANCE).collection("android_releases").whereEqualTo("appId", "com.example.cardioanalyzer");
            UpdateViewModel viewModel = this;
            // Task listeners added without an executor run on the main thread, which setValue
            // requires.
            query.get().addOnSuccessListener(snapshot -> onFetchSuccess(viewModel, snapshot)).addOnFailureListener(exception -> onFetchFailure(viewModel, exception));
        } catch (Exception unused) {
            // Errors thrown while building or starting the query land here; errors from the query
            // itself reach onFetchFailure.
            this.updateState.setValue(UpdateType.FLEXIBLE);
        }
    }

    public final MutableLiveData<UpdateType> getUpdateState() {
        return this.updateState;
    }

    public final void parseReleases(HashMap<String, Object> hashMap) {
        // Each call replaces the list, so results never build up across fetches.
        this.releases = new ArrayList();
        Object obj = hashMap.get("releases");
        ArrayList arrayList = obj instanceof ArrayList ? (ArrayList) obj : null;
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                Object obj2 = arrayList.get(i);
                Map<? extends Object, ? extends Object> map = obj2 instanceof HashMap ? (HashMap) obj2 : null;
                if (map != null) {
                    Object obj3 = map.get("versionNumber");
                    // Entries without a versionNumber are skipped. An entry whose value cannot be
                    // parsed is kept with a null version and sorts first.
                    if (obj3 != null) {
                        List<AppReleaseData> list = this.releases;
                        Object obj4 = map.get("releasedOn");
                        String str = obj4 instanceof String ? (String) obj4 : null;
                        Object obj5 = map.get("updateType");
                        list.add(new AppReleaseData(parseVersionNumber(obj3), str, obj5 instanceof String ? (String) obj5 : null));
                    }
                }
            }
            if (!this.releases.isEmpty()) {
                if (this.releases.size() > 1) {
                    CollectionsKt.sortWith(this.releases, new ReleaseVersionComparator());
                }
                evaluateReleases();
                return;
            }
            this.updateState.setValue(UpdateType.FLEXIBLE);
        } else {
            this.updateState.setValue(UpdateType.FLEXIBLE);
        }
    }
}
