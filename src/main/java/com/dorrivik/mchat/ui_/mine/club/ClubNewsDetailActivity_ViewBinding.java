/*
 * Binds the activity's view fields from a root view and routes clicks on four views to
 * onViewClicked, then undoes all of it in unbind. Each required lookup throws if the id is absent
 * from the layout, so a layout missing any of these ids fails at bind time rather than later.
 * Every click goes through a DebouncingOnClickListener, which ignores a click that arrives too
 * soon after another. The clickable views are kept in fields only so that unbind can detach their
 * listeners.
 */
package com.dorrivik.mchat.ui_.mine.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrivik.mchat.widget_.NetstedGridView;
import com.dorrivik.mchat.widget_.NetstedListView;

public class ClubNewsDetailActivity_ViewBinding implements Unbinder {
    private ClubNewsDetailActivity target;

    private View likeView;
    private View commentView;
    private View backView;
    private View sendView;

    @UiThread
    public ClubNewsDetailActivity_ViewBinding(ClubNewsDetailActivity target) {
        // Without an explicit root, the window's decor view is searched, which covers the
        // activity's whole content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClubNewsDetailActivity_ViewBinding(final ClubNewsDetailActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);

        // tv_like is both a field and a click target, so it is looked up once as a View and then
        // cast for the field.
        View view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onViewClicked'");
        target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
        this.likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.mNetstedListView = Utils.findRequiredViewAsType(source, R.id.mNetstedListView, "field 'mNetstedListView'", NetstedListView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", NetstedGridView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        this.commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);

        // iv_back and tv_send are click targets only, so no activity field is assigned for them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
        this.sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClubNewsDetailActivity target = this.target;
        // A second unbind throws, because target is set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivHead = null;
        target.tvUserName = null;
        target.tvLike = null;
        target.tvContent = null;
        target.mNetstedListView = null;
        target.mGridView = null;
        target.tvTime = null;
        target.tvComment = null;
        target.etMsg = null;
        target.llComment = null;

        // Clearing the listeners drops the anonymous listeners' reference to the activity held by
        // the views.
        likeView.setOnClickListener(null);
        likeView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        backView.setOnClickListener(null);
        backView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
