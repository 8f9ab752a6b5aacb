/*
 * Binds a dialog layout whose constraint-layout root holds images, text views, a card, a button
 * and a checkbox. The two-argument constructor asks mapBindings to fill an 18-slot array from the
 * ID table. It then hands each slot, cast to its widget type, to the superclass in the order that
 * constructor expects, and keeps slot 0 as rootLayout. No variables are tracked: the only state is
 * mDirtyFlags, which invalidateAll sets during construction and executeBindings resets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

public class SurveyDialogBinding extends BaseSurveyDialogBinding {
   public static final IncludedLayouts sIncludes = null;

   /**
    * Each view ID maps to a fixed slot from 1 to 17, and that slot number is the index the
    * three-argument constructor reads from bindings. A number changed here must be changed there
    * as well, or a view will be cast to the wrong widget type.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();

   static {
      sViewsWithIds.put(R.id.iv_star, 1);
      sViewsWithIds.put(R.id.iv_close, 2);
      sViewsWithIds.put(R.id.tv_featured, 3);
      sViewsWithIds.put(R.id.tv_dialog_subtitle, 4);
      sViewsWithIds.put(R.id.ll_lyt01, 5);
      sViewsWithIds.put(R.id.tv_sb, 6);
      sViewsWithIds.put(R.id.tv_more_info, 7);
      sViewsWithIds.put(R.id.lyt_tooltip, 8);
      sViewsWithIds.put(R.id.iv_arrow1, 9);
      sViewsWithIds.put(R.id.iv_arrow, 10);
      sViewsWithIds.put(R.id.lyt_card, 11);
      sViewsWithIds.put(R.id.tv_note, 12);
      sViewsWithIds.put(R.id.tv_average_time, 13);
      sViewsWithIds.put(R.id.tv_average_time_value, 14);
      sViewsWithIds.put(R.id.btn_start_survey, 15);
      sViewsWithIds.put(R.id.tv_choose_another_survey, 16);
      sViewsWithIds.put(R.id.cb_msg_pref, 17);
   }

   public final ConstraintLayout rootLayout;
   public long mDirtyFlags = -1L;

   public SurveyDialogBinding(DataBindingComponent bindingComponent, View root) {
         this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
   }

   public SurveyDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
         // The superclass takes its arguments in a different order from the slots: slot 15, the
         // start-survey button, comes first, and slot 17, the checkbox, comes second.
         super(bindingComponent, root, 0, (Button) bindings[15], (CheckBox) bindings[17], (ImageView) bindings[10],
               (ImageView) bindings[9], (ImageView) bindings[2], (ImageView) bindings[1], (LinearLayout) bindings[5],
               (CardView) bindings[11], (LinearLayout) bindings[8], (TextView) bindings[13], (TextView) bindings[14],
               (TextView) bindings[16], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[7],
               (TextView) bindings[12], (TextView) bindings[6]);

         rootLayout = (ConstraintLayout) bindings[0];
         rootLayout.setTag((Object) null);
         setRootTag(root);
         invalidateAll();
   }

   @Override
   public void executeBindings() {
         synchronized (this) {
            mDirtyFlags = 0L;
         }
   }

   @Override
   public boolean hasPendingBindings() {
         synchronized (this) {
            if (mDirtyFlags != 0L) {
               return true;
            }
         }
         return false;
   }

   @Override
   public void invalidateAll() {
         synchronized (this) {
            mDirtyFlags = 1L;
         }
         requestRebind();
   }
}
