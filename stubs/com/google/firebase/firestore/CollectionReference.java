/*
 * Each get() rereads the data file on a new thread, not the Firestore server; a collection absent
 * from the file gives an empty result, and a missing or bad file fails the task.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for a Firestore collection (see FirebaseFirestore): get() reads its documents from the data file. */
public class CollectionReference {
    private final String name;

    CollectionReference(String name) {
        this.name = name;
    }

    public Task<QuerySnapshot> get() {
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                String file = FirebaseFirestore.dataFile();
                if (file == null) {
                    throw new IOException("no Firestore data file is set (firestore.data)");
                }
                JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                JSONArray documents = data.optJSONArray(name);
                List<DocumentSnapshot> snapshots = new ArrayList<>();
                for (int i = 0; documents != null && i < documents.length(); i++) {
                    snapshots.add(new DocumentSnapshot(name + "/" + i, documents.getJSONObject(i)));
                }
                source.setResult(new QuerySnapshot(snapshots));
            } catch (Exception e) {
                source.setException(e);
            }
        }).start();
        return source.getTask();
    }
}
