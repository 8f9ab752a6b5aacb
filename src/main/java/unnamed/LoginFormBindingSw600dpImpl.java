/*
 * Binds the sw600dp login form, which has no data expressions. Eight ids map to slots 1 to 8, and
 * the constructor passes the slot views to SurveyBindingBase in that constructor's argument order.
 * The two arguments this layout has no view for get null. The dirty flag only marks whether a pass
 * is owed.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

public class LoginFormBindingSw600dpImpl extends SurveyBindingBase {
    /**
     * There are no included layouts, so mapBindings resolves only the ids below.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root and takes no id.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.imageView6, 1);
        sViewsWithIds.put(R.id.answerTxt, 2);
        sViewsWithIds.put(R.id.email_and_name, 3);
        sViewsWithIds.put(R.id.password, 4);
        sViewsWithIds.put(R.id.btn_login, 5);
        sViewsWithIds.put(R.id.terms_and_con, 6);
        sViewsWithIds.put(R.id.btn_forgot_pwd, 7);
        sViewsWithIds.put(R.id.btn_signup, 8);
    }

    public LoginFormBindingSw600dpImpl(DataBindingComponent bindingComponent, View view) {
        // 9 slots: the root plus the eight ids above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Slots feed the base by argument position, not in slot order. For example, slot 7,
     * R.id.btn_forgot_pwd, is the second view argument, and slot 0, the root, is the fifth.
     */
    public LoginFormBindingSw600dpImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot casts must match the layout's view types. The two nulls fill base fields that have
        // no view in this layout.
        super(bindingComponent, view, 0, (TextView) objArr[2], (Button) objArr[7], (Button) objArr[5], (Button) objArr[8], (View) objArr[0], (EditText) objArr[3], null, (ImageView) objArr[1], null, (EditText) objArr[4], (TextView) objArr[6]);
        // Clears the root's tag once mapping has read it.
        this.coordinatorLayout.setTag(null);
        // Stores this binding as the root's tag so it can be looked up from the view later.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so this only marks the binding clean.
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
