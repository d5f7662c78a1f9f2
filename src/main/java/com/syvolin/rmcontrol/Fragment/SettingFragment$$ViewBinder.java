/*
 * Connects a SettingFragment's view fields and click handling to its inflated layout for
 * ButterKnife. bind looks up each id in source through the Finder, casts the view to the field's
 * type and stores it on the target. The nine clickable views also get a listener that forwards to
 * target.onViewClicked, which then branches on the view's id. unbind sets every bound field back
 * to null, so it belongs after bind, and the target must not read these fields once it has run.
 * SettingFragment reaches both through ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView.
 */
package com.syvolin.rmcontrol.Fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvolin.rmcontrol.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Fills the target's fields from source in layout order; the quoted text passed with each id
     * names the field or method and appears only in the error thrown when a required view is
     * absent or has the wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable view, so the found view can be both cast into its field and
        // given a listener.
        View view;
        // findRequiredView throws instead of returning null, so a layout without this id fails
        // here rather than later in the fragment.
        view = finder.findRequiredView(source, R.id.img_user_logo, "field 'mImgUserLogo' and method 'onViewClicked'");
        target.mImgUserLogo = finder.castView(view, R.id.img_user_logo, "field 'mImgUserLogo'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in one expression, because nothing else
        // needs the found view.
        target.mIdNickname = finder.castView(finder.findRequiredView(source, R.id.id_nickname, "field 'mIdNickname'"), R.id.id_nickname, "field 'mIdNickname'");
        target.mIdUserid = finder.castView(finder.findRequiredView(source, R.id.id_userid, "field 'mIdUserid'"), R.id.id_userid, "field 'mIdUserid'");
        target.mIdUserLayout = finder.castView(finder.findRequiredView(source, R.id.id_user_layout, "field 'mIdUserLayout'"), R.id.id_user_layout, "field 'mIdUserLayout'");
        target.mIdSettiingMain = finder.castView(finder.findRequiredView(source, R.id.id_settiing_main, "field 'mIdSettiingMain'"), R.id.id_settiing_main, "field 'mIdSettiingMain'");
        view = finder.findRequiredView(source, R.id.id_bt_quetion, "field 'mIdBtQuetion' and method 'onViewClicked'");
        target.mIdBtQuetion = finder.castView(view, R.id.id_bt_quetion, "field 'mIdBtQuetion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.id_bt_share, "field 'mIdBtShare' and method 'onViewClicked'");
        target.mIdBtShare = finder.castView(view, R.id.id_bt_share, "field 'mIdBtShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIdVersion = finder.castView(finder.findRequiredView(source, R.id.id_version, "field 'mIdVersion'"), R.id.id_version, "field 'mIdVersion'");
        view = finder.findRequiredView(source, R.id.id_bt_update, "field 'mIdBtUpdate' and method 'onViewClicked'");
        target.mIdBtUpdate = finder.castView(view, R.id.id_bt_update, "field 'mIdBtUpdate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.id_permission, "field 'mIdPermission' and method 'onViewClicked'");
        target.mIdPermission = finder.castView(view, R.id.id_permission, "field 'mIdPermission'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIdServerText = finder.castView(finder.findRequiredView(source, R.id.id_server_text, "field 'mIdServerText'"), R.id.id_server_text, "field 'mIdServerText'");
        view = finder.findRequiredView(source, R.id.id_server, "field 'mIdServer' and method 'onViewClicked'");
        target.mIdServer = finder.castView(view, R.id.id_server, "field 'mIdServer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Divider lines are stored as plain View, so no castView call is needed.
        target.mIdServerLine = finder.findRequiredView(source, R.id.id_server_line, "field 'mIdServerLine'");
        view = finder.findRequiredView(source, R.id.id_private, "field 'mIdPrivate' and method 'onViewClicked'");
        target.mIdPrivate = finder.castView(view, R.id.id_private, "field 'mIdPrivate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.id_bt_exit, "field 'mIdBtExit' and method 'onViewClicked'");
        target.mIdBtExit = finder.castView(view, R.id.id_bt_exit, "field 'mIdBtExit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.id_bt_face, "field 'mIdBtFace' and method 'onViewClicked'");
        target.mIdBtFace = finder.castView(view, R.id.id_bt_face, "field 'mIdBtFace'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last field bound; every field set in bind is cleared again in unbind.
        target.mIdBtFaceLine = finder.findRequiredView(source, R.id.id_bt_face_line, "field 'mIdBtFaceLine'");
    }

    /**
     * Clears all seventeen fields that bind set; the click listeners stay on the views, which are
     * released with the layout.
     */
    @Override
    public void unbind(T target) {
        target.mImgUserLogo = null;
        target.mIdNickname = null;
        target.mIdUserid = null;
        target.mIdUserLayout = null;
        target.mIdSettiingMain = null;
        target.mIdBtQuetion = null;
        target.mIdBtShare = null;
        target.mIdVersion = null;
        target.mIdBtUpdate = null;
        target.mIdPermission = null;
        target.mIdServerText = null;
        target.mIdServer = null;
        target.mIdServerLine = null;
        target.mIdPrivate = null;
        target.mIdBtExit = null;
        target.mIdBtFace = null;
        target.mIdBtFaceLine = null;
    }
}
