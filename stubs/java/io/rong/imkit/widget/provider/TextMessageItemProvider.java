// Stand-in for RongCloud IMKit 2.x (not served): draws a text message row (an AutoLinkTextView with id text1).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.message.TextMessage;

public class TextMessageItemProvider {
    public View newView(Context context, ViewGroup group) {
        AutoLinkTextView textView = new AutoLinkTextView(context);
        textView.setId(android.R.id.text1);
        return textView;
    }

    public void bindView(View v, int position, TextMessage content, UIMessage data) {
        AutoLinkTextView textView = (AutoLinkTextView) v.findViewById(android.R.id.text1);
        textView.setText(content.getContent());
    }
}
