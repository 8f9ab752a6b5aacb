package com.ralrelix.internal.orders;

/**
 * The place where a pickup is placed, as PickupListener.onPickupPlaced hands it on. Nothing reads a
 * member of it yet.
 */
public class PickupPlace {
}
