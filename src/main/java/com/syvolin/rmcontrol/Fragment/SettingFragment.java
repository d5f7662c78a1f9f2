/*
 * Runs the settings screen: onCreateView inflates and binds the layout, shows the phone model and
 * device code, and shows or hides the service-agreement and support rows according to
 * DataUtil.isGDT. onResume refreshes the version label and the avatar each time the screen returns
 * to the front. Every bound click ends in onViewClicked, which branches on the view id to the
 * mail, share, update, web page, permission and exit actions. The avatar is a chain: setUserImg
 * starts a gallery pick (request 1001) or, once camera permission is granted, a capture into
 * userImg.jpg (request 1008). onActivityResult then sends that image to UCrop, which writes a
 * square crop back to userImg.jpg for showUserImg to read.
 */
package com.syvolin.rmcontrol.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tencent.bugly.beta.Beta;
import com.syvolin.rmcontrol.AD.SDK.ADSDK;
import com.syvolin.rmcontrol.Activity.PermissionActivity;
import com.syvolin.rmcontrol.Activity.WebViewActivity;
import com.syvolin.rmcontrol.App.MyApp;
import com.syvolin.rmcontrol.R;
import com.syvolin.rmcontrol.Util.ClickUtils;
import com.syvolin.rmcontrol.Util.DataUtil;
import com.syvolin.rmcontrol.Util.EditDialogUtil;
import com.syvolin.rmcontrol.Util.LayoutDialogUtil;
import com.syvolin.rmcontrol.Util.PhoneUtil;
import com.syvolin.rmcontrol.Util.StateBarUtil;
import com.syvolin.rmcontrol.Util.ToastUtil;
import com.yalantis.ucrop.UCrop;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen showing the device name and code, the avatar, feedback mail, sharing, the update
 * check, the policy pages and exit. mContext comes from the one-argument constructor, or is the
 * host Activity when the system recreates the fragment through the no-argument one. It must be an
 * Activity, because it is cast to Activity for the status bar padding and for starting the crop
 * screen.
 */
@SuppressLint("ValidFragment")
public class SettingFragment extends Fragment {
    private static final String TAG = SettingFragment.class.getSimpleName();
    /**
     * These fields are filled by SettingFragment$$ViewBinder.bind and set back to null in
     * onDestroyView, so they are usable only between onCreateView and onDestroyView.
     */
    @Bind(R.id.img_user_logo)
    RoundedImageView mImgUserLogo;
    @Bind(R.id.id_nickname)
    TextView mIdNickname;
    @Bind(R.id.id_userid)
    TextView mIdUserid;
    @Bind(R.id.id_user_layout)
    PercentLinearLayout mIdUserLayout;
    @Bind(R.id.id_settiing_main)
    RelativeLayout mIdSettiingMain;
    @Bind(R.id.id_bt_quetion)
    LinearLayout mIdBtQuetion;
    @Bind(R.id.id_bt_share)
    LinearLayout mIdBtShare;
    @Bind(R.id.id_version)
    TextView mIdVersion;
    @Bind(R.id.id_bt_update)
    LinearLayout mIdBtUpdate;
    @Bind(R.id.id_permission)
    LinearLayout mIdPermission;
    @Bind(R.id.id_server_text)
    TextView mIdServerText;
    @Bind(R.id.id_server)
    LinearLayout mIdServer;
    @Bind(R.id.id_server_line)
    View mIdServerLine;
    @Bind(R.id.id_private)
    LinearLayout mIdPrivate;
    @Bind(R.id.id_bt_exit)
    TextView mIdBtExit;
    @Bind(R.id.id_bt_face)
    LinearLayout mIdBtFace;
    @Bind(R.id.id_bt_face_line)
    View mIdBtFaceLine;

    /**
     * Shared by every launch in this class; it holds whichever intent was built last.
     */
    private Intent mIntent;
    /**
     * Absolute path of userImg.jpg, set just before the camera starts and read back when result
     * 1008 arrives.
     */
    private String mFilePath;
    private Context mContext;
    /**
     * Kept as a field so the finally block in onActivityResult can close the stream that decoded
     * the camera photo.
     */
    private FileInputStream mInputStream;

    /**
     * Used when the system recreates the fragment; mContext stays null until onCreateView takes
     * the host Activity.
     */
    @SuppressLint("ValidFragment")
    public SettingFragment() {
    }

