package com.syvolin.rmcontrol.Activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.syvolin.rmcontrol.R;

/**
 * Binds HistoryActivity's views and click handlers. ButterKnife.bind calls it after
 * setContentView, and findRequiredView fails, naming the quoted field, when an id is missing from
 * the layout.
 */
public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_empty, "field 'mIdEmpty'");
    target.mIdEmpty = finder.castView(view, R.id.id_empty, "field 'mIdEmpty'");
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mIdListview'");
    target.mIdListview = finder.castView(view, R.id.id_listview, "field 'mIdListview'");
    view = finder.findRequiredView(source, R.id.id_search_edit, "field 'mIdSearchEdit'");
    target.mIdSearchEdit = finder.castView(view, R.id.id_search_edit, "field 'mIdSearchEdit'");
    view = finder.findRequiredView(source, R.id.id_clear, "field 'mIdClear' and method 'onViewClicked'");
    target.mIdClear = finder.castView(view, R.id.id_clear, "field 'mIdClear'");
    // Both the clear and close icons route to onViewClicked, which tells them apart by view id.
    // The debouncing listener drops a second tap that arrives before the first is handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.id_search_close, "field 'mIdSearchClose' and method 'onViewClicked'");
    target.mIdSearchClose = finder.castView(view, R.id.id_search_close, "field 'mIdSearchClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.id_search_layout, "field 'mIdSearchLayout'");
    target.mIdSearchLayout = finder.castView(view, R.id.id_search_layout, "field 'mIdSearchLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdEmpty = null;
    target.mIdListview = null;
    target.mIdSearchEdit = null;
    target.mIdClear = null;
    target.mIdSearchClose = null;
    target.mIdSearchLayout = null;
  }
}
