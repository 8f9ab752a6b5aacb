package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * One operation: run a two-argument block with a continuation.
 */
public interface SuspendBlockRunner {


    /**
     * Runs the given suspension block.
     *
     * @param block        the suspension block
     * @param continuation the continuation
     * @return a result
     */
    Object runBlock(Function2 block, Continuation continuation);

}
