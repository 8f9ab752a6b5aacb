/*
 * Decides whether a location lies inside a polygon geofence by counting edge crossings.
 */
package unnamed;

import com.qsl.faar.protocol.GeoFencePolygon;
import com.qsl.faar.protocol.Location;

public final class PolygonFenceChecker {

    /**
     * Whether the point lies inside the polygon: a ray from the point crosses its edges an odd
     * number of times. A ring that repeats its first point at the end is read as open.
     */
    public final boolean contains(GeoFencePolygon polygon, DeviceLocation point) {
        int n = polygon.numberOfPoints();
        // For example, 5 points with the last equal to the first are read as 4, so that edge isn't
        // counted twice.
        if (n > 1 && polygon.getLocationAtIndex(0).equals(polygon.getLocationAtIndex(n - 1))) {
            n--;
        }
        boolean inside = false;
        // j starts at the last vertex and then trails i, so the edge from last to first is
        // included.
        for (int i = 0, j = n - 1; i < n; j = i++) {
            Location a = polygon.getLocationAtIndex(i);
            Location b = polygon.getLocationAtIndex(j);
            // A horizontal edge fails the first test, so the division never has a zero
            // denominator.
            if ((a.getLatitude() > point.latitude) != (b.getLatitude() > point.latitude)
                    && point.longitude < (b.getLongitude() - a.getLongitude()) * (point.latitude - a.getLatitude())
                    / (b.getLatitude() - a.getLatitude()) + a.getLongitude()) {
                inside = !inside;
            }
        }
        return inside;
    }
}
