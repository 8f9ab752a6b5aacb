/*
 * Data-binding holder for the aroundyou_dialogs layout: it keeps final references to that layout's
 * text views, image views, frame layout and linear layout. The static bind methods attach an
 * already inflated view to this type. Because the class is abstract, a concrete subclass builds
 * each instance and passes every child view to the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

public abstract class AroundYouDialogBinding extends ViewDataBinding {

    public final TextView firstTextView;

    public final TextView secondTextView;

    public final TextView thirdTextView;

    public final TextView fourthTextView;

    public final FrameLayout frameLayout;

    public final ImageView imageView;

    public final ImageView secondImageView;

    public final LinearLayout linearLayout;

    public final TextView fifthTextView;

    public final TextView sixthTextView;

    public final TextView seventhTextView;

    public final TextView eighthTextView;

    public final TextView tvBonusSb;

    /**
     * The views are stored in the order they are passed in, and the ninth text view goes into
     * tvBonusSb.
     */
    public AroundYouDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView firstTextView, TextView secondTextView, TextView thirdTextView, TextView fourthTextView, FrameLayout frameLayout, ImageView imageView, ImageView secondImageView, LinearLayout linearLayout, TextView fifthTextView, TextView sixthTextView, TextView seventhTextView, TextView eighthTextView, TextView ninthTextView) {
        // The superclass keeps the binding component, the root view and the number of local fields
        // it tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.secondImageView = secondImageView;
        this.linearLayout = linearLayout;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.seventhTextView = seventhTextView;
        this.eighthTextView = eighthTextView;
        this.tvBonusSb = ninthTextView;
    }

    /**
     * Passes a null binding component to the two-argument overload.
     */
    public static AroundYouDialogBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static AroundYouDialogBinding bind(View view, Object bindingComponent) {
        // Binds the view against the aroundyou_dialogs layout and casts the result, so the view
        // must come from that layout.
        return (AroundYouDialogBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.aroundyou_dialogs);
    }
}
