package com.ralrelix.internal.cache;

/** An entry of an EntryCache. */
public class CacheEntry {
}
