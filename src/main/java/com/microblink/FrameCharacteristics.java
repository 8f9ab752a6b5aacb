/*
 * Describes how captured camera frames are saved: compression format and quality, whether frames
 * are stored, whether external storage is used, and the video resolution preset. Instances come
 * from the Builder, whose private constructor fills gaps and rejects bad values, or from a Parcel.
 * writeToParcel and the Parcel constructor share one field order, with the format carried as its
 * enum name. toExtension maps the format to one of the extension constants declared here.
 */
package com.microblink;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.microblink.camera.hardware.camera.VideoResolutionPreset;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class FrameCharacteristics implements Parcelable {

    /**
     * File extension for frames in PNG format.
     */
    public static final String PNG = ".png";
    /**
     * File extension for frames in JPEG format.
     */
    public static final String JPEG = ".jpg";
    /**
     * File extension for frames in WEBP format.
     */
    public static final String WEBP = ".webp";

    /**
     * Source-only marker annotation, with no members and no value list attached.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FrameExtension {}

    public final static int DEFAULT_COMPRESSION_QUALITY = 100;

    private Bitmap.CompressFormat compressFormat;
    /**
     * Starts at 100, the top of the 0 to 100 range that the builder path enforces.
     */
    private int compressionQuality = DEFAULT_COMPRESSION_QUALITY;

    private final boolean useExternalStorage;
    private final boolean storeFrames;
    private VideoResolutionPreset videoResolutionPreset;

    /**
     * Checks run after all fields are copied. A null preset is replaced by the 720p default, while
     * a null format or a quality outside 0 to 100 throws IllegalArgumentException. For example,
     * quality 101 or -1 fails at build().
     */
    private FrameCharacteristics(@NonNull FrameCharacteristics.Builder builder) {
        compressionQuality = builder.compressionQuality;
        storeFrames = builder.storeFrames;
        useExternalStorage = builder.useExternalStorage;
        compressFormat = builder.compressFormat;
        videoResolutionPreset = builder.videoResolutionPreset;
        if (videoResolutionPreset == null) {
            videoResolutionPreset = defaultVideoResolution();
        }
        if (compressFormat == null) {
            throw new IllegalArgumentException("compress format must be provided");
        }
        if (compressionQuality < 0 || compressionQuality > 100) {
            throw new IllegalArgumentException("quality must be 0..100");
        }
    }

    private static Bitmap.CompressFormat defaultCompressFormat() {
        return Bitmap.CompressFormat.JPEG;
    }

    /**
     * Public, so callers and both defaulting spots in this class share the same 720p fallback.
     */
    public static VideoResolutionPreset defaultVideoResolution() {
        return VideoResolutionPreset.VIDEO_RESOLUTION_720p;
    }

    public static final class Builder {
        private int compressionQuality = DEFAULT_COMPRESSION_QUALITY;
        private boolean storeFrames;
        private boolean useExternalStorage;
        /**
         * A fresh builder means JPEG at quality 100 and 720p video, with storeFrames and
         * useExternalStorage both false.
         */
        private Bitmap.CompressFormat compressFormat = defaultCompressFormat();
        private VideoResolutionPreset videoResolutionPreset = defaultVideoResolution();

        @NonNull
        public FrameCharacteristics.Builder compressFormat(@NonNull Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        @NonNull
        public FrameCharacteristics.Builder compressionQuality(int compressionQuality) {
            this.compressionQuality = compressionQuality;
            return this;
        }

        @NonNull
        public FrameCharacteristics.Builder externalStorage(boolean useExternalStorage) {
            this.useExternalStorage = useExternalStorage;
            return this;
        }

        @NonNull
        public FrameCharacteristics.Builder storeFrames(boolean storeFrames) {
            this.storeFrames = storeFrames;
            return this;
        }

        @NonNull
        public FrameCharacteristics.Builder videoResolutionPreset(@NonNull VideoResolutionPreset videoResolutionPreset) {
            this.videoResolutionPreset = videoResolutionPreset;
            return this;
        }

        @NonNull
        public FrameCharacteristics build() {
            return new FrameCharacteristics(this);
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "compressionQuality=" + this.compressionQuality +
                    ", storeFrames=" + this.storeFrames +
                    ", useExternalStorage=" + this.useExternalStorage +
                    ", compressFormat=" + this.compressFormat +
                    ", videoResolutionPreset=" + this.videoResolutionPreset +
                    '}';
        }
    }

    /**
     * Reads the quality, two flag bytes, the preset and the format name in the order writeToParcel
     * writes them. The name goes through CompressFormat.valueOf, which throws
     * IllegalArgumentException for a name that is not one of the enum's constants.
     */
    public FrameCharacteristics(@NonNull Parcel parcel) {
        compressionQuality = parcel.readInt();
        storeFrames = parcel.readByte() != 0;
        useExternalStorage = parcel.readByte() != 0;
        videoResolutionPreset = parcel.readParcelable(VideoResolutionPreset.class.getClassLoader());
        compressFormat = Bitmap.CompressFormat.valueOf(parcel.readString());
    }

    @NonNull
    public static FrameCharacteristics.Builder newBuilder() {
        return new FrameCharacteristics.Builder();
    }

    public Bitmap.CompressFormat compressFormat() {
        return compressFormat;
    }

    public int compressionQuality() {
        return compressionQuality;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean externalStorage() {
        return useExternalStorage;
    }

    public boolean storeFrames() {
        return storeFrames;
    }

    /**
     * Android uses this to rebuild instances through the Parcel constructor and to allocate typed
     * arrays.
     */
    public static final Creator<FrameCharacteristics> CREATOR
            = new Creator<FrameCharacteristics>() {
        public FrameCharacteristics createFromParcel(Parcel in) {
            return new FrameCharacteristics(in);
        }

        public FrameCharacteristics[] newArray(int size) {
            return new FrameCharacteristics[size];
        }
    };

    /**
     * Maps PNG to .png and WEBP to .webp. JPEG, a null format and every other CompressFormat
     * constant fall through to .jpg.
     */
    @NonNull
    public String toExtension() {
        if (this.compressFormat == null)
            return JPEG;

        switch (this.compressFormat) {
            case PNG:
                return PNG;
            case WEBP:
                return WEBP;
        }

        return JPEG;
    }

    @Override
    public String toString() {
        return "FrameCharacteristics{" +
                "compressionQuality=" + compressionQuality +
                ", storeFrames=" + storeFrames +
                ", useExternalStorage=" + useExternalStorage +
                ", compressFormat=" + compressFormat +
                ", videoResolutionPreset=" + videoResolutionPreset +
                '}';
    }

    public VideoResolutionPreset videoResolutionPreset() {
        return videoResolutionPreset;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int i) {
        out.writeInt(compressionQuality);
        out.writeByte((byte) (storeFrames ? 1 : 0));
        out.writeByte((byte) (useExternalStorage ? 1 : 0));
        out.writeParcelable(videoResolutionPreset, i);
        // A null format is written as the default JPEG's name, so the reading side's valueOf
        // receives a constant name instead of null.
        String defaultToString = defaultCompressFormat().toString();
        out.writeString(compressFormat != null ? compressFormat.toString() : defaultToString);
    }
}
