/*
 * Wraps raw cookie text. parse keeps the trimmed name and the text before any second '=', so "a =
 * b=c" becomes "a=b;".
 */
package com.microblink.core.internal

@JvmInline
internal value class Cookie(val data: String) {
    companion object {
        fun parse(str: String): Cookie? {
            val splitData = str.split("=")
            return if (splitData.size < 2) {
                null
            } else {
                Cookie("${splitData[0].trim()}=${splitData[1].trim()};")
            }
        }
    }
}
