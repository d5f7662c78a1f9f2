package com.syvolin.rmcontrol.Bean;

/**
 * The face's move between two tracked frames and whether the mouth is open.
 */
public class ChangeFloatXY {
    private boolean open;
    private int x;
    private int y;

    public ChangeFloatXY(boolean open, int x, int y) {
        this.open = open;
        this.x = x;
        this.y = y;
    }

    public boolean isOpen() {
        return open;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
