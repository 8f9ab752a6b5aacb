/*
 * An immutable float rectangle; the constructor stores x, y, width and height as given, with no
 * check that the size is positive.
 */
package com.microblink.internal;

/**
 * A rectangle by its corner and size.
 */
public final class Rectangle {
    private final float x, y, width, height;

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
