/*
 * Holds one immutable origin string; fromSettings reads it from the system property named by
 * ORIGIN_PROPERTY, using the default passed to getProperty when that property is unset.
 */
package unnamed;

/**
 * The proximity SDK's settings: the origin of its server, which the system property
 * com.ralrelix.origin names (such as http://127.0.0.1:8080). Unset, there is no server and its
 * requests fail.
 */
public final class SdkConfig {
    public static final String ORIGIN_PROPERTY = "com.ralrelix.origin";

    public final String origin;

    public SdkConfig(String origin) {
        this.origin = origin;
    }

    public static SdkConfig fromSettings() {
        return new SdkConfig(System.getProperty(ORIGIN_PROPERTY, ""));
    }
}
