/*
 * Finds the custom camera scan screen's views and passes them on in ActivityCameraBinding's
 * constructor order. sViewsWithIds maps each view id to a slot in the array that mapBindings
 * fills, and the constructor casts each slot to its view type. No layout variable is bound, so the
 * dirty flags only track whether a binding pass has run since the last invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import com.microblink.RecognizerView;

import com.teltelin.answer.R;

/**
 * Binding of layout/activity_custom_camera_scan: finds the layout's views by id and hands them to
 * ActivityCameraBinding.
 */
public class ActivityCustomCameraScanBinding extends ActivityCameraBinding {
    /**
     * Null here. The overlay in slot 3 is found as a plain view by its id and bound separately.
     */
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers are indexes into the bindings array. Slot 0 is left for the root, so the
        // ids start at 1.
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.finish_scan, 2);
        sViewsWithIds.put(R.id.cameraOverlay, 3);
        sViewsWithIds.put(R.id.add_photo, 4);
        sViewsWithIds.put(R.id.num, 5);
        sViewsWithIds.put(R.id.recognizer, 6);
        sViewsWithIds.put(R.id.linear_part, 7);
        sViewsWithIds.put(R.id.llCross, 8);
        sViewsWithIds.put(R.id.llSubMsg, 9);
        sViewsWithIds.put(R.id.llBottom, 10);
        sViewsWithIds.put(R.id.capture_photo, 11);
        sViewsWithIds.put(R.id.rlPicPreview, 12);
        sViewsWithIds.put(R.id.ivPreview, 13);
        sViewsWithIds.put(R.id.torch, 14);
        sViewsWithIds.put(R.id.tvTorchState, 15);
        sViewsWithIds.put(R.id.tour_receipt, 16);
        sViewsWithIds.put(R.id.retake, 17);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public ActivityCustomCameraScanBinding(DataBindingComponent bindingComponent, View root) {
        // 18 is the array size: the root slot plus the 17 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    public ActivityCustomCameraScanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's type in the layout. A mismatch throws ClassCastException
        // while the screen is created.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (Button) bindings[2]
                , CameraOverlayBinding.bind((View) bindings[3])
                , (Button) bindings[4]
                , (TextView) bindings[5]
                , (RecognizerView) bindings[6]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[10]
                , (ImageView) bindings[11]
                , (RelativeLayout) bindings[12]
                , (ImageView) bindings[13]
                , (ImageView) bindings[14]
                , (TextView) bindings[15]
                , (ImageView) bindings[16]
                , (Button) bindings[17]
        );
        // Tags the root with this binding, so a later lookup of the binding from the view finds
        // this one.
        setRootTag(root);
        // Sets the flags to 1 and requests a pass, which executeBindings answers by clearing them.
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
            // Any nonzero value reads as pending in hasPendingBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
