/*
 * Finds the four views of the phone verification screen once and keeps them in final fields for
 * the screen's code to read. The first constructor maps the views by id into an array of five
 * slots and hands it to the second. The second casts slots 1 to 4, tags the root and requests a
 * first rebind. Afterwards only the dirty flag changes, each time under the binding's lock:
 * invalidateAll sets it to 1, executeBindings clears it, and hasPendingBindings tests it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/activity_phone_verify: finds the layout's views by id.
 */
public class ActivityPhoneVerifyBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_verify_phone, 1);
        sViewsWithIds.put(R.id.phone_edt, 2);
        sViewsWithIds.put(R.id.logout, 3);
        sViewsWithIds.put(R.id.txt_verify_email, 4);
    }

    public final Button btnVerifyPhone;
    public final EditText edtPhone;
    public final TextView logout;
    public final TextView txtVerifyEmail;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public ActivityPhoneVerifyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ActivityPhoneVerifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.btnVerifyPhone = (Button) bindings[1];
        this.edtPhone = (EditText) bindings[2];
        this.logout = (TextView) bindings[3];
        this.txtVerifyEmail = (TextView) bindings[4];
        setRootTag(root);
        // Runs last, so the rebind it requests happens only after every field has been assigned.
        // The flag it sets keeps hasPendingBindings true until that pass runs.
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
}
