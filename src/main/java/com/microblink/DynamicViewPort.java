package com.microblink;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.microblink.internal.Validate;
import com.microblink.library.R;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Dynamic viewport that draws the view with 4 points
 */
public class DynamicViewPort extends LinearLayout {

    // container for viewPortWidth and viewPortHeight
    private LinearLayout rootView;
    // top side of ViewPort
    private View viewPortTop;
    // container for the height of the ViewPort
    private LinearLayout viewPortHeight;
    // bottom side of ViewPort
    private View viewPortBottom;
    // left side of ViewPort
    private View viewPortLeft;
    // right side of ViewPort
    private View viewPortRight;
    // container for the width of the ViewPort
    private FrameLayout viewPortWidth;

    public DynamicViewPort(Context context) {
        super(context);
        init(context);
    }

    public DynamicViewPort(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicViewPort(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public DynamicViewPort(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dynamic_view_port, this, true);
        setOrientation(VERTICAL);
        // A view built in code gets no onFinishInflate call, and its sides are already inflated here
        onFinishInflate();
    }

    /**
     * @param percentFromTop    the percent of the view form the top that will be empty
     * @param percentViewPort   the percent that this view will have based on their parent view
     */
    private void setHeightViewPort(float percentFromTop, float percentViewPort) {
        final float weightPercentFromBottom = rootView.getWeightSum() - percentViewPort - percentFromTop;

        LinearLayout.LayoutParams paramsTop = (LinearLayout.LayoutParams) viewPortTop.getLayoutParams();
        paramsTop.weight = percentFromTop;
        viewPortTop.setLayoutParams(paramsTop);

        LinearLayout.LayoutParams paramsHeightViewPort = (LinearLayout.LayoutParams) viewPortHeight.getLayoutParams();
        paramsHeightViewPort.weight = percentViewPort;
        viewPortHeight.setLayoutParams(paramsHeightViewPort);

        LinearLayout.LayoutParams paramsBottom = (LinearLayout.LayoutParams) viewPortBottom.getLayoutParams();
        paramsBottom.weight = weightPercentFromBottom;
        viewPortBottom.setLayoutParams(paramsBottom);

    }

    /**
     * @param percentFromLeft   the percent of the view form the left that will be empty
     * @param percentViewPort   the percent that this view will have based on their parent view
     */
    private void setWidthViewPort(float percentFromLeft, float percentViewPort) {
        final float weightPercentFromRight = viewPortHeight.getWeightSum() - percentViewPort - percentFromLeft;

        LinearLayout.LayoutParams paramsLeft = (LinearLayout.LayoutParams) viewPortLeft.getLayoutParams();
        paramsLeft.weight = percentFromLeft;
        viewPortLeft.setLayoutParams(paramsLeft);

        LinearLayout.LayoutParams paramsWidthViewPort = (LinearLayout.LayoutParams) viewPortWidth.getLayoutParams();
        paramsWidthViewPort.weight = percentViewPort;
        viewPortWidth.setLayoutParams(paramsWidthViewPort);

        LinearLayout.LayoutParams paramsRight = (LinearLayout.LayoutParams) viewPortRight.getLayoutParams();
        paramsRight.weight = weightPercentFromRight;
        viewPortRight.setLayoutParams(paramsRight);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        rootView = findViewById(R.id.parent_view);
        viewPortTop = findViewById(R.id.view_port_top);
        viewPortHeight = findViewById(R.id.view_port_height);
        viewPortBottom = findViewById(R.id.view_port_bottom);
        viewPortLeft = findViewById(R.id.view_port_left);
        viewPortRight = findViewById(R.id.view_port_right);
        viewPortWidth = findViewById(R.id.view_port_width);
    }

    /**
     * Set the background color of the viewport
     *
     * @param colorRes  the color resource to resolve against the context and apply.
     */
    public void setBackgroundColorViewPort(@ColorRes int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        viewPortTop.setBackgroundColor(color);
        viewPortLeft.setBackgroundColor(color);
        viewPortBottom.setBackgroundColor(color);
        viewPortRight.setBackgroundColor(color);
    }

    /**
     * Set the viewport
     *
     * @param recognitionViewPortX      The relative position of the viewport, on the x-axis, in the image.
     * @param recognitionViewPortY      The relative position of the viewport, on the y-axis, in the image.
     * @param recognitionViewPortWidth  The relative width of the viewport to the image.
     * @param recognitionViewPortHeight The relative height of the viewport to the image.
     */
    public void setViewPort(float recognitionViewPortX, float recognitionViewPortY, float recognitionViewPortWidth, float recognitionViewPortHeight) {
        Validate.validateParamValues(recognitionViewPortX, "X value");
        Validate.validateParamValues(recognitionViewPortY, "Y value");
        Validate.validateParamValues(recognitionViewPortWidth, "Width");
        Validate.validateParamValues(recognitionViewPortHeight, "Height");
        Validate.validateParamPairs(recognitionViewPortX, recognitionViewPortWidth, "width");
        Validate.validateParamPairs(recognitionViewPortY, recognitionViewPortHeight, "height");

        setHeightViewPort(recognitionViewPortY, recognitionViewPortHeight);
        setWidthViewPort(recognitionViewPortX, recognitionViewPortWidth);
        invalidate();
    }
}
