// Stand-in for RongCloud IMKit 2.x (not served): the conversation input bar (a text field, a send button and one entry
// per plus-menu plugin); plugins read its conversation. The app registers its plus-menu entries once, at start.
package io.rong.imkit;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RongExtension extends LinearLayout {
    public interface OnSendListener {
        void onSend(String text);
    }

    /**
     * Plus-menu entries are one static list here, shown in every conversation. The real kit asks
     * each registered extension module for its plugins per conversation type.
     */
    private static final List<IPluginModule> pluginModules = new ArrayList<>();

    private Conversation.ConversationType conversationType;
    private String targetId;
    private Fragment fragment;
    private OnSendListener sendListener;
    private EditText input;
    private LinearLayout plugins;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setId(android.R.id.edit);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (!TextUtils.isEmpty(text.trim()) && sendListener != null) {
                    sendListener.onSend(text);
                    input.setText("");
                }
            }
        });
        bar.addView(send);
        addView(bar);
        plugins = new LinearLayout(context);
        addView(plugins);
    }

    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The conversation view the bar belongs to: plugins start their screens from it. Shows the plugin entries. */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
        plugins.removeAllViews();
        for (final IPluginModule module : pluginModules) {
            TextView entry = new TextView(getContext());
            entry.setText(module.obtainTitle(getContext()));
            entry.setCompoundDrawablesWithIntrinsicBounds(null, module.obtainDrawable(getContext()), null, null);
            entry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    module.onClick(RongExtension.this.fragment, RongExtension.this);
                }
            });
            plugins.addView(entry);
        }
    }

    public void setOnSendListener(OnSendListener listener) {
        sendListener = listener;
    }

    public static void setPluginModules(IPluginModule... modules) {
        pluginModules.clear();
        Collections.addAll(pluginModules, modules);
    }

    public static List<IPluginModule> getPluginModules() {
        return Collections.unmodifiableList(pluginModules);
    }
}
