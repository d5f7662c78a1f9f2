// Stand-in for the FloatWindow library, which no registry serves: an overlay window put on
// screen through WindowManager, kept under its tag; with a move type other than 0 it can be
// dragged while FloatUtil's edit flag is on, and it then slides to the nearer side edge.
package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow {
    private static final Map<String, FloatWindow> sWindows = new HashMap<>();
    private final WindowManager mWindowManager;
    private final View mView;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private boolean mShowing;

    private FloatWindow(Builder builder) {
        mWindowManager = (WindowManager) builder.mContext.getSystemService(Context.WINDOW_SERVICE);
        mView = builder.mView;
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mParams.format = PixelFormat.RGBA_8888;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.width = builder.mWidth;
        mParams.height = builder.mHeight;
        if (builder.mMoveType != 0) {
            drag(builder.mDuration, builder.mInterpolator);
        }
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static FloatWindow get(String tag) {
        return sWindows.get(tag);
    }

    public static void destroy(String tag) {
        FloatWindow window = sWindows.remove(tag);
        if (window != null) window.hide();
    }

    public void show() {
        if (!mShowing) {
            mWindowManager.addView(mView, mParams);
            mShowing = true;
        }
    }

    public void hide() {
        if (mShowing) {
            mWindowManager.removeView(mView);
            mShowing = false;
        }
    }

    public int getX() {
        return mParams.x;
    }

    public int getY() {
        return mParams.y;
    }

    public void updateX(int x) {
        mParams.x = x;
        update();
    }

    public void updateY(int y) {
        mParams.y = y;
        update();
    }

    public void updateSize(int width, int height) {
        mParams.width = width;
        mParams.height = height;
        update();
    }

    private void update() {
        if (mShowing) mWindowManager.updateViewLayout(mView, mParams);
    }

    private void drag(final long duration, final TimeInterpolator interpolator) {
        mView.setOnTouchListener(new View.OnTouchListener() {
            private float mLastX, mLastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!FloatUtil.isEdit()) return false;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        mParams.x += (int) (event.getRawX() - mLastX);
                        mParams.y += (int) (event.getRawY() - mLastY);
                        update();
                        break;
                    case MotionEvent.ACTION_UP:
                        int screen = v.getResources().getDisplayMetrics().widthPixels;
                        int edge = mParams.x + mParams.width / 2 < screen / 2 ? 0 : screen - mParams.width;
                        ValueAnimator animator = ValueAnimator.ofInt(mParams.x, edge).setDuration(duration);
                        animator.setInterpolator(interpolator);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                updateX((Integer) animation.getAnimatedValue());
                            }
                        });
                        animator.start();
                        break;
                }
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                return true;
            }
        });
    }

    public static class Builder {
        private final Context mContext;
        private View mView;
        private String mTag = "default_float_window_tag";
        private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mMoveType;
        private long mDuration;
        private TimeInterpolator mInterpolator;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setMoveType(int moveType) {
            mMoveType = moveType;
            return this;
        }

        /**
         * An overlay window shows over other apps and the desktop alike, so nothing is kept.
         */
        public Builder setDesktopShow(boolean show) {
            return this;
        }

        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            mDuration = duration;
            mInterpolator = interpolator;
            return this;
        }

        public void build() {
            sWindows.put(mTag, new FloatWindow(this));
        }
    }
}
