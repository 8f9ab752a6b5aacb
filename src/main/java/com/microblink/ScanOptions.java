/*
 * Holds the recognition settings that BlinkReceiptSdk scans use, built through the nested Builder
 * and passed between Android components as a Parcelable. Builder setters record values, build()
 * hands the builder to the private constructor, and the accessors read the values back.
 * countryCode() and frameCharacteristics() fill in defaults on first read and store them in their
 * non-final fields. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order, so a new field has to be added at the same position in both. detectEdges() and
 * detectLogo() also consult BlinkReceiptSdk.onDeviceOcr() each time they are called.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.microblink.core.Product;
import com.microblink.internal.country.Country;

import java.util.List;

/**
 * ScanOptions provide additional configuration for performing recognition
 *
 * @see BlinkReceiptSdk
 */
public final class ScanOptions implements Parcelable {
    /**
     * Android uses this CREATOR to rebuild instances from a Parcel and to allocate typed arrays
     * when unparcelling.
     */
    @NonNull
    public static final Creator<ScanOptions> CREATOR = new Creator<ScanOptions>() {
        public ScanOptions createFromParcel(Parcel in) {return new ScanOptions(in);}

        public ScanOptions[] newArray(int size) {return new ScanOptions[size];}
    };

    /**
     * Null unless the builder was given a list, and stored as the same list reference the builder
     * holds, with no copy taken.
     */
    private final List<Product> searchTargets;
    /**
     * Not final because countryCode() replaces a null or empty value with the United States
     * default and keeps it.
     */
    private String countryCode;
    private final MerchantConfiguration merchantConfiguration;
    /**
     * Not final because frameCharacteristics() builds and stores a default when the builder left
     * this null.
     */
    private FrameCharacteristics frameCharacteristics;
    private final EdgeDetectionConfiguration edgeDetectionConfiguration;
    private final boolean logoDetection;
    private final boolean detectDuplicates;
    private final boolean returnVoidedProducts;
    private final boolean validatePromotions;
    private final List<Slug> promotionSlugs;
    private final boolean sensitive;
    private final boolean returnSubProducts;
    private final boolean detectBarcodes;

    /**
     * Each field is assigned straight from the builder, so the two lists are shared with the
     * builder and with any other ScanOptions built from it.
     */
    private ScanOptions(@NonNull Builder builder) {
        this.searchTargets = builder.searchTargets;
        this.countryCode = builder.countryCode;
        this.merchantConfiguration = builder.merchantConfiguration;
        this.frameCharacteristics = builder.frameCharacteristics;
        this.edgeDetectionConfiguration = builder.edgeDetectionConfiguration;
        this.logoDetection = builder.logoDetection;
        this.detectDuplicates = builder.detectDuplicates;
        this.returnVoidedProducts = builder.returnVoidedProducts;
        this.returnSubProducts = builder.returnSubProducts;
        this.validatePromotions = builder.validatePromotions;
        this.promotionSlugs = builder.promotionSlugs;
        this.sensitive = builder.sensitive;
        this.detectBarcodes = builder.detectBarcodes;
    }

    /**
     * Reads in the order writeToParcel writes: search targets, country code, the three nested
     * parcelables, four booleans, promotion slugs, then three more booleans. Reading one field out
     * of place would shift every later read.
     */
    public ScanOptions(@NonNull Parcel in) {
        this.searchTargets = in.createTypedArrayList(Product.CREATOR);
        this.countryCode = in.readString();
        this.merchantConfiguration = in.readParcelable(MerchantConfiguration.class.getClassLoader());
        this.frameCharacteristics = in.readParcelable(FrameCharacteristics.class.getClassLoader());
        this.edgeDetectionConfiguration = in.readParcelable(EdgeDetectionConfiguration.class.getClassLoader());
        // Booleans travel as single bytes, and any nonzero byte reads as true.
        this.logoDetection = in.readByte() != 0;
        this.detectDuplicates = in.readByte() != 0;
        this.returnVoidedProducts = in.readByte() != 0;
        this.validatePromotions = in.readByte() != 0;
        this.promotionSlugs = in.createTypedArrayList(Slug.CREATOR);
        this.sensitive = in.readByte() != 0;
        this.returnSubProducts = in.readByte() != 0;
        this.detectBarcodes = in.readByte() != 0;
    }

    @NonNull
    public static Builder newBuilder() {return new Builder();}

