/*
 * Renders a pinyin-sorted contact picker in which each row shows an avatar, a name, an optional
 * letter header and a selection dot. Each MyFriend's selFlag holds its selection. convert paints
 * the dot from that flag, and MyOnClickListener flips it in place, so the chosen contacts are read
 * back from the list objects themselves. Header placement relies on getPositionForSection, which
 * finds the first row with the same letter.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.MyFriend;
import com.dorrivik.mchat.widget.RoundImageView;

import java.util.List;

//选择通讯录
public class SortSelContactsAdapter extends CommonAdapter<MyFriend> {

    private Context context;

    /**
     * The caller picks the layout, so it must contain tv_name, tv_catalog, iv_sel and an iv_img
     * that is a RoundImageView.
     */
    public SortSelContactsAdapter(Context context, int layoutId, List<MyFriend> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    public void updateListView(List<MyFriend> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder viewHolder, MyFriend item, int position) {
        viewHolder.setText(R.id.tv_name, item.getName());
        RoundImageView icon = viewHolder.getView(R.id.iv_img);
        Glide.with(context).load(item.getImg()).into(icon);

        //设置分类
        TextView ll_catalog = viewHolder.getView(R.id.tv_catalog);
        // The header is visible only on the first row of its letter group. For letters b, c, c,
        // row 2 hides its header because row 1 already shows c.
        int section = getPositionForSection(item.getFirstPinYin());
        if (position == section) {
            ll_catalog.setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.tv_catalog, item.getFirstPinYin().toUpperCase());
        } else {
            ll_catalog.setVisibility(View.INVISIBLE);
        }

        ImageView iv_sel = viewHolder.getView(R.id.iv_sel);
        // The dot is repainted from selFlag on every bind, because the recycled view may still
        // show another contact's state.
        if (item.isSelFlag()) {
            iv_sel.setImageResource(R.drawable.icon_point_sel);
        } else {
            iv_sel.setImageResource(R.drawable.icon_point_unsel);
        }

        iv_sel.setOnClickListener(new MyOnClickListener(item));
    }

    //---------------------------点击事件-------------------------------

    private class MyOnClickListener implements View.OnClickListener {
        private MyFriend item;

        public MyOnClickListener(MyFriend item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_sel:
                    // Toggles the contact's flag and swaps this view's icon directly, with no
                    // notifyDataSetChanged.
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

    //---------------------------功能-------------------------------

    /**
     * 根据分类首字母获取该分类第一次出现的位置，没有则返回-1
     */
    private int getPositionForSection(String catalog) {
        // Compares letters ignoring case and returns the first index that matches, or -1 if none
        // does. catalog must not be null.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mDatas.get(i).getFirstPinYin();
            if (catalog.equalsIgnoreCase(sortStr)) {
                return i;
            }
        }
        return -1;
    }
}
