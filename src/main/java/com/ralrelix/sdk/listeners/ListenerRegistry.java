/*
 * Keeps a thread-safe list of registry listeners, appended to under the registry's lock, and holds
 * a keyed map, a scheduler and an update time as public fields. The nested comparator sorts
 * prioritized listeners with the highest priority first.
 */
package com.ralrelix.sdk.listeners;

import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppLogger;
import unnamed.JobScheduler;
import unnamed.LogHolder;
import unnamed.PrioritizedListener;
import unnamed.RegistryListener;

public final class ListenerRegistry {

    public static final AppLogger logger = new AppLogger(ListenerRegistry.class.getName());
    public static final LogHolder diagnosticLogger = new LogHolder(ListenerRegistry.class.getName());
    public final CopyOnWriteArrayList listeners;
    public final HashMap keyedListeners;
    public final JobScheduler host;
    public long lastUpdateTime;

    public ListenerRegistry(JobScheduler serviceScheduler) {
        host = serviceScheduler;
        keyedListeners = new HashMap();
        listeners = new CopyOnWriteArrayList();
    }

    /**
     * Appends without checking for duplicates, so adding the same listener twice leaves two
     * entries.
     */
    public final void addListener(RegistryListener prioritizedListener) {
        synchronized (this) {
            listeners.add(prioritizedListener);
        }
    }

    /**
     * Orders listeners by descending priority.
     */
    public final class PriorityComparator implements Comparator {

        /**
         * Returns -1 when the first priority is higher, so a sort puts higher priorities first:
         * for listeners with priorities 5 and 2 the result is -1 and 5 comes first, and equal
         * priorities return 0.
         */
        @Override
        public final int compare(Object obj, Object obj1) {
            PrioritizedListener undetectedRegionListener = (PrioritizedListener) obj;
            PrioritizedListener undetectedRegionListener2 = (PrioritizedListener) obj1;

            if (undetectedRegionListener.priority == undetectedRegionListener2.priority) {
                return 0;
            }
            if (undetectedRegionListener.priority < undetectedRegionListener2.priority) {
                return 1;
            }

            return -1;
        }
    }
}
