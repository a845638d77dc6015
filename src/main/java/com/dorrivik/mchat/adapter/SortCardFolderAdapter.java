/*
 * Binds the contact-card list: an avatar loaded with Glide, a name and a letter header. For type 0
 * it also shows the job, the company and a phone icon that opens the dialer. isHide is fixed at
 * construction and hides the phone icon on every row; updateListView swaps the data and redraws.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.MyFriend;
import com.dorrivik.mchat.widget.RoundImageView;

import java.util.List;

/**
 * @Description 首个界面 名片夹
 * type 0是名片夹界面
 */
public class SortCardFolderAdapter extends CommonAdapter<MyFriend> {


    private Context context;
    /**
     * When true, the phone icon is set GONE on every row. When false, its visibility is left as
     * the layout has it.
     */
    private final boolean isHide;
    private int type;

    public SortCardFolderAdapter(Context context, int layoutId, List<MyFriend> datas, int type, boolean isHide) {
        super(context, layoutId, datas);
        this.type = type;
        this.context = context;
        this.isHide = isHide;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final MyFriend item, int position) {
        RoundImageView icon = viewHolder.getView(R.id.iv_img);
        Glide.with(context).load(item.getImg()).into(icon);
        viewHolder.setText(R.id.tv_name, item.getName());
        TextView tv_catalog = viewHolder.getView(R.id.tv_catalog);

        // The header appears only on the first row whose first pinyin matches, ignoring case. For
        // example, in L, L, W it shows on rows 0 and 2.
        int section = getPositionForSection(item.getFirstPinYin());
        if (position == section) {
            tv_catalog.setVisibility(View.VISIBLE);
            tv_catalog.setText(item.getFirstPinYin().toUpperCase());

        } else {
            tv_catalog.setVisibility(View.INVISIBLE);
        }

        if (type == 0) {
            viewHolder.setText(R.id.tv_job, item.getPosition());
            viewHolder.setText(R.id.tv_firm, item.getCompany());
            viewHolder.getView(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no phone number the tap does nothing. ACTION_DIAL only opens the dialer
                    // with the number filled in and places no call. FLAG_ACTIVITY_NEW_TASK lets
                    // the start work when mContext is not an Activity.
                    if (!TextUtils.isEmpty(item.getPhone())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getPhone()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        if (isHide) {
            viewHolder.getView(R.id.iv_phone).setVisibility(View.GONE);
        }
    }


    /**
     * Returns the index of the first item with the same first pinyin, ignoring case, or -1.
     * catalog must not be null.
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

    public void updateListView(List<MyFriend> list) {
        mDatas = list;
        notifyDataSetChanged();
    }
}
