// Stand-in for RongCloud IMLib 2.x (not served): a title/content/image card message with free extra text.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Only the extra text can be read back here, while the real RichContentMessage also has getters
 * for title, content and image URL.
 */
public class RichContentMessage extends MessageContent {
    private String title;
    private String content;
    private String imgUrl;
    private String extra;

    public static RichContentMessage obtain(String title, String content, String imgUrl) {
        RichContentMessage message = new RichContentMessage();
        message.title = title;
        message.content = content;
        message.imgUrl = imgUrl;
        return message;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "RichContentMessage{title=" + title + ", content=" + content + ", imgUrl=" + imgUrl + ", extra=" + extra + "}";
    }
}
