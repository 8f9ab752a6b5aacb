/*
 * Data binding for a phone verification screen with a root RelativeLayout, an EditText, a Button
 * and several TextViews, and no bound variables. The two-argument constructor maps the view tree
 * into a ten-slot array using the static id table and passes each typed view to the superclass.
 * executeBindings only clears the dirty flag, and invalidateAll sets it and requests a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

public class PhoneVerifyBinding extends BaseFormBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so that hasPendingBindings is already true before the constructor's
     * invalidateAll sets it to 1.
     */
    public long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 0 is reserved for the root view, so the nine tagged views use slots 1 to 9; the 10
        // passed to mapBindings matches this.
        sparseIntArray.put(R.id.logout, 1);
        sViewsWithIds.put(R.id.textView19, 2);
        sViewsWithIds.put(R.id.textview_ewarding_surveys, 3);
        sViewsWithIds.put(R.id.sent_pin_to, 4);
        sViewsWithIds.put(R.id.enter_pin, 5);
        sViewsWithIds.put(R.id.phone_edt, 6);
        sViewsWithIds.put(R.id.btn_verify_phone, 7);
        sViewsWithIds.put(R.id.txt_having_trouble, 8);
        sViewsWithIds.put(R.id.txt_start_again, 9);
    }

    public PhoneVerifyBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    public PhoneVerifyBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The arguments follow the superclass's parameter order rather than slot order:
        // btn_verify_phone from slot 7 comes first, and the root RelativeLayout from slot 0 is the
        // fifth argument.
        super(bindingComponent, view, 0, (Button) objArr[7], (TextView) objArr[5], (TextView) objArr[1], (EditText) objArr[6], (RelativeLayout) objArr[0], (TextView) objArr[4], (TextView) objArr[2], (TextView) objArr[3], (TextView) objArr[8], (TextView) objArr[9]);
        // container is the root from slot 0; its tag is cleared before setRootTag(view) attaches
        // this binding to the view.
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty under the lock, then requests the rebind after the monitor
            // is released.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
