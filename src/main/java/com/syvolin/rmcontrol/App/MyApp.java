/*
 * Turns face-tracking results into on-screen actions through a draggable floating face icon, and
 * owns app-wide setup, activity tracking and a small red overlay window. The face service reports
 * each tracked frame to startFaceMethod; faceMethod turns a landmark's movement between frames
 * into a ChangeFloatXY event, and the main-thread handler for that event moves the icon, swaps its
 * open/closed image and starts worker threads that run the user's bound gesture through
 * ActionAsSDK. Other EventBus handlers build, show, hide, resize and fade the icon and show
 * toasts; they receive events only after startInit has registered this object. onCreate runs setup
 * only in the main process, so the static context and instance stay null in any other process.
 */
package com.syvolin.rmcontrol.App;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.SDK.GoldSDK;
import com.arcsoft.facerecognition.AFR_FSDKFace;
import com.bumptech.glide.Glide;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.qq.e.comm.managers.GDTADManager;
import com.stmapi.DetecterService;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.syvolin.intentsdklibrary.Bean.TextBean;
import com.syvolin.intentsdklibrary.SDK.Action.Accessibility;
import com.syvolin.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.syvolin.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.syvolin.intentsdklibrary.SDK.SDK;
import com.syvolin.ocrlibrary.OCRSDK;
import com.syvolin.rmcontrol.AD.SDK.ADSDK;
import com.syvolin.rmcontrol.Bean.ChangeFloatXY;
import com.syvolin.rmcontrol.Bean.InitFloatBean;
import com.syvolin.rmcontrol.Bean.MyToastBean;
import com.syvolin.rmcontrol.Bean.SetFloatBean;
import com.syvolin.rmcontrol.OCR.OCRUtils;
import com.syvolin.rmcontrol.R;
import com.syvolin.rmcontrol.Util.ClickUtils;
import com.syvolin.rmcontrol.Util.DataUtil;
import com.syvolin.rmcontrol.Util.DpUtil;
import com.syvolin.rmcontrol.Util.FloatManager;
import com.syvolin.rmcontrol.Util.LogUtil;
import com.syvolin.rmcontrol.Util.StateBarUtil;
import com.syvolin.rmcontrol.Util.TimeUtils;
import com.syvolin.rmcontrol.Util.ToastUtil;
import com.syvolin.rmcontrol.View.MonitorView;
import com.syvolin.screenshortlibrary.ShortCutSDK;
import com.yhao.floatwindow.ChangViewBean;
import com.yhao.floatwindow.FloatUtil;
import com.yhao.floatwindow.FloatWindow;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends Application {
    private static final String TAG = "MyApp";
    /**
     * app上下文
     */
    private static Context mContext;
    /**
     * Android应用程序窗口管理器
     */
    private WindowManager mWindowManager;
    /**
     * 应用程序窗口监控
     */
    private MonitorView mMonitorView;
    /**
     * Activities added and removed by their own callers; exit() finishes every entry still in it.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    /**
     * Screen size in pixels, filled by setWidthAndHeight during startInit and 0 before it; used to
     * clamp the icon's position and to set the swipe threshold in judeMove.
     */
    public static int mWidth;
    public static int mHeight;
    private long exitTime = 0;
    private long mExitTime;
    /**
     * Set only in onCreate and only in the main process, so getInstance returns null elsewhere.
     */
    private static MyApp instance;


    /**
     * Runs only light setup; the heavy SDK setup is left to startInit, which needs mContext to be
     * set here first.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The process name is compared with the package name, so secondary processes such as
        // ":service" skip setup, and an unknown name ("" from getCurProcessName) skips it too.
        if (getCurProcessName(this).equals(getPackageName())) {
            instance = this;
            mContext = getApplicationContext();
            // Must run before anything that would trigger the platform's hidden-API warning
            // dialog.
            closeAndroidPDialog();
            UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "tencent");
        }
    }

    /**
     * Call once after onCreate in the main process: OCRSDK gets its context from getContext(), and
     * a second call would register this subscriber twice, which EventBus rejects with an
     * exception.
     */
    public void startInit() {
        resolveProvideFile();
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APPID", false);
        setWidthAndHeight();
        // From here on the @Subscribe methods below receive events; before this, posted events
        // reach no handler in this class.
        EventBus.getDefault().register(this);
        GDTADManager.getInstance().initWith(this, ADSDK.G_APPID);
        GoldSDK.getInstance().initFaceLib(this);
        GoldSDK.getInstance().configFaceLib(this, false, 10, 3);

        //初始化友盟APPKEY
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng_channel", UMConfigure.DEVICE_TYPE_PHONE, "");
        //设置页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);
        OCRSDK.getInstance().init(getContext());
    }

    /**
     * Scans the running processes for the one whose pid matches this process and returns its name,
     * or "" when no entry matches.
     */
    private String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * Replaces the StrictMode VM policy with the one built from this builder; the build happens
     * before the detect call, so the installed policy is the builder's state at that moment.
     */
    private void resolveProvideFile() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Reads the default display once; a later rotation or size change is not picked up.
     */
    private void setWidthAndHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }

    public static MyApp getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    //遍历所有Activity并finish
    public void exit() {
        // System.exit ends the process after the loop, so nothing after exit() runs; an exception
        // from finish() skips the exit and is only printed.
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private Handler mHandler = new Handler();

    private Thread mThread;

    private ImageView mImageView;
    private ImageView mHandView;
    /**
     * Shows a Toasty toast whose style follows the bean's type; a type outside the four cases
     * shows nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyToastBean bean) {
        String value=bean.getValue();
        switch (bean.getTyEum()){
            case ERR:
                Toasty.error(getContext(),value).show();
                break;
            case INFO:
                Toasty.normal(getContext(), value).show();
                break;
            case WARNING:
                Toasty.warning(getContext(), value).show();
                break;
            case SUCCESS:
                Toasty.success(getContext(), value).show();
                break;
        }

    }

    /**
     * Only the face type is handled. Show turns edit mode on and shows the "actionView" window, or
     * asks for it to be built when it does not exist yet; hide turns edit mode off and hides an
     * existing window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetFloatBean setFloatBean) {
        InitFloatBean.FloatType floatType = setFloatBean.getFloatType();
        if (setFloatBean.isShow()) {
            switch (floatType) {
                case face:
                    FloatUtil.setEdit(true);
                    if (FloatWindow.get("actionView") != null) {
                        FloatWindow.get("actionView").show();
                    } else {
                        // The build handler is reached on the main thread as a separate event, so
                        // the window exists only after that handler runs.
                        EventBus.getDefault().post(new InitFloatBean(floatType));
                    }
                    break;
            }
        } else {
            switch (floatType) {
                case face:
                    FloatUtil.setEdit(false);
                    if (FloatWindow.get("actionView") != null) {
                        FloatWindow.get("actionView").hide();
                    }

                    break;
            }

        }
    }

    /**
     * Rebuilds the face window for the face type; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InitFloatBean initFloatBean) {
        switch (initFloatBean.getFloatType()) {
            case face:
                setFaceFloatView();
                break;
        }

    }

    /**
     * Builds the "actionView" floating window from the action layout, keeps its image in
     * mImageView for later image swaps and alpha changes, and leaves the window hidden with the
     * stored alpha applied.
     */
    private void setFaceFloatView() {
        try {
            // Destroying first lets the tag be reused, so a repeat build replaces the old window
            // instead of adding a second one.
            FloatWindow.destroy("actionView");
            int side = getFloatPointWidth();
            Log.d(TAG, "dip2px:" + side);
            View actionLayout = View.inflate(getContext(), R.layout.layout_action, null);
            mImageView = actionLayout.findViewById(R.id.id_float);
            FloatWindow
                    .with(getApplicationContext())
                    .setView(actionLayout)
                    .setTag("actionView")
                    .setWidth(side)                               //设置控件宽高
                    .setHeight(side)
                    .setMoveType(3)
                    .setDesktopShow(true)
                    .setMoveStyle(500, new AccelerateInterpolator())
                    .build();
            // The new window starts hidden; showing it is left to a later SetFloatBean event.
            FloatManager.hide(InitFloatBean.FloatType.face);
            setAlph();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Converts the stored size setting to a square side in pixels at half its dp value.
     */
    private int getFloatPointWidth() {
        int floatBig = FloatUtil.getFloatBig(this);
        // Integer math truncates: 120 gives 60 dp, 33 gives 1650 / 100 = 16 dp.
        floatBig = 50 * floatBig / 100;
        int side = DpUtil.dip2px(this, floatBig);
        Log.d(TAG, "width00:" + side);
        return side;
    }

    /**
     * Reacts to settings changes: "actionViewBig" resizes the face window and "actionViewAlph"
     * reapplies its transparency. A missing window or a null name throws, which the catch prints
     * and ignores.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangViewBean changViewBean) {
        try {
            String viewName = changViewBean.getViewName();
            switch (viewName) {
                case "actionViewBig":
                    FloatWindow.get("actionView").updateSize(getFloatPointWidth(), getFloatPointWidth());
                    break;
                case "actionViewAlph":
                    setAlph();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies the stored transparency percent to the face image, rounded to one decimal place.
     */
    private void setAlph() {
        int floatAlaph = FloatUtil.getFloatAlaph(getContext());
        // Locale.US keeps '.' as the decimal mark so Float.parseFloat can read the text; for
        // example 42 gives 0.42, formatted as "0.4".
        DecimalFormat format = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        Float aFloat = Float.parseFloat(format.format((float) floatAlaph / 100));
        if (mImageView != null) {
            mImageView.setAlpha(aFloat);
        }
    }

    /**
     * Last face landmark position; -1/-1 means no frame has been seen yet, so the next frame only
     * sets a baseline.
     */
    private int mLastX = -1, mLastY = -1;

    /**
     * Mouth state from the last event, so an action fires once on each closed-to-open change
     * rather than on every open frame.
     */
    private boolean mMouthOpen;


    /**
     * Runs on the main thread for each face-frame delta. A newly opened mouth swaps the icon image
     * and starts a worker that performs the bound action; a closed mouth restores the closed
     * image. After that, a large enough delta moves the icon and may trigger a swipe.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeFloatXY changeFloatXY) {
        if (changeFloatXY.isOpen()) {
            // While the mouth stays open nothing repeats; a closed frame must come first to re-arm
            // this branch.
            if (!mMouthOpen) {
                Log.d(TAG, "changeFloatXY.isOpen():" + changeFloatXY.isOpen());
                mMouthOpen = true;

                if (DataUtil.getShowVoice(getContext())) {
                    ClickUtils.showVoice(getContext());
                }
                Glide.with(getContext())
                        .load(R.drawable.face_open)
                        .into(mImageView);
                // Tap point is the window's top-left plus 50 px each way, with the status bar
                // height added to y; for example a window at (300, 400) with a 60 px status bar
                // taps (350, 510).
                int x = FloatWindow.get("actionView").getX() + 50;
                int y = FloatWindow.get("actionView").getY() + 50 + StateBarUtil.getStatusBarHeight(getContext());


                // Gestures and the sleeps in clearMethod run here so the main thread is never
                // blocked; mThread keeps only the latest worker and nothing waits for it.
                mThread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        Log.d(TAG, "changeFloatXY.isOpen():开始点击");
                        ActionAsSDK.getInstance().init(getContext());
                        SDK.isRunning = true;
                        String bindType = DataUtil.getBindType(getContext());
                        // An unrecognised or empty bind type matches no case, so nothing runs.
                        switch (bindType) {
                            case "click":
                                // checkAs returning true means the accessibility service is off;
                                // return ends this worker without acting.
                                if (checkAs()) return;
                                ActionAsSDK.getInstance().clickXY(x, y);
                                break;
                            case "back":
                                if (checkAs()) return;
                                ActionAsSDK.getInstance().performAction(Accessibility.ActionType.ActionBack);
                                break;
                            case "left":
                                if (checkAs()) return;
                                ActionAsSDK.getInstance().swipeLeft(300);
                                break;
                            case "right":
                                if (checkAs()) return;
                                ActionAsSDK.getInstance().swipeRight(300);
                                break;
                            case "up":
                                if (checkAs()) return;
                                ActionAsSDK.getInstance().swipeUp(300);
                                break;
                            case "down":
                                if (checkAs()) return;
                                ActionAsSDK.getInstance().swipeDown(300);
                                break;
                            case "home":
                                if (checkAs()) return;
                                ActionAsSDK.getInstance().performAction(Accessibility.ActionType.ActionHome);
                                break;
                            case "double_click":
                                if (checkAs()) return;
                                ActionAsSDK.getInstance().doubleClickXY(x, y);
                                break;
                            case "long_click":
                                if (checkAs()) return;
                                ActionAsSDK.getInstance().longClickXY(x, y);
                                break;
                            case "lock":
                                if (checkAs()) return;
                                ActionAsSDK.getInstance().performAction(Accessibility.ActionType.ActionLockScreen);
                                break;
                            case "long_power":
                                if (checkAs()) return;
                                ActionAsSDK.getInstance().performAction(Accessibility.ActionType.ActionLongPressPower);
                                break;
                            case "clear":
                                if (checkAs()) return;
                                clearMethod();
                                break;
                            case "cut_full":
                                // The screenshot branches skip the accessibility check and share
                                // the saved image through a chooser when the capture calls back.
                                ShortCutSDK.getInstance().cutFull(getContext(), TimeUtils.createID(), new ShortCutSDK.OnCutFullListener() {
                                    @Override
                                    public void result(boolean complete, String path) {
                                        Uri imageUri = Uri.fromFile(new File(path));
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                        shareIntent.setType("image/*");
                                        Intent intent = Intent.createChooser(shareIntent, "分享图片");
                                        // Needed because the chooser is started from the
                                        // application context, not from an Activity.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case "cut_rect":
                                ShortCutSDK.getInstance().cutByRect(getContext(), TimeUtils.createID(), new ShortCutSDK.OnCutRectListener() {
                                    @Override
                                    public void result(boolean complete, String path) {
                                        Uri imageUri = Uri.fromFile(new File(path));
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                        shareIntent.setType("image/*");
                                        Intent intent = Intent.createChooser(shareIntent, "分享图片");
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                });

                                break;
                            case "ocr":
                                OCRUtils.cutImg();
                                break;
                        }


                    }
                };
                mThread.start();

            }

        } else {
            if (mMouthOpen) {
                mMouthOpen = false;
                Glide.with(getContext())
                        .load(R.drawable.face_close)
                        .into(mImageView);
            }

        }


        // The face delta is scaled by 10 and must exceed 30 on either axis, so a raw move of at
        // least 4 points counts; for example a raw (5, -1) becomes (50, -10) and passes.
        int x = changeFloatXY.getX();
        int y = changeFloatXY.getY();
        x = x * 10;
        y = y * 10;
        // With auto-move on, the swipe check runs first and still happens when the icon is locked
        // in place.
        if (Math.abs(x) > 30 || Math.abs(y) > 30) {
            if (DataUtil.getAutoMove(getContext())) {
                judeMove(x, y);
            }
            // A locked icon keeps its position, so the return skips only the position update
            // below.
            boolean lock = DataUtil.getLockFloatFace(getContext());
            if (lock) return;
            int nowX = FloatWindow.get("actionView").getX();
            int nowY = FloatWindow.get("actionView").getY();
            nowX = nowX + x;
            nowY = nowY + y;
            // Clamps to the screen, reserving 100 px on the right and bottom; a top overflow snaps
            // to just below the status bar.
            if (nowX <= 0) nowX = 0;
            if (nowX >= mWidth - 100) nowX = mWidth - 100;
            if (nowY <= 0) nowY = StateBarUtil.getStatusBarHeight(getContext());
            if (nowY >= mHeight - 100) nowY = mHeight - 100;
            Log.d(TAG, "位置更新111111：" + nowX + ":" + nowY);
            // A second clamp pass: x pushed to 0 above ends at 50, so the left limit is really 50;
            // for example nowX = -20 becomes 0, then 50.
            if (nowX <= 0) nowX = 50;
            if (nowX >= mWidth) nowX = mWidth - 50;
            if (nowY <= 0) nowY = 50;
            if (nowY >= mHeight) nowY = mHeight - 50;
            FloatWindow.get("actionView").updateX(nowX);
            FloatWindow.get("actionView").updateY(nowY);
        }


    }

    /**
     * Returns true, after warning the user and opening the accessibility settings, when the
     * accessibility service is not enabled.
     */
    private boolean checkAs() {
        if (!ActionAsSDK.getInstance().checkAs(getContext())) {
            ToastUtil.warning("请先打开无障碍！");
            ActionNormalSDK.getInstance().gotoAssibilityPermissionSetting(getContext());
            return true;
        }
        return false;
    }

    /**
     * Goes Home, opens Recents, taps the first view matched by "clear" if one is found, then
     * waits; the fixed sleeps give each screen time to appear and must run off the main thread.
     */
    private void clearMethod() {
        try {
            ActionAsSDK.getInstance().performAction(Accessibility.ActionType.ActionHome);
            Thread.sleep(2000);
            ActionAsSDK.getInstance().performAction(Accessibility.ActionType.ActionRecent);
            Thread.sleep(2000);
            // An empty or null result skips the tap, leaving only the waits.
            List<TextBean> clear = ActionAsSDK.getInstance().clickViewIDByLike("clear");
            if (clear != null && clear.size() > 0) {
                ActionAsSDK.getInstance().clickXY(clear.get(0).getClickX(), clear.get(0).getClickY());
                Thread.sleep(3000);
            }

            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns a large scaled delta into one swipe in the main direction of travel, on its own
     * thread.
     */
    private void judeMove(final int x0, final int y0) {
        mThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Threshold is a tenth of the screen: on a 1080 px wide screen a scaled x of 50
                // does nothing and 110 (a raw move of 11) swipes.
                int temX = mWidth / 10;
                int temY = mHeight / 10;
                if (Math.abs(x0) >= temX || Math.abs(y0) >= temY) {
                    Log.d(TAG, "changeFloatXY.isOpen():开始滑动");
                    ActionAsSDK.getInstance().init(getContext());
                    SDK.isRunning = true;
                    // Ties go to the horizontal swipe; positive x swipes right and positive y
                    // swipes down.
                    if (Math.abs(x0) >= Math.abs(y0)) {
                        if (x0 > 0) {
                            ActionAsSDK.getInstance().swipeRight(300);
                        } else {
                            ActionAsSDK.getInstance().swipeLeft(300);
                        }
                    } else {
                        if (y0 > 0) {
                            ActionAsSDK.getInstance().swipeDown(300);
                        } else {
                            ActionAsSDK.getInstance().swipeUp(300);
                        }
                    }
                }
            }
        };
        mThread.start();
    }


    /**
     * Uses reflection on framework internals; each try block fails on its own, and a failure is
     * only printed.
     */
    private void closeAndroidPDialog() {
        Class aClass = null;
        try {
            aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            // Setting this ActivityThread flag to true marks the hidden-API warning as already
            // shown, so the platform skips that dialog.
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开人脸
     */
    public void startFace() {

        // Asks for the camera permission; granted shows the face window and starts tracking,
        // denied warns and opens this app's settings page.
        Acp
                .getInstance(mContext)
                .request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.CAMERA)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                FloatManager.show(InitFloatBean.FloatType.face);
                                startFaceMethod();
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                ToastUtil.warning("缺少必要权限");
                                Toast.makeText(mContext, R.string.dfa, Toast.LENGTH_LONG).show();
                                // FLAG_ACTIVITY_NEW_TASK is needed because mContext is the
                                // application context, not an Activity.
                                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                localIntent.setData(Uri.parse("package:" + mContext.getPackageName()));
                                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(localIntent);
                            }
                        });

    }

    /**
     * Starts the face service; each frame's callback feeds only frames marked as cropping into
     * faceMethod, which turns them into movement events.
     */
    private void startFaceMethod() {
        DataUtil.isStartHead = true;
        GoldSDK.getInstance()
                .startFaceService(new DetecterService.TrackCallBack() {
                    @Override
                    public void onResult(boolean mIsCropping, boolean hasError, AFR_FSDKFace face, String faceInfo, String faceError, boolean leftOrRight, boolean mouthOpen, boolean leftEyeOpen, boolean rightEyeOpen,
                                         boolean brow, boolean blink, String mCurBabyId, String mCurBabyNam, PointF facePoint0,
                                         PointF facePoint1,
                                         PointF facePoint2,
                                         PointF facePoint3,
                                         PointF facePoint4) {
                        // Frames not marked as cropping are dropped, so neither the mouth state
                        // nor the baseline position changes for them.
                        if (mIsCropping) {
                            faceMethod(mouthOpen, facePoint2);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        // 201 is only logged; 202 also sends the user to the overlay permission
                        // settings; other codes are ignored.
                        if (errorCode == 201) {
                            LogUtil.d(TAG, "onError: 上下文未初始化");

                        } else if (errorCode == 202) {
                            LogUtil.d(TAG, "onError: 未申请悬浮圈权限");
                            ToastUtil.err("未申请悬浮圈权限");
                            ActionNormalSDK.getInstance().gotoFloatPermissionSetting(mContext);
                        }
                    }
                });
    }

    /**
     * Hides the face window and stops the service; mLastX/mLastY keep their values, so the first
     * frame after a restart is measured against the old position.
     */
    public void stopFace() {
        ToastUtil.success("关闭成功！");
        FloatManager.hide(InitFloatBean.FloatType.face);
        GoldSDK.getInstance().stopFaceService();
    }

    /**
     * Uses landmark point 2 as the tracked position and posts the change since the previous frame;
     * the main-thread handler then acts on it.
     */
    private void faceMethod(boolean mouthOpen, PointF facePoint2) {
        if (facePoint2 == null) return;
        int x = (int) facePoint2.x;
        int y = (int) facePoint2.y;
        // First frame only stores the baseline and posts nothing, so the mouth state on that frame
        // is not reported.
        if (mLastX == -1 && mLastY == -1) {

            mLastX = x;
            mLastY = y;
        } else {
            // For example a point moving from (200, 300) to (205, 298) posts a delta of (5, -2).
            int x0 = x - mLastX;
            int y0 = y - mLastY;


            ChangeFloatXY changeFloatXY = new ChangeFloatXY(mouthOpen, x0, y0);
            EventBus.getDefault().post(changeFloatXY);
            mLastX = x;
            mLastY = y;
        }
    }


    /**
     * 显示监控悬浮窗，点击后隐藏
     */
    public void showWindow() {
        // Shows a 100x100 red overlay at (200, 200) that removes itself when tapped.
        try {
            // The window manager and view are created once and reused, so a later call re-adds the
            // same view.
            if (mWindowManager == null) {
                mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Service.WINDOW_SERVICE);
                mMonitorView = new MonitorView(mContext);
            }
            mMonitorView.setBackgroundColor(Color.RED);
            mMonitorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideWindow();
                }
            });
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.format = PixelFormat.RGBA_8888;
            // Not touch-modal: touches outside the small square go to the windows behind it.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                lp.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            lp.gravity = Gravity.START | Gravity.TOP;
            lp.x = 200;
            lp.y = 200;
            lp.width = 100;
            lp.height = 100;
            // Adding a view that is already attached throws; the catch prints it and leaves the
            // existing overlay in place.
            mWindowManager.addView(mMonitorView, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏监控悬浮窗
     */
    public void hideWindow() {
        // Removing a view that is not attached throws; the catch prints it, so calling this twice
        // is harmless.
        if (mWindowManager != null) {
            try {
                mWindowManager.removeView(mMonitorView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs when the received intent carries the volume-changed action and ignores every other
     * action.
     */
    private class VolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {
                Log.d(TAG, "VOLUME_CHANGED_ACTION");
            }
        }
    }
}
