package com.google.firebase.firestore;

/**
 * Stand-in for Cloud Firestore: a read-only store whose collections come from a JSON file, named
 * by the system property "firestore.data" (or the FIRESTORE_DATA environment variable). The file
 * holds one object whose keys are collection names, each an array of documents, e.g.
 * {"Details_1": [{"base_url": "http://..."}]}.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(name);
    }

    static String dataFile() {
        String file = System.getProperty("firestore.data");
        return file != null ? file : System.getenv("FIRESTORE_DATA");
    }
}
