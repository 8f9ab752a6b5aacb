/*
 * Data-binding class for a login form layout. It maps the layout's views into an array and hands
 * each one to the SurveyBindingBase constructor. The layout binds no variables, so all binding
 * work reduces to one dirty flag, which invalidateAll sets and executeBindings clears.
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

public class LoginFormBinding extends SurveyBindingBase {
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    /**
     * Maps each view ID to its slot in the bindings array. Slot 0 holds the root view, which is
     * why 9 slots are requested for 8 IDs.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        VIEW_IDS.put(R.id.imageView, 1);
        VIEW_IDS.put(R.id.answerTxt, 2);
        VIEW_IDS.put(R.id.email_and_name, 3);
        VIEW_IDS.put(R.id.password, 4);
        VIEW_IDS.put(R.id.btn_login, 5);
        VIEW_IDS.put(R.id.terms_and_con, 6);
        VIEW_IDS.put(R.id.btn_forgot_pwd, 7);
        VIEW_IDS.put(R.id.btn_signup, 8);
    }

    public LoginFormBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    public LoginFormBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are passed in the order the base constructor's parameters expect rather than by
        // index, and two of its view parameters receive null.
        super(bindingComponent, view, 0, (TextView) bindings[2], (Button) bindings[7], (Button) bindings[5], (Button) bindings[8], (View) bindings[0], (EditText) bindings[3], (ImageView) bindings[1], null, null, (EditText) bindings[4], (TextView) bindings[6]);
        this.coordinatorLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty at construction, so hasPendingBindings reports work until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
