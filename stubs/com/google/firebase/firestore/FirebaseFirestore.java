// Stand-in for the Firestore client, which no registry here serves: a small working replacement, an in-memory
// document store shared by the whole app process, with only the members that the app calls.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Each document's fields by its path, such as "users/abc". */
    final Map<String, Map<String, Object>> documents = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /**
     * Empty here, whereas the real method toggles debug logging.
     */
    public static void setLoggingEnabled(boolean enabled) {
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Runs the function against the store held still; its writes land only when it returns. */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        // Runs once on the calling thread, whereas the real client runs the function on a
        // background thread and retries it on contention.
        synchronized (documents) {
            try {
                Transaction transaction = new Transaction();
                TResult result = updateFunction.apply(transaction);
                transaction.commit();
                return Tasks.forResult(result);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }
}
