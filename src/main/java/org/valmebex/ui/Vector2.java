/*
 * Mutable float 2D vector; normalize divides both components by the length in place and returns
 * itself.
 */
package org.valmebex.ui;

class Vector2 {

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y);
    }

    public Vector2 normalize() {
        float len = length();
        x /= len;
        y /= len;
        return this;
    }

    public float x, y;
}
