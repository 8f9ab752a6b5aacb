package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import androidx.startup.R$string;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Discovers Initializer classes from provider metadata and creates each one once, after its
 * dependencies.
 */
public final class StartupManager {
    public static final Object LOCK = new Object();

    public static volatile StartupManager sInstance;

    public final Context mContext;
    public final Set<Class<? extends Initializer>> mDiscovered;

    public final Map<Class<?>, Object> mInitialized;

    public StartupManager(Context context) {
        // Holds only the application context, so the singleton does not keep a shorter-lived
        // context alive.
        mContext = context.getApplicationContext();
        mDiscovered = new HashSet<>();
        mInitialized = new HashMap<>();
    }

    /**
     * Returns an instance of {@link StartupManager}.
     *
     * @param context The context.
     * @return An instance of {@link StartupManager}.
     */
    public static StartupManager getInstance(Context context) {
        // Double-checked locking. sInstance is volatile so the unlocked read sees a fully built
        // object. Only the first caller's context is used.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new StartupManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Discovers and initializes the {@link Initializer}s listed in the metadata.
     *
     * @param metadata The provider metadata, may be {@code null}.
     * @throws StartupException If a listed class could not be found.
     */
    public void discover(Bundle metadata) {
        // Only metadata entries whose value equals this string are treated as class names. Other
        // entries, and classes that are not Initializers, are skipped.
        String startup = mContext.getString(R$string.androidx_startup);
        if (metadata != null) {
            try {
                // One set is shared across the whole pass so cycles are detected across every
                // discovered initializer.
                Set<Class<?>> initializing = new HashSet<>();
                Set<String> keys = metadata.keySet();
                for (String key : keys) {
                    String value = metadata.getString(key, null);
                    if (startup.equals(value)) {
                        // A key naming a missing class stops discovery with StartupException.
                        // Classes added before it stay in mDiscovered.
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            Class<? extends Initializer> component = (Class<? extends Initializer>) clazz;
                            mDiscovered.add(component);
                        }
                    }
                }

                // Runs every discovered component, including those from earlier discover calls.
                // Already created ones just return their cached result.
                for (Class<? extends Initializer> component : mDiscovered) {
                    doInitialize(component, initializing);
                }

            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    /**
     * Initializes the {@link Initializer}s declared in the metadata of the given provider.
     *
     * @param component The provider class.
     * @throws StartupException If the provider could not be found on {@link PackageManager}.
     */
    public void initializeProvider(Class<?> component) {
        try {
            // endSection runs in finally so the trace section is closed even when the provider
            // lookup fails.
            Tracer.beginSection("Startup");
            ComponentName componentName = new ComponentName(mContext, component);
            ProviderInfo providerInfo = mContext.getPackageManager()
                    .getProviderInfo(componentName, PackageManager.GET_META_DATA);

            // metaData may be null, and then discover does nothing.
            Bundle metadata = providerInfo.metaData;
            discover(metadata);
        } catch (PackageManager.NameNotFoundException exception) {
            throw new StartupException(exception);
        } finally {
            Tracer.endSection();
        }
    }

    /**
     * Resolves an {@link Initializer} by the type specified.
     *
     * @param type The type of {@link Initializer}.
     * @return The instance created by the {@link Initializer} specified.
     */
    public Object resolve(Class<?> type) {
        // Lookup and creation both run under LOCK, so concurrent callers do not create the same
        // type twice.
        synchronized (LOCK) {
            Object instance = mInitialized.get(type);
            // initialize only if not initialized.
            if (instance == null) {
                Set<Class<?>> initializing = new HashSet<>();
                instance = doInitialize(type, initializing);
            }
            return instance;
        }
    }

    /**
     * Returns the instance created by the {@link Initializer} specified by the type.
     *
     * @param type         The type of {@link Initializer}.
     * @param initializing A Set of dependents to help detect cyclic dependencies.
     * @return The instance created by the {@link Initializer}.
     */
    public final Object doInitialize(Class<?> type,
                                     Set<Class<?>> initializing) {

        boolean traceEnabled = Tracer.isEnabled();
        Object result;
        try {
            if (traceEnabled) {
                Tracer.beginSection(type.getSimpleName());
            }

            // A type is in initializing only while its own dependencies are being created. Meeting
            // it again means a cycle, for example A needs B and B needs A.
            if (initializing.contains(type)) {
                String message = String.format("Cannot initialize %s. Cycle detected.", type.getName());
                throw new IllegalStateException(message);
            }
            if (!mInitialized.containsKey(type)) {
                // Marked before its dependencies are walked, so a dependency that leads back here
                // is caught.
                initializing.add(type);

                try {
                    // Initializers must have a no argument constructor.
                    Initializer initializer = (Initializer) type.getDeclaredConstructor().newInstance();
                    // Dependencies are created first, depth first, so create() finds them already
                    // in mInitialized.
                    List<Class<?>> dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<?> clazz : dependencies) {
                            if (!mInitialized.containsKey(clazz)) {
                                doInitialize(clazz, initializing);
                            }
                        }
                    }
                    result = initializer.create(mContext);

                    // The type leaves initializing and enters mInitialized only after create()
                    // returns normally.
                    initializing.remove(type);
                    // The result may be null. containsKey, not get, decides whether a type was
                    // already created.
                    mInitialized.put(type, result);
                } catch (Throwable throwable) {
                    // Any failure, including a cycle found in a nested call, reaches the caller as
                    // StartupException, possibly wrapped once per nesting level.
                    throw new StartupException(throwable);
                }
            } else {
                result = mInitialized.get(type);
            }
        } finally {
            Tracer.endSection();
        }
        return result;
    }

    /**
     * Same as resolve.
     */
    public Object get(Class<?> type) {
        return resolve(type);
    }

    /**
     * True only for classes found by discover, not for ones created only through resolve.
     */
    public boolean isDiscovered(Class<?> type) {
        return mDiscovered.contains(type);
    }
}