    /**
     * A null or empty code becomes the United States ISO code and is stored. Until this is first
     * called, toString and writeToParcel still see the raw null or empty value.
     */
    @NonNull
    public String countryCode() {
        if (this.countryCode == null || this.countryCode.isEmpty()) {
            this.countryCode = Country.UNITED_STATES.isoCode();
        }

        return this.countryCode;
    }

    @Override
    public int describeContents() {return 0;}

    public boolean detectBarcodes() {
        return this.detectBarcodes;
    }

    public boolean detectDuplicates() {
        return this.detectDuplicates;
    }

    /**
     * @return if edges should be detected
     * @see BlinkReceiptSdk#onDeviceOcr()
     */
    public boolean detectEdges() {
        // True only when on-device OCR is active and an edge configuration exists. The builder
        // starts with a default configuration, so with OCR on this is false only for a null
        // configuration read from a parcel.
        return BlinkReceiptSdk.onDeviceOcr() && edgeDetectionConfiguration() != null;
    }

    /**
     * @return if logos should be detected
     * @see BlinkReceiptSdk#onDeviceOcr()
     */
    public boolean detectLogo() {
        // The logo flag alone is not enough; it counts only while on-device OCR is active.
        return BlinkReceiptSdk.onDeviceOcr() && this.logoDetection;
    }

    public EdgeDetectionConfiguration edgeDetectionConfiguration() {return this.edgeDetectionConfiguration;}

    /**
     * @return if external storage should be used
     * @see FrameCharacteristics#externalStorage()
     */
    public boolean externalStorage() {return frameCharacteristics().externalStorage();}

    /**
     * @return if sensitive data should not be returned
     */
    public boolean filterSensitiveData() {return this.sensitive;}

    /**
     * The builder leaves frame characteristics null unless they are set, so the first read builds
     * a default and caches it. externalStorage() and storeFrames() go through this accessor and so
     * never read null.
     */
    @NonNull
    public FrameCharacteristics frameCharacteristics() {
        if (this.frameCharacteristics == null) {
            this.frameCharacteristics = FrameCharacteristics.newBuilder().build();
        }

        return this.frameCharacteristics;
    }

    public MerchantConfiguration merchantConfiguration() { return this.merchantConfiguration; }

    public List<Slug> promotionSlugs() {
        return this.promotionSlugs;
    }

    public boolean returnSubProducts() {
        return this.returnSubProducts;
    }

    public boolean returnVoidedProducts() {
        return this.returnVoidedProducts;
    }

    public List<Product> searchTargets() {return this.searchTargets;}

    /**
     * @return if frames should be stored
     * @see FrameCharacteristics#storeFrames()
     */
    public boolean storeFrames() {return frameCharacteristics().storeFrames();}

    /**
     * Reads the fields directly, so the country code and frame characteristics can print as null
     * before their accessors supply defaults.
     */
    @NonNull
    @Override
    public String toString() {
        return "ScanOptions{" +
                "searchTargets=" + this.searchTargets +
                ", countryCode='" + this.countryCode + '\'' +
                ", merchantConfiguration=" + this.merchantConfiguration +
                ", frameCharacteristics=" + this.frameCharacteristics +
                ", edgeDetectionConfiguration=" + this.edgeDetectionConfiguration +
                ", logoDetection=" + this.logoDetection +
                ", detectDuplicates=" + this.detectDuplicates +
                ", returnVoidedProducts=" + this.returnVoidedProducts +
                ", returnSubProducts=" + this.returnSubProducts +
                ", validatePromotions=" + this.validatePromotions +
                ", sensitive=" + this.sensitive +
                ", promotionSlugs=" + this.promotionSlugs +
                ", detectBarcodes=" + this.detectBarcodes +
                '}';
    }

    public boolean validatePromotions() {
        return this.validatePromotions;
    }

