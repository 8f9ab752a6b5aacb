/*
 * Runnable that offers one sighting to the processor's cache, keyed by payload. The first sighting
 * for a payload is always stored; a later one replaces the previous sighting only if
 * cache.shouldReplace agrees. When the sighting is stored, record and count are called on
 * processor.e, followed by onNewSighting on processor.d.
 */
package unnamed;

import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;

public final class SightingTask implements Runnable {
    public final SightingProcessorImpl processor;
    public final Sighting sighting;

    public SightingTask(SightingProcessorImpl processor, Sighting sighting) {
        this.processor = processor;
        this.sighting = sighting;
    }

    public void run() {
        SightingCache cache = this.processor.f;
        String payload = this.sighting.getPayload();
        Sighting previous = (Sighting) cache.latestByPayload.get(payload);
        Sighting accepted;
        if (previous != null) {
            if (!cache.shouldReplace(this.sighting, previous)) {
                // A rejected sighting leaves the cache unchanged and triggers none of the calls
                // below.
                accepted = null;
            } else {
                cache.latestByPayload.put(this.sighting.getPayload(), this.sighting);
                accepted = this.sighting;
            }
        } else {
            cache.latestByPayload.put(payload, this.sighting);
            accepted = this.sighting;
        }
        // Runs for a first sighting and for an accepted replacement.
        if (accepted != null) {
            this.processor.e.record(this.sighting);
            this.processor.e.count();
            this.processor.d.onNewSighting();
        }
    }
}
