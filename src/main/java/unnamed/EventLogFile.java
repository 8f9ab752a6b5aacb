/*
 * Appends event lines to the app-private file "eventlog.log" and hands finished logs to consumers.
 * A one-permit semaphore is shared by writeEvent and pendingFileIterator, which renames the
 * current file to its "-pending" name so that later writes start a fresh file. getPendingFiles
 * lists whichever of the pending and current files exist, without renaming either. processFiles
 * drains either iterator into a FileConsumer, counts the successes and wraps the first failure in
 * an ExecutionException.
 */
package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Semaphore;

public final class EventLogFile {

  public static final AppLogger sLogger = new AppLogger(EventLogFile.class.getName());

  public final String fileName;

  public final Context context;
  public final LogSink logSink;
  /**
   * One permit shared by the append in writeEvent and the rename in next(), so a file is not
   * renamed in the middle of a write.
   */
  public final Semaphore lock;

  /*
   * Yields the pending file, first renaming the current log file to the pending name
   * when no pending file exists yet.
   */
  public Iterator pendingFileIterator = new Iterator() {
    @Override
    public final boolean hasNext() {
      // Reports more work while either file exists, so a loop over this iterator ends only after
      // the consumer removes the pending file it was given.
      if (!context.getFileStreamPath(fileName + "-pending").exists()) {
        if (!context.getFileStreamPath(fileName).exists()) {
          return false;
        }
      }
      return true;
    }

    @Override
    public final Object next() {
      File pending = context.getFileStreamPath(fileName + "-pending");
      // An existing pending file is returned without taking the lock, because writers only open
      // the current file.
      if (pending.exists()) {
        return pending;
      }
      try {
        lock.acquire();
        File current = context.getFileStreamPath(fileName);
        if (!current.exists()) {
          return null;
        }
        // After the rename, the next writeEvent call creates a new current file in append mode.
        if (!current.renameTo(pending)) {
          pending.getName();
          sLogger.getClass();
          return null;
        }
        return pending;
      } catch (InterruptedException e) {
        sLogger.getClass();
        return null;
      } finally {
        lock.release();
      }
    }
  };


  public EventLogFile(Context context, LogSink logSink) {
    this.fileName = "eventlog.log";
    this.context = context;
    this.logSink = logSink;
    this.lock = new Semaphore(1);
  }

  /**
   * Processes the files from the given iterator with the given file consumer.
   *
   * @param consumer The consumer.
   * @param iterator The iterator.
   * @param operation The name of the operation performed by the consumer.
   * @return The number of files processed.
   * @throws ExecutionException When processing failed.
   */
  public final int processFiles(FileConsumer consumer, Iterator iterator, String operation)
      throws ExecutionException {

    int count = 0;

    // The count covers only files consumed without error. Example: with operation "send", two
    // files succeed and the third throws, so the message reads "send file '<name>' (2) failed".
    while (iterator.hasNext()) {

      File file = (File) iterator.next();

      try {

        consumer.accept(file);

        count++;
      } catch (Exception e) {
        String message = String.format(
            Locale.US,
            "%s file '%s' (%d) failed",
            operation, file.getName(), count);
        throw new ExecutionException(message, e);
      }

    }

    return count;
  }

  public final Iterator getPendingFiles() {

    ArrayList files = new ArrayList<>();

    // The pending file is listed first because it holds the events written before the current file
    // was started.
    File file = this.context.getFileStreamPath(this.fileName + "-pending");

    if (file.exists()) {
      files.add(file);
    }

    File file2 = this.context.getFileStreamPath(this.fileName);

    if (file2.exists()) {
      files.add(file2);
    }

    return files.iterator();
  }

  public final void writeEvent(String event) {

    PrintStream stream = null;

    try {
      this.lock.acquire();

      try {

        FileOutputStream fileOutputStream
            = this.context.openFileOutput(this.fileName, Context.MODE_APPEND);
        stream = new PrintStream(fileOutputStream);
      } catch (FileNotFoundException e) {
        sLogger.getClass();
      }

      if (null != stream) {
        stream.println(event);
      }
    } catch (InterruptedException e) {
      sLogger.getClass();
    } finally {
      // The stream is null when opening failed or acquire was interrupted; closeAll skips null
      // entries.
      this.closeAll(stream);
      this.lock.release();
    }
  }

  /**
   * Closes each non-null resource in turn, and an IOException from one does not stop the rest from
   * being closed.
   */
  public final void closeAll(Closeable... resources) {
    Closeable[] all = resources;

    for (Closeable resource : all) {
      if (null != resource) {

        try {
          resource.close();
        } catch (IOException e) {
          sLogger.getClass();
        }
      }
    }

  }


  /**
   * processFiles calls this for each file, and any exception thrown here ends processing with an
   * ExecutionException.
   */
  public interface FileConsumer {
    void accept(File file);
  }


}
