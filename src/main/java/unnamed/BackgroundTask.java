/*
 * Runnable skeleton for stoppable work. run passes the current running flag to doWork, then calls
 * onSuccess on a normal return or onInterrupted on any failure, and always ends with onStopped.
 * The running and thread fields are guarded by lock, whose notifyAll lets waiters learn that a run
 * has finished.
 */
package unnamed;

import com.ralrelix.internal.json.JsonWriteException;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class BackgroundTask implements Runnable {
    public static final AppLogger LOG = new AppLogger(BackgroundTask.class.getName());
    public AtomicBoolean running;
    public Thread thread;
    public Object lock = new Object();
    public TaskState state;

    public abstract void doWork(AtomicBoolean atomicBoolean) throws JsonWriteException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    public abstract void onInterrupted();

    public abstract void onStopped();

    public abstract void onSuccess();

    public final boolean isRunning() {
        boolean z;
        synchronized (this.lock) {
            AtomicBoolean atomicBoolean = this.running;
            // Counts as running while a flag exists and still reads false; setting the flag to
            // true is the stop request, and null means no run.
            z = atomicBoolean != null && !atomicBoolean.get();
        }
        return z;
    }

    @Override
    public final void run() {
        // Captured once so that doWork and the finally block both use this run's flag, even if the
        // field is replaced meanwhile.
        AtomicBoolean atomicBoolean = this.running;
        try {
            doWork(atomicBoolean);
            onSuccess();
        } catch (Exception e) {
            onInterrupted();
        } catch (Error e) {
            onInterrupted();
            // Exceptions end after onInterrupted, while Errors are rethrown once onInterrupted and
            // the finally cleanup have run.
            throw e;
        } finally {
            // Clear the state only if no newer run has replaced it meanwhile
            synchronized (this.lock) {
                if (this.running == atomicBoolean) {
                    this.thread = null;
                    this.running = null;
                }
                this.lock.notifyAll();
            }
            onStopped();
        }
    }
}
