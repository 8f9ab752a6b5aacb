package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

public class PhoneVerificationBinding extends BaseFormBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 marks every flag dirty until the first rebind; invalidateAll() narrows it to 1 and
     * executeBindings() clears it to 0.
     */
    public long mDirtyFlags = -1L;

    public PhoneVerificationBinding(DataBindingComponent bindingComponent, View root) {
        // 10 view slots: index 0 is the root container and indices 1 to 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public PhoneVerificationBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Array indices must match the values put in sViewsWithIds; a view type change in the
        // layout makes these casts throw ClassCastException.
        super(bindingComponent, root, 0, (Button)objects[7], (TextView)objects[5], 
                (TextView)objects[1], (EditText)objects[6], (RelativeLayout)objects[0], 
                (TextView)objects[4], (TextView)objects[2], (TextView)objects[3], 
                (TextView)objects[8], (TextView)objects[9]);
        this.container.setTag(null);
        
        setRootTag(root);
        
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Flag reads and writes share this lock so hasPendingBindings() never sees a partial
        // update.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Flags are set before requestRebind() runs so the rebind sees them dirty.
        requestRebind();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        
        // view id -> index in the bindings array
        sViewsWithIds.put(R.id.logout, 1);
        sViewsWithIds.put(R.id.textView19, 2);
        sViewsWithIds.put(R.id.textview_ewarding_surveys, 3);
        sViewsWithIds.put(R.id.sent_pin_to, 4);
        sViewsWithIds.put(R.id.enter_pin, 5);
        sViewsWithIds.put(R.id.phone_edt, 6);
        sViewsWithIds.put(R.id.btn_verify_phone, 7);
        sViewsWithIds.put(R.id.txt_having_trouble, 8);
        sViewsWithIds.put(R.id.txt_start_again, 9);
    }
}
