package unnamed;

/** The SDK's configuration, held by AppForegrounder. */
public interface ConfigStore {
}
