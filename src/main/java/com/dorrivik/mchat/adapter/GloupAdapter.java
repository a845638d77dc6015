/*
 * Lists MyFriend entries with an avatar, a name and a letter header that appears only on the first
 * row of each initial. This works only when mDatas is sorted by first pinyin letter.
 * updateListView swaps in a new list and redraws.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.MyFriend;
import com.dorrivik.mchat.widget.RoundImageView;

import java.util.List;

public class GloupAdapter extends CommonAdapter<MyFriend> {
    private Context context;

    public void updateListView(List<MyFriend> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    public GloupAdapter(Context context, int layoutId, List<MyFriend> datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.mDatas = datas;
    }

    @Override
    protected void convert(ViewHolder viewHolder, MyFriend item, int position) {
        RoundImageView groupIcon = (RoundImageView) viewHolder.getView(R.id.group_icon);
        Glide.with(context).load(item.getImg()).into(groupIcon);
        viewHolder.setText(R.id.group_name, item.getName());
        TextView privacy_linear = viewHolder.getView(R.id.group_catalog);
        int sectionForPosition = position;
        // Example with initials a, a, b: row 1 finds its first "a" at 0, not 1, so its header is
        // INVISIBLE and keeps its space.
        int position1 = getPositionForSection(item.getFirstPinYin());
        //当前位置是该首字母第一次出现的位置时显示分类标签
        if (sectionForPosition == position1) {
            privacy_linear.setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.group_catalog, item.getFirstPinYin().toUpperCase());
        } else {
            privacy_linear.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Linear scan returning the first index whose initial matches case-insensitively, or -1 if
     * none matches. It runs once per bound row.
     */
    private int getPositionForSection(String catalog) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mDatas.get(i).getFirstPinYin();
            if (catalog.equalsIgnoreCase(sortStr)) {
                return i;
            }
        }

        return -1;
    }
}
