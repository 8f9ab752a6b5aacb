/*
 * Mutable holder of position data for a range. Start, end, offset and count have getters; the
 * other fields are read and written directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RangeState {
    public ParentRef parent;

    public final List children = new ArrayList();
    public int count;
    public int depth;

    public int end = 0;
    public boolean expanded;
    public int index;
    public int maxIndex;
    public int offset = 0;
    public int pendingIndex;

    /**
     * Starts at -1, below any valid list index, while index starts at 0.
     */
    public int selectedIndex = -1;
    public int start;
    int[] groupCounts = null;

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getCount() {
        return this.count;
    }
}
