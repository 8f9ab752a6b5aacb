/*
 * Holds one edge-detection reading and lets it cross Android process boundaries as a Parcelable.
 * The reading is a box given by x, y, width and height in the analysed bitmap's coordinates, plus
 * content percentages and edge flags. rectangle() and rectangleAsPercentange() turn the box into a
 * RectF, either as stored or divided by a frame size.
 */
package com.microblink;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.microblink.logcat.LogcatManager;

public class EdgeDetection implements Parcelable {

    /**
     * Divides each edge by the frame size, so results are fractions from 0 to 1: x = 120, width =
     * 360 and videoWidth = 720 give left 0.1667 and right 0.6667. The division is in float, so a
     * zero size yields infinity or NaN.
     */
    public RectF rectangleAsPercentange(int videoWidth, int videoHeight){

        try {
            RectF rectangleF = new RectF();
            rectangleF.top = y /videoHeight;
            rectangleF.left =  x /videoWidth;
            rectangleF.bottom = (y + height)/videoHeight;
            rectangleF.right = (x + width)/videoWidth;

            return rectangleF;

        } catch (Exception exception) {
            // Any exception is logged and null is returned, so callers must handle a null
            // rectangle.
            LogcatManager.event().exception(() -> exception);
            return null;
        }
    }

    public float height;
    public float width;
    public float x;
    public float y;
    public float contentPercent;
    public float contentPercentForMoveCloser;
    public boolean foundBottomEdge;
    public boolean foundTopEdge;
    public boolean noEdgesFound = false;

    /**
     * Leaves every field at its Java default: zero sizes and percentages, and false flags.
     */
    public EdgeDetection() {
    }

    @NonNull
    public RectF rectangle() {
        // Returns a new RectF on each call, so x = 50, y = 0, width = 200 and height = 400 give
        // right 250 and bottom 400.
        RectF rect = new RectF();
        rect.top = y;
        rect.left = x;
        rect.bottom = y + height;
        rect.right = x + width;
        return rect;
    }

    /**
     * Reads six floats, then two bytes, in the order writeToParcel writes them. The two must
     * change together, or values shift into the wrong fields.
     */
    public EdgeDetection(@NonNull Parcel in) {
        this.height = in.readFloat();
        this.width = in.readFloat();
        this.x = in.readFloat();
        this.y = in.readFloat();
        this.contentPercent = in.readFloat();
        this.contentPercentForMoveCloser = in.readFloat();
        this.foundBottomEdge = in.readByte() != 0;
        this.foundTopEdge = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int i) {
        out.writeFloat(this.height);
        out.writeFloat(this.width);
        out.writeFloat(this.x);
        out.writeFloat(this.y);
        out.writeFloat(this.contentPercent);
        out.writeFloat(this.contentPercentForMoveCloser);
        out.writeByte((byte) (this.foundBottomEdge ? 1 : 0));
        out.writeByte((byte) (this.foundTopEdge ? 1 : 0));
    }

    public static final Creator<EdgeDetection> CREATOR
            = new Creator<EdgeDetection>() {
        @Override
        public EdgeDetection createFromParcel(Parcel p) {
            return new EdgeDetection(p);
        }

        @Override
        public EdgeDetection[] newArray(int i) {
            return new EdgeDetection[i];
        }
    };

    @Override
    @NonNull
    public String toString() {
        return "EdgeDetection{" +
                "height=" + height +
                ", width=" + width +
                ", x=" + x +
                ", y=" + y +
                ", contentPercent=" + contentPercent +
                ", contentPercentForMoveCloser=" + contentPercentForMoveCloser +
                ", foundBottomEdge=" + foundBottomEdge +
                ", foundTopEdge=" + foundTopEdge +
                ", noEdgesFound=" + noEdgesFound +
                '}';
    }
}
