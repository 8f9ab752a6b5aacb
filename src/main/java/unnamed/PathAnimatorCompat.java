/*
 * Builds an ObjectAnimator that moves a property of the target along a Path, through the nested
 * Impl with no version check.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

public abstract class PathAnimatorCompat
{
    public static ObjectAnimator createPathAnimator(final Object o, final Property property, final Path path) {
        return Impl.createPathAnimator(o, property, path);
    }
    
    public abstract static class Impl
    {
        public static <T, V> ObjectAnimator createPathAnimator(final T t, final Property<T, V> property, final Path path) {
            // With no converter given, the property must take PointF values.
            return ObjectAnimator.ofObject(t, property, null, path);
        }
    }
}
