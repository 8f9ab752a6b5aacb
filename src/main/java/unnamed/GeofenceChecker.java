/*
 * Measures where a device location lies against a place's fence, using the polygon when one is set
 * and the circle otherwise. distanceToFence returns the distance to the fence edge: for a polygon,
 * the least distance from the point to any side; for a circle, the gap between the center distance
 * and the radius. isInsideFence leaves polygon containment to the polygon checker and, for
 * circles, compares the center distance with the radius.
 */
package unnamed;

import com.qsl.faar.protocol.GeoFenceCircle;
import com.qsl.faar.protocol.GeoFencePolygon;
import com.qsl.faar.protocol.Location;
import com.qsl.faar.protocol.Place;

public final class GeofenceChecker
{
    public final CircleFenceChecker circleChecker;
    public final PolygonFenceChecker polygonChecker;
    
    public GeofenceChecker(final CircleFenceChecker circleChecker, final PolygonFenceChecker polygonChecker) {
        this.circleChecker = circleChecker;
        this.polygonChecker = polygonChecker;
    }
    
    public final float distanceToFence(final Place place, final DeviceLocation point) {
        if (place.getGeoFencePolygon() != null) {
            final PolygonFenceChecker polygonChecker = this.polygonChecker;
            final GeoFencePolygon geoFencePolygon = place.getGeoFencePolygon();
            polygonChecker.getClass();
            final int numberOfPoints = geoFencePolygon.numberOfPoints();
            // A polygon with fewer than two usable points has no sides to measure, so the method
            // falls through to return 0.
            if (numberOfPoints > 1) {
                int n = numberOfPoints;
                // a closed ring repeats its first point at the end
                if (geoFencePolygon.getLocationAtIndex(0).equals(geoFencePolygon.getLocationAtIndex(numberOfPoints - 1))) {
                    // Dropping the repeated closing point stops a zero-length closing side; a ring
                    // A B C D A gives n = 4 sides: AB, BC, CD and DA.
                    n = numberOfPoints - 1;
                }
                if (n > 1) {
                    float min = Float.MAX_VALUE;
                    for (int i = 0; i < n; ++i) {
                        final Location start = geoFencePolygon.getLocationAtIndex(i);
                        // The modulo wraps the last side back to point 0.
                        final Location end = geoFencePolygon.getLocationAtIndex((i + 1) % n);
                        final double dLat = end.getLatitude() - start.getLatitude();
                        final double dLng = end.getLongitude() - start.getLongitude();
                        // point of this edge nearest to the given location
                        Location nearest;
                        if (dLat == 0.0 && dLng == 0.0) {
                            nearest = start;
                        }
                        else {
                            // t is where the point projects onto the side, as a fraction of its
                            // length, computed on raw degrees as flat coordinates. Example: side
                            // (0,0) to (0,2), point (1,1): dLat 0, dLng 2, t = (1*0 + 1*2) / 4 =
                            // 0.5, nearest (0,1).
                            final double t = ((point.latitude - start.getLatitude()) * dLat + (point.longitude - start.getLongitude()) * dLng) / (dLng * dLng + dLat * dLat);
                            // A projection beyond either end of the side is clamped to that
                            // endpoint.
                            if (t < 0.0) {
                                nearest = start;
                            }
                            else if (t > 1.0) {
                                nearest = end;
                            }
                            else {
                                nearest = new Location();
                                nearest.setLatitude(dLat * t + start.getLatitude());
                                nearest.setLongitude(t * dLng + start.getLongitude());
                            }
                        }
                        // Both points are wrapped in platform Location objects so that distanceTo
                        // gives meters over the earth's surface.
                        final android.location.Location edgePoint = new android.location.Location((String) null);
                        edgePoint.setLatitude(nearest.getLatitude());
                        edgePoint.setLongitude(nearest.getLongitude());
                        final android.location.Location target = new android.location.Location(point.provider);
                        target.setLatitude(point.latitude);
                        target.setLongitude(point.longitude);
                        min = Math.min(min, edgePoint.distanceTo(target));
                    }
                    return min;
                }
            }
            // A polygon that cannot be measured still returns 0 here and never falls back to the
            // circle.
            return 0.0f;
        }
        final CircleFenceChecker circleChecker = this.circleChecker;
        final GeoFenceCircle geoFenceCircle = place.getGeoFenceCircle();
        final float a = circleChecker.distanceToCenter(geoFenceCircle, point);
        final Integer radius = geoFenceCircle.getRadius();
        int n9;
        if (radius != null) {
            n9 = radius;
        }
        else {
            // A missing radius counts as 0, so the result is simply the distance to the center.
            n9 = 0;
        }
        // The absolute value makes inside and outside points symmetric: with radius 100, a point
        // 70 m from the center and one 130 m away both give 30.
        final float n10 = (float)Math.abs(a - n9);
        return n10;
    }
    
    public final boolean isInsideFence(final Place place, final DeviceLocation point) {
        if (place.getGeoFencePolygon() != null) {
            return this.polygonChecker.contains(place.getGeoFencePolygon(), point);
        }
        final CircleFenceChecker circleChecker = this.circleChecker;
        final GeoFenceCircle geoFenceCircle = place.getGeoFenceCircle();
        circleChecker.getClass();
        final Integer radius = geoFenceCircle.getRadius();
        int n;
        if (radius != null) {
            n = radius;
        }
        else {
            n = 0;
        }
        final float a = circleChecker.distanceToCenter(geoFenceCircle, point);
        // A point exactly on the radius counts as inside; with a null radius, only a point at the
        // center does.
        return a <= n;
    }
}
