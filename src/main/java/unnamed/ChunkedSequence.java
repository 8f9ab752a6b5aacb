/*
 * Extends the Kotlin Sequence type with chunked, which takes an int and returns another Sequence.
 */
package unnamed;

import kotlin.sequences.Sequence;

public interface ChunkedSequence extends Sequence
{
    Sequence chunked(int n);
}
