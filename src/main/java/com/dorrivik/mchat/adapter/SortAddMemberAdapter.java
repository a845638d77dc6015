/*
 * Lists a label's friends for adding members, with letter headers and a selection dot. Friends who
 * are already members show a gray dot and get no tap action. The others toggle their own selFlag,
 * so the chosen set is kept on the GroupLabelFriend beans themselves.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.GroupLabelFriend;

import java.util.List;

/**
 * @Description 群组标签
 */
public class SortAddMemberAdapter extends CommonAdapter<GroupLabelFriend> {

    public SortAddMemberAdapter(Context context, List<GroupLabelFriend> datas) {
        super(context, R.layout.list_sel_contacts_sort_item, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final GroupLabelFriend item, final int position) {
        viewHolder.setText(R.id.tv_name, item.getFriendName());
        viewHolder.setImageUrlRound(R.id.iv_img, item.getFriendHeadImg());

        TextView tv_catalog = viewHolder.getView(R.id.tv_catalog);
        // A header shows only on the first row whose first pinyin matches this item's, ignoring
        // case. For example, in B, B, C the headers appear on rows 0 and 2, and INVISIBLE keeps
        // the space on row 1.
        int section = getPositionForSection(item.getFirstPinYin());
        if (position == section) {
            tv_catalog.setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.tv_catalog, item.getFirstPinYin().toUpperCase());

        } else {
            tv_catalog.setVisibility(View.INVISIBLE);
        }

        ImageView iv_sel = viewHolder.getView(R.id.iv_sel);
        if (item.isMember()) {
            iv_sel.setImageResource(R.drawable.icon_point_gray);
            // Clearing the listener leaves an existing member with no tap action at all, so the
            // member can't be selected.
            iv_sel.setOnClickListener(null);
        } else {
            // A non-member's dot is drawn from its current selFlag, so a row drawn again keeps the
            // choice.
            if (item.isSelFlag()) {
                iv_sel.setImageResource(R.drawable.icon_point_sel);
            } else {
                iv_sel.setImageResource(R.drawable.icon_point_unsel);
            }
            iv_sel.setOnClickListener(new MyOnClickListener(item));
        }
    }

    /**
     * Flips selFlag on the bean it was built for and swaps the dot image to match. It acts only
     * when the tapped view is iv_sel.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private GroupLabelFriend item;

        public MyOnClickListener(GroupLabelFriend item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_sel:
                    if (item.isSelFlag()) {
                        item.setSelFlag(false);
                        ((ImageView) v).setImageResource(R.drawable.icon_point_unsel);

                    } else {
                        item.setSelFlag(true);
                        ((ImageView) v).setImageResource(R.drawable.icon_point_sel);
                    }
                    break;
            }
        }
    }

    /**
     * Returns the index of the first item whose first pinyin equals catalog, ignoring case, or -1
     * when none matches. catalog must not be null.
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
