/*
 * Binds AddActivityActivity's thirteen view fields to views found by id. Clicks on five views
 * (back, start time, time, add, commit) all go to one onViewClicked(View) method, which receives
 * the clicked view so it can tell them apart by id. unbind clears the fields, removes each
 * listener and throws if called a second time.
 */
package com.dorrivik.mchat.activity.chinarecreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.MyListView;
import com.dorrivik.mchat.widget.imageshowpickerview.ImageShowPickerView;

/**
 * 发布 编辑活动页
 */

public class AddActivityActivity_ViewBinding implements Unbinder {
    private AddActivityActivity target;

    /**
     * These five views are held only so that unbind can detach the listeners set on them.
     */
    private View icBackView;
    private View rlTimeStartView;
    private View rlTimeView;
    private View tvAddView;
    private View tvCommitView;

    @UiThread
    public AddActivityActivity_ViewBinding(AddActivityActivity target) {
        // Same binding, with the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddActivityActivity_ViewBinding(final AddActivityActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field in its message, if the id is missing or
        // the view has another type.
        target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
        target.icNextText = Utils.findRequiredViewAsType(source, R.id.ic_next_text, "field 'icNextText'", TextView.class);
        target.icNextImage = Utils.findRequiredViewAsType(source, R.id.ic_next_image, "field 'icNextImage'", ImageView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.iv_picker_view = Utils.findRequiredViewAsType(source, R.id.iv_picker_view, "field 'iv_picker_view'", ImageShowPickerView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", MyListView.class);
        target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox1'", CheckBox.class);
        target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
        // tvStartTime binds to tv_time_start, whose word order differs from the field name, so
        // search by id when editing the layout.
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvStartTime'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.etEditor = Utils.findRequiredViewAsType(source, R.id.et_editor, "field 'etEditor'", EditText.class);
        // The description string names the method in the error raised if this view is missing.
        view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
        icBackView = view;
        // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does not run
        // the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, passed on unchanged so the shared handler can branch on
                // its id.
                target.onViewClicked(p0);
            }
        });
        // The local view variable is reused for each clickable view, and its value is saved in the
        // matching field before being replaced.
        view = Utils.findRequiredView(source, R.id.rl_time_start, "method 'onViewClicked'");
        rlTimeStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_time, "method 'onViewClicked'");
        rlTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
        tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
        tvCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddActivityActivity target = this.target;
        // target is null after the first unbind, so a second call throws here instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icTitle = null;
        target.icNextText = null;
        target.icNextImage = null;
        target.etTitle = null;
        target.etContent = null;
        target.iv_picker_view = null;
        target.mListView = null;
        target.checkbox1 = null;
        target.checkbox2 = null;
        target.tvStartTime = null;
        target.tvTime = null;
        target.tvNum = null;
        target.etEditor = null;

        // Each listener is removed before its reference is dropped, so these views no longer call
        // into the activity.
        icBackView.setOnClickListener(null);
        icBackView = null;
        rlTimeStartView.setOnClickListener(null);
        rlTimeStartView = null;
        rlTimeView.setOnClickListener(null);
        rlTimeView = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
    }
}
