package com.google.firebase.firestore;

import org.json.JSONObject;

/** Stand-in for a Firestore document (see FirebaseFirestore). */
public class DocumentSnapshot {
    private final String id;
    private final JSONObject fields;

    DocumentSnapshot(String id, JSONObject fields) {
        this.id = id;
        this.fields = fields;
    }

    /** The field as text, or null when the document lacks it. */
    public String getString(String field) {
        return fields.has(field) && !fields.isNull(field) ? fields.optString(field) : null;
    }
}
