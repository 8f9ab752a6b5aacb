/*
 * Immutable description of a job to schedule: a tag, a repeat interval in seconds, a worker class,
 * constraints, input data, whether to replace existing work, and an initial delay in seconds.
 * SenseWorkScheduler reads it through the getters and turns it into WorkManager requests. The
 * periodic path uses every field, while the one-time path ignores the interval and the replace
 * flag. Two requests are equal when all seven fields match, and the hash code is built from the
 * same fields, so equal requests can share a hash-based collection slot.
 */
package com.talvato.android.quinoa.lib.jobs;

import androidx.work.Constraints;
import androidx.work.Data;

import com.talvato.android.quinoa.lib.BaseAsynchronousWorker;


public class SenseWorkRequest {

        /**
         * Zero means no delay, because the scheduler calls setInitialDelay only when this value is
         * above zero.
         */
        private static final long DEFAULT_INITIAL_DELAY_SEC = 0;

        private final String tag;
        /**
         * Read only when scheduling periodic work; one-time scheduling never looks at it.
         */
        private final long intervalSecs;
        private final Class<? extends BaseAsynchronousWorker> workerClass;
        private final Constraints constraints;
        private final Data data;
        /**
         * Only the periodic path uses this, mapping true to REPLACE and false to KEEP.
         */
        private final boolean replaceCurrent;
        private final long initialDelaySec;

        public SenseWorkRequest(String tag, long intervalSecs, Class<? extends BaseAsynchronousWorker> workerClass, Constraints constraints, Data data, boolean replaceCurrent) {
                // Delegates with the default delay of zero, so the job becomes eligible to run
                // without waiting.
                this(tag, intervalSecs, workerClass, constraints, data, replaceCurrent, DEFAULT_INITIAL_DELAY_SEC);
        }

        public SenseWorkRequest(String tag, long intervalSecs, Class<? extends BaseAsynchronousWorker> workerClass, Constraints constraints, Data data, boolean replaceCurrent, long initialDelaySec) {
                this.tag = tag;
                this.intervalSecs = intervalSecs;
                this.workerClass = workerClass;
                this.constraints = constraints;
                this.data = data;
                this.replaceCurrent = replaceCurrent;
                this.initialDelaySec = initialDelaySec;
        }

        public Constraints getConstraints() {
                return constraints;
        }

        public Data getData() {
                return data;
        }

        public long getInitialDelaySec() {
                return initialDelaySec;
        }

        public long getIntervalSecs() {
                return intervalSecs;
        }

        public String getTag() {
                return tag;
        }

        public Class<? extends BaseAsynchronousWorker> getWorkerClass() {
                return workerClass;
        }

        public boolean isReplaceCurrent() {
                return replaceCurrent;
        }

        @Override
        public boolean equals(Object o) {
                if (this == o) {
                        return true;
                }
                if (!(o instanceof SenseWorkRequest)) {
                        return false;
                }

                SenseWorkRequest that = (SenseWorkRequest) o;

                // The tag, worker class and constraints are dereferenced directly here and in
                // hashCode, so they must be non-null; data is the only field compared
                // null-tolerantly, at the final return.
                if (!tag.equals(that.tag)) {
                        return false;
                }
                if (intervalSecs != that.intervalSecs) {
                        return false;
                }
                if (!workerClass.equals(that.workerClass)) {
                        return false;
                }
                if (!constraints.equals(that.constraints)) {
                        return false;
                }
                if (replaceCurrent != that.replaceCurrent) {
                        return false;
                }
                if (initialDelaySec != that.initialDelaySec) {
                        return false;
                }
                return data != null ? data.equals(that.data) : that.data == null;
        }

        @Override
        public int hashCode() {
                // Folds the 64-bit interval into 32 bits by XOR of its high and low halves. For
                // example, 900 has a zero high half, so the seed is 900.
                int result = (int) (intervalSecs ^ (intervalSecs >>> 32));
                result = 31 * result + tag.hashCode();
                result = 31 * result + workerClass.hashCode();
                result = 31 * result + constraints.hashCode();
                result = 31 * result + (data != null ? data.hashCode() : 0);
                result = 31 * result + (replaceCurrent ? 1 : 0);
                // Long.hashCode uses the same high/low XOR fold as the interval on the first line.
                result = 31 * result + Long.valueOf(initialDelaySec).hashCode();
                return result;
        }
}
