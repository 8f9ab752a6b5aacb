/*
 * Flow collector that ignores each emitted value and returns Unit at once; one shared instance
 * serves every caller.
 */
package unnamed;

import kotlin.Unit;

public final class NoOpCollector implements FlowCollector {
    public static final NoOpCollector INSTANCE = new NoOpCollector();

    @Override
    public Object emit(Object value, Continuation2 continuation) {
        return Unit.INSTANCE;
    }
}
