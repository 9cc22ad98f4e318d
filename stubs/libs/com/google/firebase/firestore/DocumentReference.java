// Stand-in for firebase-firestore's DocumentReference (in-memory store of FirebaseFirestore).
package com.google.firebase.firestore;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        // No path check here; Firestore rejects an invalid collection path.
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public String getPath() {
        return path;
    }
}
