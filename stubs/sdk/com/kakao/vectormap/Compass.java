// Stand-in (stubs/sdk) for the map's compass widget: keeps its visibility and position.
package com.kakao.vectormap;

public final class Compass {
    private boolean visible;
    private int gravity;
    private float x;
    private float y;

    /**
     * This only sets a flag, whereas the SDK draws the compass on the map.
     */
    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    public boolean isVisible() {
        return visible;
    }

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
