/*
 * Connects AddEarActivity's annotated view fields to views in its layout and routes four clickable
 * views to the activity's single onClick, then undoes all of it in unbind. The constructor looks
 * up each view by id through Utils, which fails when a required view is missing or has the wrong
 * type. The clickable views are also kept in fields so unbind can detach their listeners. unbind
 * works only once; a second call throws.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.imageshowpickerview.ImageShowPickerView;

public class AddEarActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private AddEarActivity target;

    /**
     * The four click targets (back, submit, type row, place row), kept so unbind can remove their
     * listeners.
     */
    private View view2131296733;
    private View view2131298225;
    private View view2131297052;
    private View view2131297051;

    @UiThread
    public AddEarActivity_ViewBinding(AddEarActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddEarActivity_ViewBinding(final AddEarActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not under source; the text names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onClick'");
        target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
        view2131296733 = view;
        // Each click listener forwards to the same onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
        target.icNextText = Utils.findRequiredViewAsType(source, R.id.ic_next_text, "field 'icNextText'", TextView.class);
        target.icNextImage = Utils.findRequiredViewAsType(source, R.id.ic_next_image, "field 'icNextImage'", ImageView.class);
        target.etIntrol = Utils.findRequiredViewAsType(source, R.id.et_introl, "field 'etIntrol'", EditText.class);
        target.ivPickerView = Utils.findRequiredViewAsType(source, R.id.iv_picker_view, "field 'ivPickerView'", ImageShowPickerView.class);
        target.ivPickerView2 = Utils.findRequiredViewAsType(source, R.id.iv_picker_view2, "field 'ivPickerView2'", ImageShowPickerView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view2131298225 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_choose_type, "field 'llChooseType' and method 'onClick'");
        target.llChooseType = Utils.castView(view, R.id.ll_choose_type, "field 'llChooseType'", LinearLayout.class);
        view2131297052 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_choose_place, "field 'llChoosePlace' and method 'onClick'");
        target.llChoosePlace = Utils.castView(view, R.id.ll_choose_place, "field 'llChoosePlace'", LinearLayout.class);
        view2131297051 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddEarActivity target = this.target;
        // A second unbind reaches here with target already null.
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }this.target = null;

        // Clears every bound field so the activity no longer holds the views.
        target.icBack = null;
        target.icTitle = null;
        target.icNextText = null;
        target.icNextImage = null;
        target.etIntrol = null;
        target.ivPickerView = null;
        target.ivPickerView2 = null;
        target.tvSubmit = null;
        target.etTitle = null;
        target.tvType = null;
        target.llChooseType = null;
        target.tvPlace = null;
        target.llChoosePlace = null;

        // Listeners are removed before the view references are dropped.
        view2131296733.setOnClickListener(null);
        view2131296733 = null;
        view2131298225.setOnClickListener(null);
        view2131298225 = null;
        view2131297052.setOnClickListener(null);
        view2131297052 = null;
        view2131297051.setOnClickListener(null);
        view2131297051 = null;
    }
}
