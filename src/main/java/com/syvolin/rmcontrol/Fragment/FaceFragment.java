/*
 * onCreateView fills the switches and seek bars from DataUtil and FloatUtil, and each listener
 * writes its change straight back to them. The seek bars also post ChangViewBean events so the
 * float window can follow the change. Start and stop go through MyApp and the shared
 * DataUtil.isStartHead flag. showState redraws the button text and the bind label from that flag
 * and the stored bind type, on resume and after each change.
 */
package com.syvolin.rmcontrol.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.syvolin.rmcontrol.Activity.HistoryActivity;
import com.syvolin.rmcontrol.App.MyApp;
import com.syvolin.rmcontrol.R;
import com.syvolin.rmcontrol.Util.DataUtil;
import com.syvolin.rmcontrol.Util.EditDialogUtil;
import com.yhao.floatwindow.ChangViewBean;
import com.yhao.floatwindow.FloatUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Face control screen: start and stop, the action bound to an open mouth, the switches MyApp
 * reads, the float window's size and alpha, and the way into the history.
 */
@SuppressLint("ValidFragment")
public class FaceFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    /**
     * The bind types of MyApp's switch, and the name shown for each.
     */
    private static final String[] BIND_TYPES = {"click", "back", "left", "right", "up", "down", "home", "double_click",
            "long_click", "lock", "long_power", "clear", "cut_full", "cut_rect", "ocr"};
    /**
     * Must keep the same length and order as BIND_TYPES: the chosen menu position is turned into a
     * type by index, and showState turns a stored type back into a name by index.
     */
    private static final String[] BIND_NAMES = {"点击", "返回", "左滑", "右滑", "上滑", "下滑", "回到桌面", "双击",
            "长按", "锁屏", "电源菜单", "清理后台", "全屏截图", "区域截图", "文字识别"};
    /**
     * Set by the context constructor, or filled from getActivity in onCreateView when the fragment
     * was built through the empty constructor.
     */
    private Context mContext;
    private Button mIdFaceStart;
    private TextView mIdBindType;

    @SuppressLint("ValidFragment")
    public FaceFragment() {
    }

    @SuppressLint("ValidFragment")
    public FaceFragment(Context context) {
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Either constructor path leaves a usable context before any DataUtil call below reads
        // from it.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Inflated with a null parent, so the layout parameters on the root of fragment_face are
        // not applied by a container.
        View view = inflater.inflate(R.layout.fragment_face, null);
        mIdFaceStart = view.findViewById(R.id.id_face_start);
        mIdBindType = view.findViewById(R.id.id_bind_type);
        mIdFaceStart.setOnClickListener(this);
        mIdBindType.setOnClickListener(this);
        view.findViewById(R.id.id_history).setOnClickListener(this);
        setSwitch(view, R.id.id_voice, DataUtil.getShowVoice(mContext));
        setSwitch(view, R.id.id_auto_move, DataUtil.getAutoMove(mContext));
        setSwitch(view, R.id.id_lock_float, DataUtil.getLockFloatFace(mContext));
        setSeekBar(view, R.id.id_float_big, FloatUtil.getFloatBig(mContext));
        setSeekBar(view, R.id.id_float_alpha, FloatUtil.getFloatAlaph(mContext));
        return view;
    }

    private void setSwitch(View view, int id, boolean checked) {
        Switch aSwitch = view.findViewById(id);
        // The stored value is set before the listener is attached, so filling in the view does not
        // write the value back.
        aSwitch.setChecked(checked);
        aSwitch.setOnCheckedChangeListener(this);
    }

    private void setSeekBar(View view, int id, int progress) {
        SeekBar seekBar = view.findViewById(id);
        // As with the switches, the progress is set before the listener is attached, so no
        // ChangViewBean is posted while the screen is built.
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        showState();
    }

    private void showState() {
        mIdFaceStart.setText(DataUtil.isStartHead ? "关闭人脸控制" : "开启人脸控制");
        // A stored type that is not in BIND_TYPES gives -1, and the label shows "无"; the default
        // "click" gives index 0 and shows 点击.
        int index = Arrays.asList(BIND_TYPES).indexOf(DataUtil.getBindType(mContext));
        mIdBindType.setText("张嘴动作：" + (index < 0 ? "无" : BIND_NAMES[index]));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_face_start:
                // Only the stop path clears isStartHead here; the start path leaves the flag to
                // whatever startFace does, and showState reads it right after.
                if (DataUtil.isStartHead) {
                    MyApp.getInstance().stopFace();
                    DataUtil.isStartHead = false;
                } else {
                    MyApp.getInstance().startFace();
                }
                showState();
                break;
            case R.id.id_bind_type:
                List<EditDialogUtil.MenuBean> dataList = new ArrayList<>();
                for (String name : BIND_NAMES) {
                    // Icon 0 gives a row with no drawable, and the detail text is not shown by the
                    // dialog.
                    dataList.add(new EditDialogUtil.MenuBean(0, name, null));
                }
                EditDialogUtil.getInstance().buttomMenuDialog(mContext, dataList, new EditDialogUtil.OnMenuClickListener() {
                    @Override
                    public void click(int pos) {
                        DataUtil.setBindType(mContext, BIND_TYPES[pos]);
                        showState();
                    }
                }, false, true);
                break;
            case R.id.id_history:
                startActivity(new Intent(mContext, HistoryActivity.class));
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.id_voice:
                DataUtil.setShowVoice(mContext, isChecked);
                break;
            case R.id.id_auto_move:
                DataUtil.setAutoMove(mContext, isChecked);
                break;
            case R.id.id_lock_float:
                DataUtil.setLockFloatFace(mContext, isChecked);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only two seek bars have this listener, so any bar other than the size bar is the alpha
        // bar.
        if (seekBar.getId() == R.id.id_float_big) {
            FloatUtil.setFloatBig(mContext, progress);
            // Posted on each progress change, so the float window can resize while the bar is
            // still being dragged.
            EventBus.getDefault().post(new ChangViewBean("actionViewBig"));
        } else {
            FloatUtil.setFloatAlaph(mContext, progress);
            EventBus.getDefault().post(new ChangViewBean("actionViewAlph"));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
