/*
 * Appends each line of a file, in order, to a list the caller supplies, acting as a consumer of
 * files from the log file object. The finally block always passes the reader back to that object
 * to be closed, whether reading succeeds or fails.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public final class FileLineReader implements EventLogFile.FileConsumer
{
    public final EventLogFile closer;
    public final List lines;
    
    public FileLineReader(final EventLogFile eventLogFile, final List lines) {
        this.closer = eventLogFile;
        this.lines = lines;
    }
    
    @Override
    public final void accept(final File f) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(f));
            // Lines are stored without terminators; lines read before an error stay in the list.
            for (String str = reader.readLine(); str != null; str = reader.readLine()) {
                this.lines.add(str);
            }
        }
        catch (IOException ex) {
            final AppLogger logger = EventLogFile.sLogger;
            f.getName();
            logger.getClass();
        }
        finally {
            this.closer.closeAll(reader);
        }
    }
}
