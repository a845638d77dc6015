/*
 * Expandable list of card groups where each group header shows its name, an expand arrow and an
 * icon chosen by group position. Children show card details plus the head image returned by
 * UserUtils. In edit mode every child shows a check dot. The adapter never changes a card's check
 * state itself; a tap on the dot reports the group position, child position and current state to
 * the registered listener, which must update the data and refresh the list.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.bean.CarBagList;
import com.dorrivik.mchat.utils.UserUtils;

import java.util.List;

public class MyExListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Group n's children are the cards of element n; the list is held as given, not copied.
     */
    private List<CarBagList> list;
    /**
     * Edit mode switch; when true every child row shows its check dot.
     */
    private boolean isVisibility;
    /**
     * May be null, in which case taps on the dot do nothing.
     */
    private onChildItemClickListener listener;

    public MyExListViewAdapter(Context context, List<CarBagList> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Redraws at once so the check dots appear or vanish in all visible rows.
     */
    public void setVisibility(boolean isVisibility) {
        this.isVisibility = isVisibility;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and redraws; the caller's list is shared, not copied.
     */
    public void setData(List<CarBagList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnChildItemClickListener(onChildItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with an empty cards list has no children and expands to nothing.
        return list.get(groupPosition).getCards().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object handed to the list is only the group's name string.
        return list.get(groupPosition).getName();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getCards().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so they shift when groups are inserted or removed.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // View holder pattern: views are looked up once when the row is inflated and reused
        // through the tag afterwards.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_carbag_layout, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tvTitle = convertView.findViewById(R.id.tv_className);
            groupViewHolder.ivDownUp = convertView.findViewById(R.id.iv_down_up);
            groupViewHolder.ivCardImg = convertView.findViewById(R.id.iv_card_img);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        //设置值
        groupViewHolder.tvTitle.setText(list.get(groupPosition).getName());
        //判断isExpanded就可以控制按下箭头样式的显示
        if (isExpanded) {
            groupViewHolder.ivDownUp.setImageResource(R.drawable.card_ic_packup);
        } else {
            //没被展开
            groupViewHolder.ivDownUp.setImageResource(R.drawable.card_ic_down);
        }
        // Icons depend on position, not data; only positions 0 to 3 get one, and later groups show
        // no icon.
        switch (groupPosition) {//根据分组位置设置图片
            case 0:
                groupViewHolder.ivCardImg.setImageResource(R.mipmap.ic_card_post);
                break;
            case 1:
                groupViewHolder.ivCardImg.setImageResource(R.mipmap.ic_card_vip);
                break;
            case 2:
                groupViewHolder.ivCardImg.setImageResource(R.mipmap.ic_card_expanise);
                break;
            case 3:
                groupViewHolder.ivCardImg.setImageResource(R.mipmap.ic_card_brank);
                break;
            default:
                groupViewHolder.ivCardImg.setImageDrawable(null);
                break;
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_carbag_child_layout, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvUserName = convertView.findViewById(R.id.tv_user_name);
            childViewHolder.tvExpiredDate = convertView.findViewById(R.id.tv_expiredDate);
            childViewHolder.tvCardName = convertView.findViewById(R.id.tv_card_name);
            childViewHolder.tvRemark = convertView.findViewById(R.id.tv_remark);
            childViewHolder.tvCardNumber = convertView.findViewById(R.id.tv_card_num);
            childViewHolder.ivImg = convertView.findViewById(R.id.iv_img);
            childViewHolder.ivHeadIcon = convertView.findViewById(R.id.iv_headIcon);
            childViewHolder.ivCheck = convertView.findViewById(R.id.iv_check);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        //设置子标题的值
        Glide.with(context).load(UserUtils.getrealNameHeadImg(context)).into(childViewHolder.ivHeadIcon);
        // A missing expiry date gives empty text, so a recycled row never keeps an old date.
        if (!TextUtils.isEmpty(list.get(groupPosition).getCards().get(childPosition).getExpiredDate())) {
            childViewHolder.tvExpiredDate.setText("有效期至：" + list.get(groupPosition).getCards().get(childPosition).getExpiredDate());

        } else {
            childViewHolder.tvExpiredDate.setText("");
        }
        childViewHolder.tvUserName.setText(list.get(groupPosition).getCards().get(childPosition).getUserName());
        childViewHolder.tvCardName.setText(list.get(groupPosition).getCards().get(childPosition).getCardName());
        childViewHolder.tvRemark.setText(list.get(groupPosition).getCards().get(childPosition).getRemark());
        // The card number always gets its prefix, even when the number itself is empty.
        childViewHolder.tvCardNumber.setText("卡号：" + list.get(groupPosition).getCards().get(childPosition).getCardNumber());
        Glide.with(context).load(list.get(groupPosition).getCards().get(childPosition).getImg()).into(childViewHolder.ivImg);
        // The dot's visibility follows only the adapter-wide flag, never per-card data.
        if (isVisibility) {
            childViewHolder.ivCheck.setVisibility(View.VISIBLE);

        } else {
            childViewHolder.ivCheck.setVisibility(View.GONE);
        }

        // The state is read at bind time and captured for the click, so the listener receives the
        // value shown, not a toggled one.
        final boolean check = list.get(groupPosition).getCards().get(childPosition).isCheck();
        if (check) {
            childViewHolder.ivCheck.setImageResource(R.drawable.icon_point_sel);
        } else {
            childViewHolder.ivCheck.setImageResource(R.drawable.icon_point_unsel);
        }

        //设置点击事件
        childViewHolder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The adapter does not flip the flag; without a data update and a refresh from
                    // the caller, the dot never changes.
                    listener.checkItem(groupPosition, childPosition, check);
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        //返回true，这样才能使ChildView里面的内容能响应事件
        return true;
    }

    /**
     * Holds the views of one group row, kept in the row's tag.
     */
    static class GroupViewHolder {
        TextView tvTitle;
        ImageView ivDownUp;
        ImageView ivCardImg;
    }

    /**
     * Holds the views of one card row, kept in the row's tag.
     */
    static class ChildViewHolder {
        TextView tvUserName;
        TextView tvCardName;
        TextView tvRemark;
        TextView tvExpiredDate;
        TextView tvCardNumber;
        ImageView ivImg;
        ImageView ivHeadIcon;
        ImageView ivCheck;
    }

    /**
     * Receives taps on a child's check dot along with that card's state at the moment the row was
     * bound.
     */
    public interface onChildItemClickListener {
        void checkItem(int groupPosition, int childPosition, boolean check);
    }

}
