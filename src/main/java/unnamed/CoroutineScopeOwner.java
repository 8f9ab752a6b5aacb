/*
 * Supplies the Kotlin CoroutineContext that a coroutine scope runs in.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineScopeOwner {

  CoroutineContext getCoroutineContext();
}
