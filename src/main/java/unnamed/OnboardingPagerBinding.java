/*
 * Data-binding class for an onboarding pager layout that has a pager, a back button, a radio group
 * and a next button. The constructor maps the root view's children into an array and hands them to
 * the superclass. It then marks the binding dirty and asks for a rebind. No variables are bound
 * here, so executeBindings only clears the dirty state. A single flags field, read and written
 * under the object's lock, tracks whether a rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

public class OnboardingPagerBinding extends ImageTextPagerBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 so that every bit reads as dirty until the first executeBindings.
     */
    public long mDirtyFlags = -1L;
    public final RelativeLayout mboundView0;

    // View ids mapped to their positions in the bindings array
    static {
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.back_btn, 2);
        sViewsWithIds.put(R.id.radio_btn, 3);
        sViewsWithIds.put(R.id.next_btn, 4);
    }

    public OnboardingPagerBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: index 0 is the root, and indexes 1 to 4 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public OnboardingPagerBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The order of the arguments follows the superclass parameters, not the array indexes, so
        // bindings[2] (back_btn) is passed first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (android.widget.RadioGroup) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag so that setRootTag can attach this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so a fresh binding starts with a pending
        // pass.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value makes hasPendingBindings true until executeBindings resets it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
