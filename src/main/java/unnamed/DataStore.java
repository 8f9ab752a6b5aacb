/*
 * Reads go straight to the preferences without locking, while remove and every transaction take
 * one lock shared by all instances. Each transaction must end in commit or rollback on the thread
 * that began it, since a ReentrantLock can only be released by the thread that holds it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Records of the proximity SDK in a preferences file, one text a key. Writes go through a
 * transaction, which holds the store from its start until it is committed or rolled back.
 */
public final class DataStore {
    /**
     * Static, so one lock serialises writes to every preferences file; reentrant, so a thread
     * inside its own transaction can still call remove.
     */
    private static final ReentrantLock lock = new ReentrantLock();

    private final SharedPreferences preferences;

    public DataStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return preferences.getString(key, null);
    }

    public Transaction beginTransaction() {
        // Locked before the editor exists and released only by commit or rollback; a transaction
        // left open blocks other threads' writes.
        lock.lock();
        return new Transaction(preferences.edit());
    }

    public void remove(String key) throws IOException {
        lock.lock();
        try {
            // commit writes synchronously and returns false on failure, which becomes an
            // IOException once the finally block has released the lock.
            if (!preferences.edit().remove(key).commit()) {
                throw new IOException("Could not remove " + key);
            }
        } finally {
            lock.unlock();
        }
    }

    public static final class Transaction {
        private final SharedPreferences.Editor editor;
        private boolean open = true;

        Transaction(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public void put(String key, String value) {
            editor.putString(key, value);
        }

        public void commit() {
            if (!open) {
                return;
            }
            // Cleared first so a second commit, or a rollback after a commit, returns early
            // instead of unlocking twice.
            open = false;
            try {
                editor.commit();
            } finally {
                lock.unlock();
            }
        }

        /** Drops the transaction's writes. */
        public void rollback() {
            if (!open) {
                return;
            }
            open = false;
            // The editor's pending puts are never applied, which is how the writes are dropped.
            lock.unlock();
        }
    }
}
