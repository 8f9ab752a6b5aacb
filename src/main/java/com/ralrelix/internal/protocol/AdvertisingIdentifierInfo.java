package com.ralrelix.internal.protocol;

/** The advertising id as the proximity SDK's protocol carries it. */
public class AdvertisingIdentifierInfo {
}
