package unnamed;

/** The proximity SDK's settings, held by ClientStateDependencies. */
public class SdkSettings {
}
