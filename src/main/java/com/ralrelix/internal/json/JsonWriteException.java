package com.ralrelix.internal.json;

/** A value that could not be written as JSON. */
public class JsonWriteException extends Exception {
}
