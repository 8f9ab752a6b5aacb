/*
 * Keeps one process-wide Scanner, reached through getInstance, that system scan callbacks feed.
 * Both callbacks lock the Scanner, so a result batch and a failure report never interleave.
 */
package unnamed;

import android.bluetooth.le.ScanResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the proximity SDK's Bluetooth LE scanner, which the scan results that the system delivers
 * reach.
 */
public final class ScannerHolder {
    private static final ScannerHolder instance = new ScannerHolder();

    public final Scanner scanner = new Scanner();

    public static ScannerHolder getInstance() {
        return instance;
    }

    /**
     * Keeps the latest sighting of each device that a scan saw; a failed scan is logged and marks
     * the scanner failed until results come again.
     */
    public static final class Scanner {
        private static final AppLogger log = new AppLogger(Scanner.class.getName());

        public final Map<String, ScanResult> sightings = new LinkedHashMap<>();
        public boolean failed;

        public synchronized void onScanResults(List<ScanResult> results) {
            // Cleared before the null check, so even a null batch counts as recovery.
            failed = false;
            if (results == null) {
                return;
            }
            for (ScanResult result : results) {
                // A result for an address already present replaces the older one, and
                // LinkedHashMap keeps first-seen order, so A, B, A iterates as A, B with A's
                // latest result.
                sightings.put(result.getDevice().getAddress(), result);
            }
        }

        public synchronized void onScanFailed() {
            failed = true;
            log.logger.warn("Bluetooth LE scan failed");
        }
    }
}
