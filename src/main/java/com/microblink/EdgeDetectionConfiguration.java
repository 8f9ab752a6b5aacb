/*
 * Immutable set of tuning values for the edge-detection pipeline, made through a fluent Builder or
 * rebuilt from a Parcel. The Builder starts with defaults, and each setter overwrites one value
 * and returns the same builder. build() then copies the values into a new configuration whose
 * final fields can no longer change. Values are stored as given, since no setter or constructor
 * checks ranges. The Parcel constructor and writeToParcel share one field order, so a
 * configuration survives being passed between Android components.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * This class defines how the camera frame will be processed
 * in the edge detection pipeline.
 */
public final class EdgeDetectionConfiguration implements Parcelable {

    /**
     * Setters return this so calls chain, as in
     * newBuilder().frameFrequency(3).minimumBlurScore(50).build(). build() can be called again to
     * make more configurations from the same builder.
     */
    public static final class Builder {

        @NonNull
        public Builder beginEdgesImmediately(boolean beginEdgesImmediately){
            this.beginEdgesImmediately = beginEdgesImmediately;
            return this;
        }

        @NonNull
        public EdgeDetectionConfiguration build() {
            return new EdgeDetectionConfiguration(this);
        }

        @NonNull
        public Builder edgeContentThreshold(float edgeContentThreshold) {
            this.edgeContentThreshold = edgeContentThreshold;
            return this;
        }

        @NonNull
        public Builder frameFrequency(int frameFrequency) {
            this.frameFrequency = frameFrequency;
            return this;
        }

        @NonNull
        public Builder framesAboveThresholdLimit(int framesAboveThresholdLimit) {
            this.framesAboveThresholdLimit = framesAboveThresholdLimit;
            return this;
        }

        @NonNull
        public Builder framesWithNoEdgesThreshold(int framesWithNoEdgesThreshold) {
            this.framesWithNoEdgesThreshold = framesWithNoEdgesThreshold;
            return this;
        }

        @NonNull
        public Builder minimumBlurScore(int minimumBlurScore) {
            this.minimumBlurScore = minimumBlurScore;
            return this;
        }
        /**
         * Defaults apply when the matching setter is never called. A plain newBuilder().build()
         * gives frameFrequency 6, edgeContentThreshold 80, framesWithNoEdgesThreshold 10,
         * framesAboveThresholdLimit 2, minimumBlurScore 40 and beginEdgesImmediately false.
         */
        private int frameFrequency = 6;
        private float edgeContentThreshold = 80f;
        private int framesWithNoEdgesThreshold = 10;
        private int framesAboveThresholdLimit = 2;
        private int minimumBlurScore = 40;
        private boolean beginEdgesImmediately = false;
        @NonNull
        public String toString() {
            return "Builder{" +
                    "frameFrequency=" + this.frameFrequency +
                    ", edgeContentThreshold=" + this.edgeContentThreshold +
                    ", framesWithNoEdgesThreshold=" + this.framesWithNoEdgesThreshold +
                    ", framesAboveThresholdLimit=" + this.framesAboveThresholdLimit +
                    ", minimumBlurScore=" + this.minimumBlurScore +
                    ", beginEdgesImmediately=" + this.beginEdgesImmediately +
                    '}';
        }
    }

    private final float edgeContentThreshold;
    private final int frameFrequency;
    private final int framesAboveThresholdLimit;
    private final int framesWithNoEdgesThreshold;
    private final int minimumBlurScore;
    private final boolean beginEdgesImmediately;

    /**
     * Copies primitive values, so changing the builder after this call leaves this configuration
     * untouched.
     */
    public EdgeDetectionConfiguration(@NonNull Builder builder) {
        this.frameFrequency = builder.frameFrequency;
        this.edgeContentThreshold = builder.edgeContentThreshold;
        this.framesWithNoEdgesThreshold = builder.framesWithNoEdgesThreshold;
        this.framesAboveThresholdLimit = builder.framesAboveThresholdLimit;
        this.minimumBlurScore = builder.minimumBlurScore;
        this.beginEdgesImmediately = builder.beginEdgesImmediately;

    }

    /**
     * Reads an int, a float, three ints and a byte in the order writeToParcel writes them. The two
     * must stay in step, or values land in the wrong fields.
     */
    public EdgeDetectionConfiguration(@NonNull Parcel in) {
        this.frameFrequency = in.readInt();
        this.edgeContentThreshold = in.readFloat();
        this.framesWithNoEdgesThreshold = in.readInt();
        this.framesAboveThresholdLimit = in.readInt();
        this.minimumBlurScore = in.readInt();
        // Any non-zero byte is read as true, matching the 1 or 0 written for the flag.
        this.beginEdgesImmediately = in.readByte() != 0;


    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean beginEdgesImmediately(){
        return this.beginEdgesImmediately;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float edgeContentThreshold() {
        return this.edgeContentThreshold;
    }

    public int frameFrequency() {
        return this.frameFrequency;
    }

    public int framesAboveThresholdLimit(){
        return this.framesAboveThresholdLimit;
    }

    /**
     * Returns the value set through the builder's framesWithNoEdgesThreshold setter, under a
     * different name.
     */
    public int framesWithNoEdgesLimit(){
        return this.framesWithNoEdgesThreshold;
    }

    public int minimumBlurScore(){
        return this.minimumBlurScore;
    }

    @Override
    public String toString() {
        return "EdgeDetectionConfiguration{" +
                "frameFrequency=" + this.frameFrequency +
                ", edgeContentThreshold=" + this.edgeContentThreshold +
                ", framesWithNoEdgesThreshold=" + this.framesWithNoEdgesThreshold +
                ", framesAboveThresholdLimit=" + this.framesAboveThresholdLimit +
                ", minimumBlurScore=" + this.minimumBlurScore +
                ", beginEdgesImmediately=" + this.beginEdgesImmediately +
                '}';
    }

    /**
     * Android uses this to rebuild a configuration from a Parcel through the Parcel constructor,
     * and to allocate typed arrays.
     */
    public static final Creator<EdgeDetectionConfiguration> CREATOR
            = new Creator<EdgeDetectionConfiguration>() {
        @Override
        public EdgeDetectionConfiguration createFromParcel(Parcel p) {
            return new EdgeDetectionConfiguration(p);
        }

        @Override
        public EdgeDetectionConfiguration[] newArray(int i) {
            return new EdgeDetectionConfiguration[i];
        }
    };

    /**
     * Writes fields in the same order the Parcel constructor reads them, with the flag stored as
     * byte 1 or 0.
     */
    @Override
    public void writeToParcel(@NonNull Parcel out, int i) {
        out.writeInt(this.frameFrequency);
        out.writeFloat(this.edgeContentThreshold);
        out.writeInt(this.framesWithNoEdgesThreshold);
        out.writeInt(this.framesAboveThresholdLimit);
        out.writeInt(this.minimumBlurScore);
        out.writeByte((byte) (this.beginEdgesImmediately ? 1 : 0));
    }
}
