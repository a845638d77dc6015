/*
 * Shows friends for a black/white list screen, with letter headers and a tappable selection dot on
 * each row. The choice lives in each PrivacyBean's selFlag, which the constructor seeds from one
 * of two server flags picked by type and which clicks then toggle in place. Because mDatas is the
 * very list passed in, the caller sees the toggled flags on its own beans.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.PrivacyBean;
import com.dorrivik.mchat.widget.RoundImageView;

import java.util.List;

/**
 * @Description 我的黑白名单
 */

public class PrivacyAdapter extends CommonAdapter<PrivacyBean> {

    private boolean selFlag;
    private Context context;
    private int type;

    /**
     * Swaps in a new list and redraws. Unlike the constructor, it does not reseed selFlag, so the
     * new beans keep whatever flag they already carry.
     */
    public void updateListView(List<PrivacyBean> list) {
        mDatas = list;
        notifyDataSetChanged();
    }


    public PrivacyAdapter(Context context, int layoutId, List<PrivacyBean> datas, int type) {
        super(context, layoutId, datas);
        this.context = context;
        this.type = type;
        this.mDatas = datas;
        // Each entry starts as stored on the server, so the icons show what the confirm will save.
        for (PrivacyBean item : datas) {
            item.setSelFlag(type == 1 ? item.isNoRightSeeSelf() : item.isNoSeeOther());
        }
    }

    public void setSelFlag(boolean selFlag) {
        this.selFlag = selFlag;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final PrivacyBean item, final int position) {
        RoundImageView friendIcon = viewHolder.getView(R.id.privacy_icon);
        Glide.with(context).load(item.getImg()).into(friendIcon);
        viewHolder.setText(R.id.privacy_name, item.getName());
        LinearLayout privacy_item = viewHolder.getView(R.id.privacy_item);

        TextView privacy_linear = viewHolder.getView(R.id.privacy_catalog);

        // The letter header shows only on the first row whose first pinyin matches this item's,
        // ignoring case. For example, in A, A, B the header appears on rows 0 and 2. INVISIBLE
        // rather than GONE keeps the header's space on the other rows.
        int section = getPositionForSection(item.getFirstPinYin());
        if (position == section) {
            privacy_linear.setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.privacy_catalog, item.getFirstPinYin ().toUpperCase());

        } else {
            privacy_linear.setVisibility(View.INVISIBLE);
        }

        ImageView privacy_select = viewHolder.getView(R.id.privacy_select);

        privacy_select.setVisibility(View.VISIBLE);
        // The dot is drawn from the bean's current selFlag, so a row drawn again after a toggle
        // still shows the choice.
        if (item.isSelFlag()) {
            privacy_select.setImageResource(R.drawable.icon_point_sel);
        } else {
            privacy_select.setImageResource(R.drawable.icon_point_unsel);
        }

            privacy_select.setOnClickListener(new PrivacyOnClickListener(item));


        if (type==1){
            if (item.isSelFlag()) {
                privacy_select.setImageResource(R.drawable.icon_point_sel);
            } else {
                privacy_select.setImageResource(R.drawable.icon_point_unsel);
            }
        }else {
            if (item.isSelFlag()) {
                privacy_select.setImageResource(R.drawable.icon_point_sel);
            } else {
                privacy_select.setImageResource(R.drawable.icon_point_unsel);
            }
        }
        privacy_select.setOnClickListener(new PrivacyOnClickListener(item));
        privacy_item.setOnClickListener(new PrivacyOnClickListener(item));

    }

    /**
     * Toggles the selFlag of the one bean it was built for and swaps the dot image to match. Both
     * the dot and the whole row use this listener.
     */
    private class PrivacyOnClickListener implements View.OnClickListener {
        private PrivacyBean item;

        public PrivacyOnClickListener(PrivacyBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // A row tap finds the dot through the row's parent and then falls through to the
                // dot case, so the ImageView cast acts on the dot, not on the row.
                case R.id.privacy_item:
                    v = ((View) v.getParent()).findViewById(R.id.privacy_select);
                case R.id.privacy_select:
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
     * Scans the list for the index of the first item whose first pinyin equals catalog, ignoring
     * case, and returns -1 when none does. catalog must not be null.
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
