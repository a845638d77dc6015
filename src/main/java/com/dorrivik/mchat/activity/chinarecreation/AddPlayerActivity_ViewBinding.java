/*
 * Connects AddPlayerActivity's annotated fields to views in its layout, and sends clicks on the
 * back, head image and commit views to its onViewClicked handler. The constructor looks up each
 * required view; unbind clears the fields and detaches the listeners.
 */
package com.dorrivik.mchat.activity.chinarecreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.imageshowpickerview.ImageShowPickerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Keeps references to the clickable views so that unbind can detach their listeners.
 */
public class AddPlayerActivity_ViewBinding implements Unbinder {

    private AddPlayerActivity target;
    private View ivHeadIconView;
    private View ivBackView;
    private View tvCommitView;

    @UiThread
    public AddPlayerActivity_ViewBinding(AddPlayerActivity target) {
        // Uses the window's decor view as the root for view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPlayerActivity_ViewBinding(final AddPlayerActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.ivPickerView = Utils.findRequiredViewAsType(source, R.id.iv_picker_view, "field 'ivPickerView'", ImageShowPickerView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        // The head image view is both a field and a click source, so it is looked up once and then
        // cast.
        View view = Utils.findRequiredView(source, R.id.iv_headIcon, "field 'ivHeadIcon' and method 'onViewClicked'");
        target.ivHeadIcon = Utils.castView(view, R.id.iv_headIcon, "field 'ivHeadIcon'", CircleImageView.class);
        ivHeadIconView = view;
        // DebouncingOnClickListener filters rapid repeat taps before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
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
        AddPlayerActivity target = this.target;
        // A second unbind call throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRight = null;
        target.etContent = null;
        target.ivPickerView = null;
        target.etTitle = null;
        target.ivHeadIcon = null;

        ivHeadIconView.setOnClickListener(null);
        ivHeadIconView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
    }

}
