// Stand-in for the FloatWindow library's event naming the float window property that changed.
package com.yhao.floatwindow;

public class ChangViewBean {
    private final String mViewName;

    public ChangViewBean(String viewName) {
        mViewName = viewName;
    }

    public String getViewName() {
        return mViewName;
    }
}
