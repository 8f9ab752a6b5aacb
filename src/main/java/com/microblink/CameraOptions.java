/*
 * Bundles camera settings, passable between Android components as a Parcelable: scan region, video
 * resolution preset, aspect mode, near-scan flag and orientation. The factories fill in defaults:
 * region (0,0)-(1,1), portrait orientation, FrameCharacteristics' default resolution, aspect fill
 * and near-scan off. writeToParcel and the Parcel constructor must stay in the same field order.
 * Enums travel as ordinals, with -1 standing for null.
 */
package com.microblink;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.microblink.camera.hardware.camera.VideoResolutionPreset;
import com.microblink.camera.hardware.orientation.Orientation;
import com.microblink.camera.view.CameraAspectMode;

public class CameraOptions implements Parcelable {
    private final RectF scanRegion;
    private final VideoResolutionPreset videoResolutionPreset;
    private final CameraAspectMode aspectMode;
    private final boolean optimizeCameraForNearScan;
    private final Orientation orientation;

    /**
     * Constructs the CameraOptions.
     */
    public CameraOptions(RectF scanRegion,
                  VideoResolutionPreset videoResolutionPreset,
                  CameraAspectMode aspectMode,
                  boolean optimizeCameraForNearScan, Orientation orientation) {
        this.scanRegion = scanRegion;
        this.videoResolutionPreset = videoResolutionPreset;
        this.aspectMode = aspectMode;
        this.optimizeCameraForNearScan = optimizeCameraForNearScan;
        this.orientation = orientation;
    }

    /**
     * Creates new CameraOptions with default params.
     *
     * @return the CameraOptions
     */
    public static CameraOptions create() {
        // Default region runs from (0,0) to (1,1) with portrait orientation.
        return create(new RectF(0, 0, 1, 1), Orientation.ORIENTATION_PORTRAIT);
    }

    /**
     * Creates new CameraOptions with specified params.
     *
     * @return the CameraOptions
     */
    public static CameraOptions create(RectF scanRegion, Orientation orientation) {
        // Fills the remaining settings with the default video resolution, aspect fill and
        // near-scan off.
        return create(scanRegion, FrameCharacteristics.defaultVideoResolution(), CameraAspectMode.ASPECT_FILL,
                false, orientation);
    }

    /**
     * Constructs the CameraOptions.
     */
    public static CameraOptions create(RectF scanRegion,

                                VideoResolutionPreset videoResolutionPreset,
                                CameraAspectMode aspectMode,
                                boolean optimizeCameraForNearScan,
                                Orientation orientation) {
        return new CameraOptions(scanRegion, videoResolutionPreset, aspectMode,
                optimizeCameraForNearScan, orientation);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Enum ordinals are looked up in values(), so
     * writer and reader need the same constant order; for example, a written 2 becomes
     * values()[2].
     */
    public CameraOptions(Parcel in) {
        scanRegion = in.readParcelable(RectF.class.getClassLoader());
        int tmpVideoResolution = in.readInt();
        videoResolutionPreset = tmpVideoResolution == -1 ? null : VideoResolutionPreset.values()[tmpVideoResolution];
        int tmpAspectMode = in.readInt();
        aspectMode = tmpAspectMode == -1 ? null : CameraAspectMode.values()[tmpAspectMode];
        // Any nonzero byte reads as true, matching the 1/0 byte written.
        optimizeCameraForNearScan = in.readByte() != 0;
        int tmpOrientation = in.readInt();
        orientation = tmpOrientation == -1 ? null : Orientation.values()[tmpOrientation];
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CameraOptions> CREATOR = new Creator<CameraOptions>() {
        @Override
        public CameraOptions createFromParcel(Parcel in) {
            return new CameraOptions(in);
        }

        @Override
        public CameraOptions[] newArray(int size) {
            return new CameraOptions[size];
        }
    };

    public CameraAspectMode aspectMode() {
        return aspectMode;
    }

    @Override
    public int describeContents() {
        // 0 means nothing in the parcel is a file descriptor.
        return 0;
    }

    public boolean optimizeCameraForNearScan() {
        return optimizeCameraForNearScan;
    }

    public Orientation orientation() {
        return orientation;
    }

    public RectF scanRegion() {
        return scanRegion;
    }

    @NonNull
    @Override
    public String toString() {
        return "CameraOptions{" +
                "scanRegion=" + scanRegion +
                ", videoResolutionPreset=" + videoResolutionPreset +
                ", aspectMode=" + aspectMode +
                ", optimizeCameraForNearScan=" + optimizeCameraForNearScan +
                ", orientation=" + orientation +
                '}';
    }

    public VideoResolutionPreset videoResolutionPreset() {
        return videoResolutionPreset;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is region, resolution, aspect mode, flag byte, orientation; the constructor reads
        // the same sequence.
        dest.writeParcelable(scanRegion, flags);
        // Null is written as -1, which the reading constructor turns back into null.
        dest.writeInt(videoResolutionPreset == null ? -1 : videoResolutionPreset.ordinal());
        dest.writeInt(aspectMode == null ? -1 : aspectMode.ordinal());
        dest.writeByte((byte) (optimizeCameraForNearScan ? 1 : 0));
        dest.writeInt(orientation == null ? -1 : orientation.ordinal());
    }
}
