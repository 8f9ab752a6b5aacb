/*
 * Factory for animation interpolators backed by PathInterpolator, where the outer static methods
 * forward to the nested InterpolatorApi.
 */
package unnamed;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public abstract class InterpolatorCompat {

    public abstract static class InterpolatorApi {
        /**
         * The two points are the control points of a cubic Bezier curve that runs from (0,0) to
         * (1,1).
         */
        public static Interpolator createCubic(float x1, float y1, float x2, float y2) {
            return new PathInterpolator(x1, y1, x2, y2);
        }

        /**
         * PathInterpolator throws IllegalArgumentException for a path that does not start at (0,0)
         * and end at (1,1).
         */
        public static Interpolator createFromPath(Path path) {
            return new PathInterpolator(path);
        }
    }

    public static Interpolator createCubic(float x1, float y1, float x2, float y2) {
        return InterpolatorApi.createCubic(x1, y1, x2, y2);
    }

    public static Interpolator createFromPath(Path path) {
        return InterpolatorApi.createFromPath(path);
    }
}
