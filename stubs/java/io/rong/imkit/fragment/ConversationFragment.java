// Stand-in for RongCloud IMKit 2.x (not served): the conversation view an app's conversation layout holds. It reads
// the conversation from the activity's rong://<package>/conversation/<type>?targetId= data, lists the connected user's
// messages from the IMLib stand-in (text rows drawn by the registered template), hands taps and long presses to the
// conversation behaviour listener, and sends the text typed in its input bar (RongExtension, with the plugins).
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    private static final int SHOWN = 100;

    private Conversation.ConversationType type;
    private String targetId;
    private LinearLayout messages;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri data = getActivity().getIntent().getData();
        targetId = data.getQueryParameter("targetId");
        type = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getContext());
        messages = new LinearLayout(getContext());
        messages.setId(android.R.id.list);
        messages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        RongExtension extension = new RongExtension(getContext());
        extension.setConversation(type, targetId);
        extension.setFragment(this);
        extension.setOnSendListener(new RongExtension.OnSendListener() {
            @Override
            public void onSend(String text) {
                RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null,
                        new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            }
                        });
            }
        });
        root.addView(extension);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIMClient.getInstance().addChangeListener(refresher);
        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        RongIMClient.getInstance().removeChangeListener(refresher);
    }

    private void refresh() {
        RongIMClient.getInstance().getLatestMessages(type, targetId, SHOWN, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> list) {
                if (messages == null) return;
                messages.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    messages.addView(row(list.get(i), i));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private View row(final Message message, int position) {
        final View view;
        TextMessageItemProvider provider = RongIM.getMessageTemplate(message.getContent().getClass());
        // Content other than TextMessage is shown as its toString here. The real conversation view
        // draws each content type with its own registered provider.
        if (provider != null && message.getContent() instanceof TextMessage) {
            view = provider.newView(getContext(), messages);
            provider.bindView(view, position, (TextMessage) message.getContent(), UIMessage.obtain(message));
        } else {
            view = new TextView(getContext());
            ((TextView) view).setText(String.valueOf(message.getContent()));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                // Only message taps and long presses reach the behaviour listener here. The real
                // view also reports portrait clicks and link clicks.
                if (listener != null) listener.onMessageClick(v.getContext(), v, message);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                return listener != null && listener.onMessageLongClick(v.getContext(), v, message);
            }
        });
        return view;
    }
}