    @SuppressLint("ValidFragment")
    public SettingFragment(Context context) {
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        // No parent is passed, so the view is returned unattached for the fragment manager to add.
        View view = inflater.inflate(R.layout.fragment_setting, null);
        // Must run before any bound field is used below, or those fields are still null.
        ButterKnife.bind(this, view);
        // Throws ClassCastException if mContext is not an Activity.
        StateBarUtil.setPadding((Activity) mContext, mIdSettiingMain);
        mIdNickname.setText(PhoneUtil.getModel());
        //获取本机设备码
        mIdUserid.setText(PhoneUtil.getIMEI(mContext).replace("rmcontrol", ""));
        // A long press vibrates, copies the code to the clipboard and shows a toast; returning
        // true consumes the long press.
        mIdUserid.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClickUtils.onlyVibrate(mContext);
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(PhoneUtil.getIMEI(mContext));
                ToastUtil.info(getString(R.string.cp));
                return true;
            }
        });
        // Both branches set all four views, so the result does not depend on the visibility the
        // layout starts with.
        if (DataUtil.isGDT) {
            mIdServer.setVisibility(View.GONE);
            mIdServerLine.setVisibility(View.GONE);
            mIdBtFace.setVisibility(View.GONE);
            mIdBtFaceLine.setVisibility(View.GONE);
        } else {
            mIdServer.setVisibility(View.VISIBLE);
            mIdServerLine.setVisibility(View.VISIBLE);
            mIdBtFace.setVisibility(View.VISIBLE);
            mIdBtFaceLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If getVersion fails it returns "", and the label shows the prefix string alone.
        mIdVersion.setText(getString(R.string.now_version) + getVersion());
        showUserImg();
    }

    /**
     * 显示用户头像
     */
    private void showUserImg() {
        // Reads the avatar from the app's internal files directory; when no file exists yet the
        // bundled icon is loaded through Glide instead.
        File filesDir = mContext.getFilesDir();
        File imgFile = new File(filesDir, "userImg.jpg");
        if (imgFile.exists()) {
            //压缩显示图片
            Bitmap bimap = decodeSampledBitmapFromFile(imgFile.getAbsolutePath(), 200, 200);
            mImgUserLogo.setImageBitmap(bimap);
        } else {
            Glide.with(mContext).load(R.drawable.icon).into(mImgUserLogo);
        }
    }

    /**
     * 图片压缩总处理函数
     */
    public static Bitmap decodeSampledBitmapFromFile(String pathName, int reqWidth, int reqHeight) {
        // Decodes in two passes: the first reads only the size, the second decodes with a sample
        // factor. Example: a 1000x800 file with a 200x200 request gives ratios round(800/200)=4
        // and round(1000/200)=5; the smaller, 4, is used, so the bitmap is about 250x200.
        // BitmapFactory may round the factor down to a power of two.
        BitmapFactory.Options options = new BitmapFactory.Options();
        int inSampleSize = 1;
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        options.inSampleSize = inSampleSize;
        // Cleared so the second call decodes real pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }


    /**
     * Every id listed here gets a listener from SettingFragment$$ViewBinder. A case below only
     * runs if its id is also in this list.
     */
    @OnClick({R.id.img_user_logo, R.id.id_bt_face, R.id.id_bt_quetion, R.id.id_bt_share, R.id.id_bt_update, R.id.id_permission, R.id.id_server, R.id.id_private, R.id.id_bt_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_user_logo:
                setUserImg();
                break;
            case R.id.id_bt_face:
                ToastUtil.success("感谢支持！");
                // The ad call's callback ignores its result, so nothing else happens after the
                // toast.
                ADSDK.getInstance().chosADShow(mContext, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean show) {
                    }
                });
                break;
            case R.id.id_bt_quetion:
                sendMail();
                break;
            case R.id.id_bt_share:
                shareapk();
                break;
            case R.id.id_bt_update:
                Beta.checkUpgrade();
                break;
            case R.id.id_private:
                // The policy and agreement rows open WebViewActivity with a title and a local
                // asset page passed as extras.
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", "file:///android_asset/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_server:
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", "file:///android_asset/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_permission:
                mIntent = new Intent(mContext, PermissionActivity.class);
                startActivity(mIntent);
                break;
            case R.id.id_bt_exit:
                // Asks for confirmation first; the app exits only through the callback below.
                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean sure) {
                        // Only the confirm button (sure == true) exits the app; any other result
                        // just leaves the dialog closed.
                        if (sure) {
                            MyApp.getInstance().exit();
                        }
                    }
                }, false);
                break;
        }
    }

    /**
     * 发送邮件
     */
    private void sendMail() {
        // ACTION_SENDTO with a mailto Uri lets only mail apps answer. The body lists brand and
        // model on separate lines, then a closing prompt string, and the subject ends with the
        // version. If no app can take the intent, the exception is caught and a warning toast is
        // shown.
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.pbb));
            sb.append(PhoneUtil.getBrand());
            sb.append("\n");
            sb.append(getString(R.string.pdn));
            sb.append(PhoneUtil.getModel());
            sb.append("\n");
            sb.append(getString(R.string.qsn));
            data.setData(Uri.parse("mailto:feedback@mail.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            data.putExtra(Intent.EXTRA_TEXT, sb.toString());
            startActivity(data);
        } catch (Exception ex) {
            ToastUtil.warning(getString(R.string.pnsp));
            ex.printStackTrace();
        }
    }

    /**
     * 分享APK
     */
    private void shareapk() {
        // Sends the fixed text as plain text through a chooser, so the user picks the target app.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);//设置分享行为
        shareIntent.putExtra(Intent.EXTRA_TEXT, "发现了个好玩应用，名称叫做《隔空控制》,您也来下载体验体验吧：\nhttps://sj.qq.com/myapp/detail.htm?apkName=com.syvolin.rmcontrol");  //添加分享内容
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }

    /**
     * 获取应用程序版本名称信息
     */
    private String getVersion() {
        // Returns "" when the package lookup fails, so callers can append the result to text
        // directly.
        try {
            String packageName = mContext.getPackageName();
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, which outlive the destroyed view.
        ButterKnife.unbind(this);
    }

    /**
     * 设置用户头像
     */
    private void setUserImg() {
        // Menu position 0 picks from the gallery and position 1 takes a photo; click receives that
        // position.
        List<EditDialogUtil.MenuBean> dataList = new ArrayList<>();
        dataList.add(new EditDialogUtil.MenuBean(R.drawable.chose_pic, "选择相册", null));
        dataList.add(new EditDialogUtil.MenuBean(R.drawable.chose_camera, "前往拍照", null));
        EditDialogUtil.getInstance().buttomMenuDialog(mContext, dataList, new EditDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int pos) {
                switch (pos) {
                    case 0:
                        // The picked image comes back to onActivityResult as data.getData() under
                        // request 1001.
                        mIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        mIntent.setType("image/*");
                        startActivityForResult(mIntent, 1001);
                        break;
                    case 1:
                        // The camera starts only after Acp reports CAMERA granted; a denial only
                        // shows a toast.
                        Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA).build(), new AcpListener() {
                            @Override
                            public void onGranted() {
                                try {
                                    File filesDir = mContext.getFilesDir();
                                    File imgFile = new File(filesDir, "userImg.jpg");
                                    // The file and its parent are created first so FileProvider
                                    // can build a Uri for an existing path.
                                    if (!imgFile.exists()) {
                                        File destDir = new File(imgFile.getParent());
                                        if (!destDir.exists()) {
                                            destDir.mkdirs();
                                        }
                                        imgFile.createNewFile();
                                    }
                                    // Saved because the capture result does not carry the path
                                    // back.
                                    mFilePath = imgFile.getAbsolutePath();
                                    mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The camera app may write only through this provider's Uri.
                                    Uri uri = FileProvider.getUriForFile(mContext, "com.syvolin.rmcontrol.provider", new File(mFilePath));
                                    mIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    // Without this flag the camera app could not write through the
                                    // content Uri.
                                    mIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    startActivityForResult(mIntent, 1008);
                                } catch (Exception ex) {
                                    ToastUtil.warning("无法打开相机!");
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                ToastUtil.warning("缺少必要权限!");
                            }
                        });
                        break;
                }
            }
        }, false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //0代表操作已取消
        if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled pick, capture or crop returns here, so userImg.jpg and the shown avatar
            // stay as they were.
            return;
        }
        try {
            if (requestCode == 1001) {
                // A null data intent makes this throw, and the outer catch swallows it without
                // starting a crop.
                Uri uri = data.getData();
                File filesDir = mContext.getFilesDir();
                File imgFile = new File(filesDir, "userImg.jpg");
                if (!imgFile.exists()) {
                    File destDir = new File(imgFile.getParent());
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    imgFile.createNewFile();
                }
                // Crops the picked image to a 1:1 square of at most 500x500 and writes it over
                // userImg.jpg. It starts from the host Activity, so the crop result goes to that
                // Activity.
                UCrop.of(uri, Uri.fromFile(imgFile))
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(500, 500)
                        .start((Activity) mContext);
            } else if (requestCode == 1008) {
                // Stays null if decoding the photo or inserting it into the gallery fails.
                Uri url = null;
                //try语句，如果文件不存在捕获异常
                try {
                    //根据路径创建文件的输入流
                    mInputStream = new FileInputStream(mFilePath);
                    //根据文件输入流，创建位图
                    Bitmap bitMap = BitmapFactory.decodeStream(mInputStream);
                    //将位图插入系统相册，返回插入图片的系统数据库的地址
                    url = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitMap, null, null));
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        //关闭输入流
                        mInputStream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Runs even when the block above failed, using whatever url it left.
                try {
                    File filesDir = mContext.getFilesDir();
                    File imgFile = new File(filesDir, "userImg.jpg");
                    if (!imgFile.exists()) {
                        File destDir = new File(imgFile.getParent());
                        if (!destDir.exists()) {
                            destDir.mkdirs();
                        }
                        imgFile.createNewFile();
                    }
                    // The crop source is the gallery copy of the photo, and its output overwrites
                    // the same userImg.jpg the camera wrote to.
                    UCrop.of(url, Uri.fromFile(imgFile))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(500, 500)
                            .start((Activity) mContext);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
