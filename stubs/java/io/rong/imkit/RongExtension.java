// Stand-in for RongCloud IMKit 2.x (not served): the conversation input bar; plugins read its conversation.
// The app registers its plus-menu entries once, at start.
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RongExtension extends LinearLayout {
    private static final List<IPluginModule> pluginModules = new ArrayList<>();

    private Conversation.ConversationType conversationType;
    private String targetId;

    public RongExtension(Context context) {
        super(context);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public static void setPluginModules(IPluginModule... modules) {
        pluginModules.clear();
        Collections.addAll(pluginModules, modules);
    }

    public static List<IPluginModule> getPluginModules() {
        return Collections.unmodifiableList(pluginModules);
    }
}
