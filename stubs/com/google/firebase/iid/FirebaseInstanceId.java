// Stands in for Firebase Instance ID: one random id for the process, given as a completed task.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String id = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return id;
    }

    public Task<String> getInstanceId() {
        return Task.forResult(id);
    }
}
