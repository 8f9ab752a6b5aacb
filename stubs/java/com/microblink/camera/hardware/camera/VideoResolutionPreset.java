// Stand-in for the camera library's video resolution preset (com.microblink.camera.hardware.camera).
package com.microblink.camera.hardware.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The size of the frames the camera films.
 */
public enum VideoResolutionPreset implements Parcelable {
    VIDEO_RESOLUTION_480p(640, 480), VIDEO_RESOLUTION_720p(1280, 720);

    public final int width;
    public final int height;

    VideoResolutionPreset(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    public static final Creator<VideoResolutionPreset> CREATOR = new Creator<VideoResolutionPreset>() {
        @Override
        public VideoResolutionPreset createFromParcel(Parcel in) {
            return values()[in.readInt()];
        }

        @Override
        public VideoResolutionPreset[] newArray(int size) {
            return new VideoResolutionPreset[size];
        }
    };
}
