/*
 * Resolves primary and secondary Integer values from a Context and an input number.
 */
package unnamed;

import android.content.Context;

public interface ContextValueResolver {
    Integer getPrimary(Context context, Integer num);

    Integer getSecondary(Context context, Integer num);
}
