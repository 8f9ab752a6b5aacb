package com.ralrelix.internal.protocol;

/**
 * The server's reply to a pickup's state change; the SDK reads nothing of it.
 */
public class OrderRestResponse {
}
