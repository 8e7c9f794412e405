// Stand-in for com.google.firebase:firebase-firestore (Query), which no registry here serves.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final List<DocumentSnapshot> documents;

    Query(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public Query whereEqualTo(String field, Object value) {
        List<DocumentSnapshot> matching = new ArrayList<>();
        for (DocumentSnapshot document : documents) {
            Map<String, Object> data = document.getData();
            // Unlike Firestore's numeric compare, Objects.equals here never matches an Integer
            // argument to a stored Long.
            if (data != null && Objects.equals(data.get(field), value)) {
                matching.add(document);
            }
        }
        return new Query(matching);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(documents));
    }
}
