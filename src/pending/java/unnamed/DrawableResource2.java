/*
 * Wraps a Drawable as a resource that reports the drawable's own class and an estimated byte size,
 * and does nothing on recycle.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableResource2 extends DrawableResource {
    public DrawableResource2(Drawable drawable) {
        super(drawable);
    }

    public static Resource2 wrap(Drawable drawable) {
        // Returns null for a null drawable instead of wrapping it.
        return drawable != null ? new DrawableResource2(drawable) : null;
    }

    @Override
    public Class getResourceClass() {
        return drawable.getClass();
    }

    @Override
    public int getSize() {
        // Counts four bytes per pixel of intrinsic size and never reports less than 1; for
        // example, 10 by 20 gives 800, while a non-positive product gives 1.
        return Math.max(1, (drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4));
    }

    @Override
    public void recycle() {
        /* Do nothing. */
    }
}
