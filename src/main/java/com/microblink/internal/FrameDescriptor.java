/*
 * Records what is known of one stored frame and round-trips it through the file name. fileName
 * writes the fields in a fixed order and parse reads them back in that order, so the two must
 * change together. The index is set separately, through the chained index setter, before a name is
 * built.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.FrameCharacteristics;
import com.microblink.logcat.LogcatManager;

import java.io.File;
import java.util.Locale;

/**
 * What is known of a stored frame, kept in its file name:
 * receiptId_type_width_height_blurScore_blurry_receipt_screen_index, then the extension.
 */
public final class FrameDescriptor {
    private final String type;
    private final int height;
    private final int width;
    private final int blurScore;
    private final boolean blurry;
    private final boolean receipt;
    private final boolean screen;
    private final String receiptId;
    /**
     * Stays -1 until index(int) is called; parse always sets it from the name.
     */
    private int index = -1;

    public FrameDescriptor(String type, int height, int width, int blurScore, boolean blurry, boolean receipt, boolean screen, String receiptId) {
        this.type = type;
        this.height = height;
        this.width = width;
        this.blurScore = blurScore;
        this.blurry = blurry;
        this.receipt = receipt;
        this.screen = screen;
        this.receiptId = receiptId;
    }

    /**
     * The descriptor a file was stored under, or null when its name is not one.
     */
    @Nullable
    public static FrameDescriptor parse(@NonNull final File file) {
        try {
            final String name = file.getName();
            // A name without a dot makes substring throw, which the catch turns into null; an id
            // or type that holds an underscore changes the part count and is rejected too.
            final String[] parts = name.substring(0, name.lastIndexOf('.')).split("_");
            if (parts.length != 9) {
                return null;
            }
            // The name holds width before height while the constructor takes height first, hence
            // parts[3] then parts[2]. A non-numeric part throws and gives null, and any flag other
            // than true reads as false.
            return new FrameDescriptor(parts[1], Integer.parseInt(parts[3]), Integer.parseInt(parts[2]), Integer.parseInt(parts[4]),
                    Boolean.parseBoolean(parts[5]), Boolean.parseBoolean(parts[6]), Boolean.parseBoolean(parts[7]), parts[0])
                    .index(Integer.parseInt(parts[8]));
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            return null;
        }
    }

    @NonNull
    public String fileName(@NonNull final FrameCharacteristics characteristics) {
        // Receipt id r1, type t, 1080 by 1920, blur 42, flags false, true, false and index 3 give
        // r1_t_1080_1920_42_false_true_false_3 followed by the extension.
        return String.format(Locale.US, "%s_%s_%d_%d_%d_%b_%b_%b_%d%s", receiptId, type, width, height, blurScore,
                blurry, receipt, screen, index, characteristics.toExtension());
    }

    public int index() {
        return index;
    }

    @NonNull
    public FrameDescriptor index(final int index) {
        this.index = index;
        return this;
    }

    public int blurScore() {
        return blurScore;
    }

    public String receiptId() {
        return receiptId;
    }

    public boolean blurry() {
        return blurry;
    }

    public boolean isScreen() {
        return screen;
    }

    public boolean receipt() {
        return receipt;
    }

    @NonNull
    @Override
    public String toString() {
        return "FrameDescriptor{" + fileName(FrameCharacteristics.newBuilder().build()) + '}';
    }
}
