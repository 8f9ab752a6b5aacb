/*
 * Maps each screen identifier to the string tag used to label fragments.
 */
package com.teltelin.answer.utils

enum class FragmentTags(val tag: String) {
    SURVEY("SURVEY"),
    ABOUT("ABOUT"),
    DAILYPOLL("DAILYPOLL"),
    REWARDS("REWARDS"),
    RECENT("RECENT"),
    WebpageConstant("Webpage_contant"),
}
