package com.ralrelix.proguard;

/**
 * Marks a class of the proximity SDK's public surface, whose names shrinking keeps.
 */
public interface Keep {
}
