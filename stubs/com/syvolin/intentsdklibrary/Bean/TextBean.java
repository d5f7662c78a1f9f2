// Stand-in for the maker's intent SDK: the centre of a view found on screen.
package com.syvolin.intentsdklibrary.Bean;

public class TextBean {
    private final int mClickX;
    private final int mClickY;

    public TextBean(int clickX, int clickY) {
        mClickX = clickX;
        mClickY = clickY;
    }

    public int getClickX() {
        return mClickX;
    }

    public int getClickY() {
        return mClickY;
    }
}
