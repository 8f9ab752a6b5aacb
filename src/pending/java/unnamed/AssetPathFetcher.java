/*
 * Loads one asset from an AssetManager through subclass hooks. loadData opens the asset with
 * openAsset, keeps the result in data and hands it to the callback, or reports the IOException as
 * a failure. cleanup later closes that stored object with closeData and ignores any error from
 * closing.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

/**
 * A DataFetcher for retrieving Assets
 */
public abstract class AssetPathFetcher implements DataFetcher {
    public final String assetPath;
    public final AssetManager assetManager;
    /**
     * Holds the last object opened, so that cleanup can close it.
     */
    public Object data;

    public AssetPathFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    public abstract void closeData(Object data) throws IOException;

    public abstract Object openAsset(AssetManager assetManager, String assetPath) throws IOException;

    @Override
    public void cleanup() {
        // If openAsset has never returned a value, data is null and nothing is closed.
        if (data != null) {
            try {
                closeData(data);
            } catch (IOException e) {
                // Ignored.
            }
        }
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback callback) {
        try {
            data = openAsset(assetManager, assetPath);
            callback.onDataReady(data);
        } catch (IOException e) {
            // The failure is logged only when debug logging is enabled for this tag, but the
            // callback hears of it either way.
            if (Log.isLoggable("AssetPathFetcher", Log.DEBUG)) {
                Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
            }
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cancel() {
        // Do nothing.
    }

    @Override
    public DataSource getDataSource() {
        // Assets are always reported as a local source.
        return DataSource.LOCAL;
    }
}
