/*
 * Declares callbacks for changed and idle location fixes, and a usability test.
 */
package unnamed;

import java.util.List;

public interface LocationListener {
    void onLocationChanged(LocationFix fix);

    void onLocationIdle(LocationFix fix);

    boolean isLocationUsable(LocationFix fix, List<LocationFix> list);
}
