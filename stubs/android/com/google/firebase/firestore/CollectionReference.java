// Stand-in for com.google.firebase:firebase-firestore (CollectionReference), which no registry here
// serves.
package com.google.firebase.firestore;

import java.util.List;

public class CollectionReference extends Query {
    CollectionReference(List<DocumentSnapshot> documents) {
        super(documents);
    }
}
