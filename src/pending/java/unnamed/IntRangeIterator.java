/*
 * Iterates ints from start toward end in steps of step, ending on end inclusive. For example, (1,
 * 3, 1) yields 1, 2, 3, and (5, 3, 1) yields nothing.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {

    public final int end;
    public final int step;
    public boolean hasMore;
    public int next;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        // With a positive step, the range is non-empty only if start <= end. With any other step,
        // it needs start >= end.
        this.hasMore = this.step > 0 ? start <= end : start >= end;
        // For an empty range, next is set to end, so a call to nextInt throws instead of returning
        // a value.
        this.next = this.hasMore ? start : end;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Reaching end clears hasMore after returning it once. A further call finds next == end
        // with hasMore false and throws.
        if (value == this.end) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            hasMore = false;
        } else {
            this.next = this.step + value;
        }
        return value;
    }
}
