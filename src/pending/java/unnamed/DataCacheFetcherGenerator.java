/*
 * Looks for cached disk data under each of the helper's cache keys in turn, and starts a fetch
 * with the first model loader that can handle the cached file. startNext moves through the keys
 * until one has a file with loaders left, then tries those loaders until one returns load data
 * whose data class has a load path. The fetcher reports back through onDataReady or onLoadFailed,
 * which forward the current sourceKey and fetcher to the callback with DATA_DISK_CACHE as the
 * source. cancel stops whatever fetch is current.
 */
package unnamed;

import java.io.File;
import java.util.List;

public class DataCacheFetcherGenerator implements DataFetcherGenerator, DataFetcher.DataCallback {
    /**
     * Starts at -1 so that the first increment in startNext selects key 0.
     */
    public int sourceIndex = -1;

    public final DecodeHelper helper;
    public final FetcherReadyCallback callback;
    public List loaders;
    public int loaderIndex;
    public final List cacheKeys;
    public Key sourceKey;
    public File cacheFile;
    public volatile ModelLoader.LoadData loadData;

    public DataCacheFetcherGenerator(DecodeHelper helper, FetcherReadyCallback callback) {
        this(helper.getCacheKeys(), helper, callback);
    }

    public DataCacheFetcherGenerator(List cacheKeys, DecodeHelper helper, FetcherReadyCallback callback) {
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        this.callback = callback;
    }

    private boolean hasMoreLoaders() {
        return this.loaderIndex < this.loaders.size();
    }

    @Override
    public boolean startNext() {
        GlideTrace.beginSection("DataCacheGenerator.startNext");

        try {
            // The loop exits only when a loader list still has unused entries; otherwise it moves
            // to the next key, and it returns false once every key has been tried. A key with no
            // cached file leaves the spent loader list in place, so the loop moves straight on.
            while(true) {
                List currentLoaders = this.loaders;
                if (currentLoaders != null && this.hasMoreLoaders()) {
                    break;
                }

                ++this.sourceIndex;
                if (this.sourceIndex >= this.cacheKeys.size()) {
                    return false;
                }

                Key key = (Key)this.cacheKeys.get(this.sourceIndex);
                DataCacheKey cacheKey = new DataCacheKey(key, this.helper.getSignature());
                File file = this.helper.getDiskCache().get(cacheKey);
                this.cacheFile = file;
                if (file != null) {
                    this.sourceKey = key;
                    this.loaders = this.helper.getModelLoaders(file);
                    this.loaderIndex = 0;
                }
            }

            // Cleared first so that cancel, and the callbacks, see only load data built in this
            // call.
            this.loadData = null;
            boolean started = false;

            while (!started && this.hasMoreLoaders()) {
                ModelLoader loader = (ModelLoader)this.loaders.get(this.loaderIndex++);
                this.loadData = loader.buildLoadData(this.cacheFile, this.helper.getWidth(), this.helper.getHeight(), this.helper.getOptions());
                // A loader can return null, or data the helper cannot decode; the next loader is
                // then tried. If every loader fails, this call returns false, and the next call
                // resumes with the following key.
                if (this.loadData != null && this.helper.hasLoadPath(this.loadData.fetcher.getDataClass())) {
                    this.loadData.fetcher.loadData(this.helper.getPriority(), this);
                    started = true;
                }
            }

            return started;
        } finally {
            GlideTrace.endSection();
        }
    }

    @Override
    public void cancel() {
        ModelLoader.LoadData current = this.loadData;
        if (current != null) {
            current.fetcher.cancel();
        }
    }

    @Override
    public void onLoadFailed(Exception exception) {
        this.callback.onDataFetcherFailed(this.sourceKey, exception, this.loadData.fetcher, DataSource.DATA_DISK_CACHE);
    }

    @Override
    public void onDataReady(Object data) {
        this.callback.onDataFetcherReady(this.sourceKey, data, this.loadData.fetcher, DataSource.DATA_DISK_CACHE, this.sourceKey);
    }
}
