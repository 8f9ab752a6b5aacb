/*
 * Runs a named operation; the static helper fills in the optional arguments from a bit mask.
 */
package unnamed;

public interface Runner {
    public static void run$default(Runner runner, String str, ResolutionData data, Integer num, RunOptions options, RunCallback callback, int i, Object obj) {
        // A non-null final argument is rejected with UnsupportedOperationException.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: run");
        }
        // Bits 4, 8 and 16 of i set num, options and callback to null. For example, i = 12 clears
        // num and options but keeps callback.
        num = (i & 4) != 0 ? null : num;
        options = (i & 8) != 0 ? null : options;
        callback = (i & 16) != 0 ? null : callback;
        runner.run(str, data, num, options, callback);
    }

    void run(String str, ResolutionData data, Integer num, RunOptions options, RunCallback callback);
}
