package app.firestore;

import runtime.Checks;

import com.google.firebase.firestore.FirebaseFirestore;

import firebase.FirebaseApi;

public final class FirestoreKt {
    public static final FirebaseFirestore getFirestoreInstance(FirebaseApi $this$firestoreInstance) {
        Checks.checkNotNullParameter($this$firestoreInstance, "<this>");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        Checks.checkNotNullExpressionValue(firestore, "getInstance()");
        return firestore;
    }
}
