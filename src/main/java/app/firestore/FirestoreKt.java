/*
 * Returns the default FirebaseFirestore instance for a Firebase receiver. The receiver only has to
 * be non-null, and the instance from getInstance is checked for null before it is returned.
 */
package app.firestore;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.firestore.FirebaseFirestore;

import com.google.firebase.ktx.Firebase;

public final class FirestoreKt {
    public static final FirebaseFirestore getFirestoreInstance(Firebase $this$firestoreInstance) {
        Intrinsics.checkNotNullParameter($this$firestoreInstance, "<this>");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        Intrinsics.checkNotNullExpressionValue(firestore, "getInstance()");
        return firestore;
    }
}
