// Stand-in (stubs/sdk) for the map's logo widget: keeps its position.
package com.kakao.vectormap;

public final class Logo {
    private int gravity;
    private float x;
    private float y;

    public void setPosition(int gravity, float x, float y) {
        this.gravity = gravity;
        this.x = x;
        this.y = y;
    }

    public int getGravity() {
        return gravity;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
