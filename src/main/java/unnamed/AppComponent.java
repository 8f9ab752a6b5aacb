/*
 * A single process-wide instance hands the proximity SDK its pickup sync manager, repository,
 * settings and URL builder. Every getter builds a new object on each call and nothing is cached.
 * The inner classes are non-static, so they reach the outer instance's getters and the application
 * context. AppContextHolder.init must have run before any getter that needs the context.
 */
package unnamed;

import android.content.Context;

import androidx.work.WorkManager;

/**
 * The proximity SDK's parts for its pickup jobs, on the application context of AppContextHolder.
 */
public final class AppComponent {
    private static final AppComponent instance = new AppComponent();

    public static AppComponent getInstance() {
        return instance;
    }

    private static Context context() {
        return AppContextHolder.context;
    }

    public PickupComponent getPickupComponent() {
        return new PickupComponent();
    }

    public RepositoryProvider getRepositoryProvider() {
        return new RepositoryProvider();
    }

    public ConfigProvider getConfigProvider() {
        return new ConfigProvider();
    }

    public UrlBuilder getUrlBuilder() {
        // Reads the settings afresh on each call and passes only their origin to UrlFormatter.
        return new UrlFormatter(getConfigProvider().getConfig().origin);
    }

    public final class PickupComponent {
        public PickupSyncManager getPickupSyncManager() {
            return new PickupSyncManager(WorkManager.getInstance(context()), getRepositoryProvider().getPickupRepository());
        }
    }

    public final class RepositoryProvider {
        public PickupRepository getPickupRepository() {
            return new PickupRepository(context());
        }
    }

    public final class ConfigProvider {
        public SdkConfig getConfig() {
            return SdkConfig.fromSettings();
        }
    }
}
