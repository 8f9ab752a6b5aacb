/*
 * Resource wrapper around a non-null Drawable. get hands out a fresh drawable built from the
 * constant state when one exists, and otherwise the wrapped drawable itself. initialize prepares
 * the bitmap behind bitmap or animated drawables for drawing.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** A resource wrapping {@link Drawable}s. */
public abstract class DrawableResource implements Resource2, Initializable {
    public final Drawable drawable;

    public DrawableResource(Drawable drawable) {
        this.drawable = (Drawable) Preconditions.checkNotNull(drawable);
    }

    @Override
    public final Drawable get() {
        Drawable.ConstantState constantState = drawable.getConstantState();
        // A drawable without constant state is shared by every caller.
        return constantState == null ? drawable : constantState.newDrawable();
    }

    @Override
    public void initialize() {
        // Drawables of any other type are left untouched.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof AnimatedDrawable) {
            AnimatedDrawable animatedDrawable = (AnimatedDrawable) drawable;
            animatedDrawable.getFrameBitmap().prepareToDraw();
        }
    }
}
