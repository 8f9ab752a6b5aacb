/*
 * Receives response data together with the DataSource it came from.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

public interface ResponseCallback {
   void onResponse(DataSource source, ResponseData response);
}
