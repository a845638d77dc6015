/*
 * Connects RelayListActivity's title, search box and list to its fields, and routes a debounced
 * click on iv_back to the no-argument onViewClicked. unbind clears those fields and the listener,
 * and it throws if called a second time. The one-argument constructor binds against the window's
 * decor view.
 */
package com.dorrivik.mchat.new_ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class RelayListActivity_ViewBinding implements Unbinder {
    private RelayListActivity target;

    /**
     * Only the back view is kept, because it alone carries a listener that unbind must remove.
     */
    private View ivBackView;

    @UiThread
    public RelayListActivity_ViewBinding(RelayListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RelayListActivity_ViewBinding(final RelayListActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // Looked up without a field assignment because the activity binds iv_back only for its
        // click.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RelayListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etSearch = null;
        target.mRecyclerView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
