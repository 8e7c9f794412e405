// Stand-in for com.google.firebase:firebase-firestore-ktx (the Firebase.firestore extension),
// which no registry here serves.
package com.google.firebase.firestore.ktx;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.ktx.Firebase;

public final class FirestoreKt {
    private FirestoreKt() {
    }

    public static FirebaseFirestore getFirestore(Firebase firebase) {
        return FirebaseFirestore.getInstance();
    }
}
