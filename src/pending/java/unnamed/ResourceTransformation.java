/*
 * Cache-keyed transformation that maps a Resource2 to another for a target width and height.
 */
package unnamed;

import android.content.Context;

public interface ResourceTransformation extends CacheKey {
    Resource2 transform(Context context, Resource2 resource, int outWidth, int outHeight);
}