    /**
     * Write order must match the Parcel constructor. The raw countryCode and frameCharacteristics
     * fields are written, so a null crosses the parcel as null and the receiving side applies the
     * defaults again.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeTypedList(this.searchTargets);
        dest.writeString(this.countryCode);
        dest.writeParcelable(this.merchantConfiguration, flags);
        dest.writeParcelable(this.frameCharacteristics, flags);
        dest.writeParcelable(this.edgeDetectionConfiguration, flags);
        dest.writeByte((byte) (this.logoDetection ? 1 : 0));
        dest.writeByte((byte) (this.detectDuplicates ? 1 : 0));
        dest.writeByte((byte) (this.returnVoidedProducts ? 1 : 0));
        dest.writeByte((byte) (this.validatePromotions ? 1 : 0));
        dest.writeTypedList(this.promotionSlugs);
        dest.writeByte((byte) (this.sensitive ? 1 : 0));
        dest.writeByte((byte) (this.returnSubProducts ? 1 : 0));
        dest.writeByte((byte) (this.detectBarcodes ? 1 : 0));
    }

    /**
     * Mutable staging object whose setters each return this for chaining. build() may be called
     * more than once; every result shares this builder's list references.
     */
    public static final class Builder {
        private List<Product> searchTargets;
        private String countryCode;
        private boolean logoDetection;
        /**
         * Edge and merchant configurations start as default-built objects. Lists, country code and
         * frame characteristics start null, and every flag starts false.
         */
        private EdgeDetectionConfiguration edgeDetectionConfiguration = EdgeDetectionConfiguration.newBuilder().build();
        private MerchantConfiguration merchantConfiguration = MerchantConfiguration.newBuilder().build();
        private FrameCharacteristics frameCharacteristics;
        private boolean detectDuplicates;
        private boolean returnVoidedProducts;
        private boolean returnSubProducts;
        private boolean validatePromotions;
        private List<Slug> promotionSlugs;
        private boolean sensitive;
        private boolean detectBarcodes;

        public Builder() {}

        @NonNull
        public ScanOptions build() {return new ScanOptions(this);}

        @NonNull
        public Builder countryCode(@NonNull String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        @NonNull
        public Builder detectBarcodes(boolean detectBarcodes) {
            this.detectBarcodes = detectBarcodes;
            return this;
        }

        @NonNull
        public Builder detectDuplicates(boolean detectDuplicates) {
            this.detectDuplicates = detectDuplicates;
            return this;
        }

        @NonNull
        public Builder edgeDetectionConfiguration(@NonNull EdgeDetectionConfiguration edgeDetectionConfiguration) {
            this.edgeDetectionConfiguration = edgeDetectionConfiguration;
            return this;
        }

        @NonNull
        public Builder filterSensitiveData(boolean sensitive) {
            this.sensitive = sensitive;
            return this;
        }

        @NonNull
        public Builder frameCharacteristics(@NonNull FrameCharacteristics frameCharacteristics) {
            this.frameCharacteristics = frameCharacteristics;
            return this;
        }

        @NonNull
        public Builder logoDetection(boolean logoDetection) {
            this.logoDetection = logoDetection;
            return this;
        }

        @NonNull
        public Builder merchantConfiguration(@NonNull MerchantConfiguration merchantConfiguration) {
            this.merchantConfiguration = merchantConfiguration;
            return this;
        }

        /**
         * Stored by reference, so later changes to the caller's list show up in every ScanOptions
         * built from this builder.
         */
        @NonNull
        public Builder promotionSlugs(@NonNull List<Slug> promotionSlugs) {
            this.promotionSlugs = promotionSlugs;
            return this;
        }

        @NonNull
        public Builder returnSubProducts(boolean returnSubProducts) {this.returnSubProducts = returnSubProducts;
            return this;
        }

        @NonNull
        public Builder returnVoidedProducts(boolean returnVoidedProducts) {this.returnVoidedProducts = returnVoidedProducts;
            return this;
        }

        @NonNull
        public Builder searchTargets(@NonNull List<Product> targets) {
            this.searchTargets = targets;
            return this;
        }

        @NonNull
        @Override
        public String toString() {
            return "Builder{" +
                    "searchTargets=" + this.searchTargets +
                    ", countryCode='" + this.countryCode + '\'' +
                    ", logoDetection=" + this.logoDetection +
                    ", edgeDetectionConfiguration=" + this.edgeDetectionConfiguration +
                    ", merchantConfiguration=" + this.merchantConfiguration +
                    ", frameCharacteristics=" + this.frameCharacteristics +
                    ", detectDuplicates=" + this.detectDuplicates +
                    ", returnVoidedProducts=" + this.returnVoidedProducts +
                    ", returnSubProducts=" + this.returnSubProducts +
                    ", validatePromotions=" + this.validatePromotions +
                    ", promotionSlugs=" + this.promotionSlugs +
                    ", sensitive=" + this.sensitive +
                    ", detectBarcodes=" + this.detectBarcodes +
                    '}';
        }

        @NonNull
        public Builder validatePromotions(boolean value) {validatePromotions = value;return this;}
    }
}
