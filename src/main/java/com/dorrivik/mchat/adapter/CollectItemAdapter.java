/*
 * Renders one comment under a post as a single line of text, with the commenter's name drawn in a
 * highlight color. A plain comment appears as "name：content" in the user view. A reply appears as
 * "name回复target：content" in the comments view, with both names highlighted. Only one of the two
 * views is visible per row.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.FriendAndPhotoBean;
import com.dorrivik.mchat.utils.Tools;

import java.util.List;

public class CollectItemAdapter extends CommonAdapter<FriendAndPhotoBean.commentList> {

    private Context context;

    public CollectItemAdapter(Context context, int layoutId, List<FriendAndPhotoBean.commentList> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, FriendAndPhotoBean.commentList bean, int position) {

        String name = bean.getUserName();//用户名字
        String content = bean.getDisContent();//评论内容
        String user = bean.getReplyName();//回复用户

        TextView comments = holder.getView(R.id.comments_content);
        TextView username = holder.getView(R.id.comments_user);

        // An empty content is replaced with "" so the concatenations below add nothing for it.
        if (Tools.isEmpty(content)) {
            content = "";
        }

        if (Tools.isEmpty(name)) {
            username.setText("-");
        } else {
            username.setText(name + "：" + content);
        }

        // The span is built from the text just set; when name is not null it colors the first
        // name.length() characters, which is the name prefix.
        SpannableStringBuilder builder = new SpannableStringBuilder(username.getText().toString());
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redtext = new ForegroundColorSpan(Color.parseColor("#F39800"));

        if (name != null) {
            builder.setSpan(redtext, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        username.setText(builder);

        // Without a reply target, or with a null name that the spans below would need, the row
        // falls back to the plain comment line.
        if (Tools.isEmpty(user) || name == null) {
            comments.setVisibility(View.GONE);
            username.setVisibility(View.VISIBLE);
        } else {
            if (Tools.isEmpty(content)) {
                comments.setText(name + "回复" + user + "：");
            } else {
                comments.setText(name + "回复" + user + "：" + content);
            }

            SpannableStringBuilder builderr = new SpannableStringBuilder(comments.getText().toString());
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan redtextt = new ForegroundColorSpan(Color.parseColor("#F39800"));

            builderr.setSpan(redtextt, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan redtext1 = new ForegroundColorSpan(Color.parseColor("#F39800"));
            // The target name starts two characters after the commenter's name, skipping the
            // two-character 回复 marker. For name "Ann" and user "Bo" the text is "Ann回复Bo：...", so
            // this span covers indexes 5 to 7.
            builderr.setSpan(redtext1, name.length() + 2, name.length() + 2 + user.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            comments.setText(builderr);
            comments.setVisibility(View.VISIBLE);
            username.setVisibility(View.GONE);
        }
    }
}
