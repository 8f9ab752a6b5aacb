/*
 * The contract for finding logos in a bitmap and for looking up a detected logo name's banner id
 * and friendly name; channel maps an id to a channel and may yield null.
 */
package com.microblink.internal.logo;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.LogoResult;

import java.util.ArrayList;

/**
 * Logo detection on a frame, and the merchant table's data for a detected logo.
 */
interface LogoService {
    int bannerId(@NonNull String name);

    @Nullable
    String channel(@Nullable String id);

    @NonNull
    ArrayList<LogoResult> detection(@NonNull Bitmap bitmap);

    @Nullable
    String friendlyName(@NonNull String name);
}
