// Stand-in for firebase-firestore's FirebaseFirestore: a small in-memory document store (document path -> data).
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final Map<String, Object> documents = new LinkedHashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Every stored document, by path ("collection/doc/collection/doc"). */
    public synchronized Map<String, Object> getDocuments() {
        return new LinkedHashMap<>(documents);
    }

    synchronized void write(String path, Object data) {
        documents.put(path, data);
    }
}
