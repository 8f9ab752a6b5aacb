/*
 * A place known only by its identifier string, set once at construction and read by Visit.
 */
package com.ralrelix.android;

/**
 * A place whose visits are detected.
 */
public class Place {
    private String identifier;

    public Place(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
