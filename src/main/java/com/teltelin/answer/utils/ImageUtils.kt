/*
 * Glide ties each request to the given context's lifecycle. The image reaches imageView
 * asynchronously, after loadImage has returned.
 */
package com.teltelin.answer.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads images from the web into the screens' image views.
 */
object ImageUtils {

    /** Loads the image at url into imageView; nothing is loaded without a context or a url. */
    fun loadImage(context: Context?, url: String?, imageView: ImageView) {
        // An early return leaves whatever imageView already shows, and does not clear it.
        if (context == null || url.isNullOrEmpty()) return
        Glide.with(context).load(url).into(imageView)
    }
}
