/*
 * Customizes the RongIM text-message row. The stock TextMessageItemProvider binds the view first,
 * then the text is colored white for messages this user sent and black for received ones. The
 * ProviderTag registers it for TextMessage content with read state shown.
 */
package com.dorrivik.mchat.listener;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(
        messageContent = TextMessage.class,
        showReadState = true)
public class MyTextMessageItemProvider extends TextMessageItemProvider {

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage data) {
        Log.e("TAG", "bindView: "+data.getMessage().getContent().toString());
        // The superclass binds first and fills android.R.id.text1; the color is applied after it,
        // so this color is the one shown.
        super.bindView(v, position, content, data);
        AutoLinkTextView textView = (AutoLinkTextView) v.findViewById(android.R.id.text1);
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            textView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            textView.setTextColor(Color.parseColor("#000000"));
        }
    }
}
