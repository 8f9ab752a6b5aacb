/*
 * Lazily created singleton that looks up device attributes by key in the shared
 * DeviceAttributeStore instance.
 */
package unnamed;

public class DeviceAttributesManager {
    public static final LogHolder LOGGER = new LogHolder(DeviceAttributesManager.class.getName());

    public static DeviceAttributesManager instance;

    /**
     * Synchronized so that concurrent first calls create one instance. If construction throws, the
     * error is logged, null is returned and the next call tries again.
     */
    public static synchronized DeviceAttributesManager getInstance() {
        if (instance == null) {
            try {
                instance = new DeviceAttributesManager();
            } catch (Exception e) {
                Object[] args = {e};
                LOGGER.logger.error("Unable to create DeviceAttributesManager", args);
            }
        }
        return instance;
    }

    public String getAttribute(String key) {
        return DeviceAttributeStore.getInstance().getValue(key);
    }
}
