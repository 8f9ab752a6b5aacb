/*
 * Maps the container_image id to slot 1, collects the inflated views with mapBindings and keeps
 * slot 1 as imagesContainer, a LinearLayout. The static bind attaches a binding to a view that is
 * already inflated. Nothing is bound, so the dirty flag only tracks whether a pass is due.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/camera_overlay: finds the layout's views by id.
 */
public class CameraOverlayBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container_image, 1);
    }

    public final LinearLayout imagesContainer;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public CameraOverlayBinding(DataBindingComponent bindingComponent, View root) {
        // The size 2 is slot 0 for the root plus the single mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public CameraOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.imagesContainer = (LinearLayout) bindings[1];
        setRootTag(root);
        // Sets the flag to 1 and schedules a first pass.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the pass only marks the binding clean.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /** Binds the root of an included camera_overlay layout. */
    public static CameraOverlayBinding bind(View view) {
        // The view must be the root of a camera_overlay layout, and the result is cast to this
        // class.
        return (CameraOverlayBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.camera_overlay);
    }
}
