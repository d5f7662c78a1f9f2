package com.syvolin.rmcontrol.Activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.syvolin.rmcontrol.Bean.HistoryBean;
import com.syvolin.rmcontrol.Bean.HistoryBeanSqlUtil;
import com.syvolin.rmcontrol.R;
import com.syvolin.rmcontrol.Util.DataUtil;
import com.syvolin.rmcontrol.Util.LayoutDialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows stored history records in reverse stored order, with an optional search bar that filters
 * by time or result text and highlights the match.
 */
public class HistoryActivity extends BaseActivity {

    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_empty)
    TextView mIdEmpty;
    @Bind(R.id.id_listview)
    ListView mIdListview;
    @Bind(R.id.id_search_edit)
    EditText mIdSearchEdit;
    @Bind(R.id.id_clear)
    ImageView mIdClear;
    @Bind(R.id.id_search_close)
    ImageView mIdSearchClose;
    @Bind(R.id.id_search_layout)
    CardView mIdSearchLayout;
    private List<HistoryBean> mHistoryList;
    private HistoryAdapter mHistoryAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        setTitle();
        setEdit();
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                // The open state is persisted, so onResume reopens the bar on later visits.
                DataUtil.setShowSearch(HistoryActivity.this,true);
                mIdSearchLayout.setVisibility(View.VISIBLE);
                mIdTitleBar.showIvMenu(false);
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }

    /**
     * Current search text, shared with the adapter. setData overwrites it, and a null or empty
     * value means rows are drawn without highlighting.
     */
    private String mSearchName;

    private void setEdit() {
        mIdSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSearchName = s.toString();
                // An empty query restores the full list and clears highlighting.
                if (TextUtils.isEmpty(mSearchName)) {
                    mIdClear.setVisibility(View.GONE);
                    if(mHistoryAdapter!=null){
                        mHistoryAdapter.setData(mHistoryList,null);
                    }
                } else {
                    mIdClear.setVisibility(View.VISIBLE);

                    List<HistoryBean> list = new ArrayList<>();
                    // With no records the adapter is left as it is, so the list stays empty.
                    if (mHistoryList != null && mHistoryList.size() > 0) {
                        for (HistoryBean info : mHistoryList) {
                            // Case-sensitive substring match on either field, the result read as the
                            // row shows it.
                            if (info.getTime().contains(mSearchName) || (info.getResult() + "").contains(mSearchName)) {
                                list.add(info);
                            }
                        }
                        if(mHistoryAdapter!=null){
                            mHistoryAdapter.setData(list,mSearchName);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The menu icon and the search bar are never shown together.
        mIdSearchLayout.setVisibility(DataUtil.getShowSearch(this)? View.VISIBLE:View.GONE);
        mIdTitleBar.showIvMenu(!DataUtil.getShowSearch(this));
        // Setting the text fires the watcher, which resets mSearchName before showData builds a
        // fresh adapter, so rows start unfiltered.
        if (mIdSearchEdit.getVisibility() == View.VISIBLE) {
            mIdSearchEdit.setText("");
        }
        showData();
    }

    private void showData() {
        // Reloaded from the database on every resume and after each delete.
        mHistoryList = HistoryBeanSqlUtil.getInstance().searchAll();
        if (mHistoryList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
        }
        // Reversed in place, so the last record returned by searchAll is shown first and the
        // watcher filters in this reversed order.
        Collections.reverse(mHistoryList);
        mHistoryAdapter = new HistoryAdapter(mHistoryList);
        mIdListview.setAdapter(mHistoryAdapter);
    }

    @OnClick({R.id.id_clear, R.id.id_search_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_clear:
                // Goes through the watcher, which hides this icon and restores the full list.
                mIdSearchEdit.setText("");
                break;
            case R.id.id_search_close:
                DataUtil.setShowSearch(this,false);
                mIdSearchLayout.setVisibility(View.GONE);
                mIdTitleBar.showIvMenu(true);
                break;
            default:
                break;
        }
    }

    private class HistoryAdapter extends BaseAdapter {
        private List<HistoryBean> mList;

        public HistoryAdapter(List<HistoryBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, so the listeners set below are never stacked on
            // a recycled view.
            convertView = View.inflate(HistoryActivity.this, R.layout.item_history, null);
            ImageView mImg = convertView.findViewById(R.id.img);
            TextView mName = convertView.findViewById(R.id.id_name);
            TextView mDetail = convertView.findViewById(R.id.id_detail);
            TextView mDel = convertView.findViewById(R.id.id_del);

            final HistoryBean historyBean = mList.get(position);

            Glide.with(HistoryActivity.this).load(historyBean.getImgPath()).into(mImg);
            String s = historyBean.getTime();
            if (TextUtils.isEmpty(mSearchName)) {
                mName.setText(s);
            } else {
                // Every occurrence is wrapped in a red font tag. Searching "ab" in "xaby" yields
                // x<font color='#FF0000'>ab</font>y before Html.fromHtml renders it.
                String replace = s.replace(mSearchName,
                        "<font color='#FF0000'>" + mSearchName + "</font>");
                mName.setText(Html.fromHtml(replace));
            }

            // Concatenation turns a null result into the text "null".
            String result = historyBean.getResult() + "";
            if (TextUtils.isEmpty(mSearchName)) {
                mDetail.setText(result);
            } else {
                String replace = result.replace(mSearchName,
                        "<font color='#FF0000'>" + mSearchName + "</font>");
                mDetail.setText(Html.fromHtml(replace));
            }

            //删除单个历史记录
            mDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LayoutDialogUtil.showSureDialog(HistoryActivity.this,
                            "温馨提示",
                            "删除记录后，不可恢复，您确定要删除吗？",
                                true, false
                            , "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean sure) {

                                    if (sure) {
                                        // Any failure here is only logged, and the list is then
                                        // not refreshed.
                                        try {
                                            // The image path serves as the record key, so it is
                                            // used both to delete the row and to find the image
                                            // file.
                                            HistoryBeanSqlUtil.getInstance().delByID(historyBean.getImgPath());
                                            File file = new File(historyBean.getImgPath());
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                            // Clears the query, as onResume does, then rebuilds
                                            // the list and the adapter from the database.
                                            mIdSearchEdit.setText("");
                                            showData();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            },false);
                }
            });


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            return convertView;
        }

        /**
         * Used by the search watcher. It also replaces the activity's mSearchName, which getView
         * reads.
         */
        public void setData(List<HistoryBean> list, String searchName) {
            mList = list;
            mSearchName = searchName;
            notifyDataSetChanged();
        }
    }
}
