/*
 * Binds the drawer footer layout. The static table gives each view id a slot, the two-argument
 * constructor has the base class fill an array of views from that table, and the three-argument
 * constructor casts each slot into a public field. No variables are bound, so the dirty flag is
 * the only state: invalidateAll sets it and asks for a pass, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/drawer_footer: finds the layout's views by id.
 */
public class DrawerFooterBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers run from 1 to 13 and must match the bindings indexes read in the constructor;
     * slot 0 is never read here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvAccessibilityPolicy, 1);
        sViewsWithIds.put(R.id.lowline, 2);
        sViewsWithIds.put(R.id.applist, 3);
        sViewsWithIds.put(R.id.uperline, 4);
        sViewsWithIds.put(R.id.otherapp, 5);
        sViewsWithIds.put(R.id.tvDoNotSellMyInfo, 6);
        sViewsWithIds.put(R.id.tvNoticeOfFinancialIncentives, 7);
        sViewsWithIds.put(R.id.help, 8);
        sViewsWithIds.put(R.id.Logout, 9);
        sViewsWithIds.put(R.id.policy, 10);
        sViewsWithIds.put(R.id.app_copyright, 11);
        sViewsWithIds.put(R.id.terms, 12);
        sViewsWithIds.put(R.id.app_version, 13);
    }

    /**
     * Each field takes the view from the slot its id maps to, in the same order as the table, so
     * tvAccessibilityPolicy at slot 1 becomes accessPolicyText.
     */
    public final TextView accessPolicyText;
    public final View appsBottomDivider;
    public final LinearLayout appsContainer;
    public final View appsDivider;
    public final TextView appsTitle;
    public final TextView dontSellText;
    public final TextView financialNoticeText;
    public final TextView helpCenterText;
    public final TextView logoutText;
    public final TextView policyText;
    public final TextView rightsText;
    public final TextView termsText;
    public final TextView versionText;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public DrawerFooterBinding(DataBindingComponent bindingComponent, View root) {
        // The count 14 is one past the highest slot, 13, so every index in the table fits in the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public DrawerFooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // A view missing from the inflated layout leaves its slot null, and a view of another type
        // makes this cast throw ClassCastException.
        this.accessPolicyText = (TextView) bindings[1];
        this.appsBottomDivider = (View) bindings[2];
        this.appsContainer = (LinearLayout) bindings[3];
        this.appsDivider = (View) bindings[4];
        this.appsTitle = (TextView) bindings[5];
        this.dontSellText = (TextView) bindings[6];
        this.financialNoticeText = (TextView) bindings[7];
        this.helpCenterText = (TextView) bindings[8];
        this.logoutText = (TextView) bindings[9];
        this.policyText = (TextView) bindings[10];
        this.rightsText = (TextView) bindings[11];
        this.termsText = (TextView) bindings[12];
        this.versionText = (TextView) bindings[13];
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // Runs after every field is set; it replaces the initial all-ones flag with 1 and
        // schedules the first pass.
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
        // Called after the lock is released, so the flag is already set when the scheduled pass
        // checks it.
        requestRebind();
    }
}
