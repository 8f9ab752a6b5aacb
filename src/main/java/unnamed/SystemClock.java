/*
 * Clock2 backed by the device wall clock, returning System.currentTimeMillis unchanged.
 */
package unnamed;

public class SystemClock implements Clock2 {
    public SystemClock() {
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
