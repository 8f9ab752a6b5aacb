package unnamed;

/** The source of the proximity SDK's events, held by ClientStateDependencies. */
public interface EventSource {
}
