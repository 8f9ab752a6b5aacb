/*
 * Static tint accessors for an ImageView that forward each call through the nested Impl class,
 * which calls the matching ImageView method directly. The getters return whatever tint list or
 * mode the view holds now, and the setters replace it.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public abstract class ImageViewCompat
{
    public static ColorStateList getImageTintList(final ImageView imageView) {
        return Impl.getImageTintList(imageView);
    }
    
    public static PorterDuff.Mode getImageTintMode(final ImageView imageView) {
        return Impl.getImageTintMode(imageView);
    }
    
    public static void setImageTintList(final ImageView imageView, final ColorStateList imageTintList) {
        Impl.setImageTintList(imageView, imageTintList);
    }
    
    public static void setImageTintMode(final ImageView imageView, final PorterDuff.Mode imageTintMode) {
        Impl.setImageTintMode(imageView, imageTintMode);
    }
    
    /**
     * Calls the framework tint methods with no platform version check; ImageView gained these
     * methods in API level 21.
     */
    public abstract static class Impl
    {
        public static ColorStateList getImageTintList(final ImageView imageView) {
            return imageView.getImageTintList();
        }
        
        public static PorterDuff.Mode getImageTintMode(final ImageView imageView) {
            return imageView.getImageTintMode();
        }
        
        public static void setImageTintList(final ImageView imageView, final ColorStateList imageTintList) {
            // Passing null clears the tint list.
            imageView.setImageTintList(imageTintList);
        }
        
        public static void setImageTintMode(final ImageView imageView, final PorterDuff.Mode imageTintMode) {
            imageView.setImageTintMode(imageTintMode);
        }
    }
}
