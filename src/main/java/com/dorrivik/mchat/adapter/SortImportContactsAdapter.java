/*
 * Binds phone contacts for import: a name, a number, a label chosen by isUser and a letter header.
 * Contacts who are already friends show a status text and no button. Other contacts get a button
 * whose text depends on isUser. Tapping that button calls the OnDealClickListener given to the
 * constructor with the user uid, isUser and the row position.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.Contact;

import java.util.List;

/**
 * @Description 导入通讯录
 */
public class SortImportContactsAdapter extends CommonAdapter<Contact> {

    public SortImportContactsAdapter(Context context, List<Contact> datas, OnDealClickListener onDealClickListener) {
        super(context, R.layout.list_import_contacts_sort_item, datas);
        this.onDealClickListener = onDealClickListener;
    }

    public void updateListView(List<Contact> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder viewHolder, final Contact item, final int position) {
        viewHolder.setText(R.id.tv_name, item.getName());
        viewHolder.setText(R.id.tv_number, item.getNumber());
        viewHolder.setText(R.id.tv_label, item.isUser() ? "已使用铭片" : "未使用铭片");

        LinearLayout ll_catalog = viewHolder.getView(R.id.ll_catalog);
        // The header appears only on the first row whose first pinyin matches, ignoring case. The
        // letter is shown as stored, without the upper-casing the other lists apply.
        int section = getPositionForSection(item.getFirstPinYin());
        if (position == section) {
            ll_catalog.setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.tv_catalog, item.getFirstPinYin());

        } else {
            ll_catalog.setVisibility(View.INVISIBLE);
        }

        TextView tv_status = viewHolder.getView(R.id.tv_status);
        Button bt_deal = viewHolder.getView(R.id.bt_deal);
        if (item.isFriend()) {
            tv_status.setVisibility(View.VISIBLE);
            bt_deal.setVisibility(View.GONE);
        } else {
            tv_status.setVisibility(View.GONE);
            bt_deal.setVisibility(View.VISIBLE);
            // isUser picks between the two button texts. Both lead to the same callback, which
            // receives isUser to tell the actions apart.
            if (item.isUser()) {
                bt_deal.setText("交换铭片");
            } else {
                bt_deal.setText("邀请");
            }
            // Only non-friends get a listener, because friends have the button hidden.
            bt_deal.setOnClickListener(new MyOnClickListener(item, position));
        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        private Contact item;
        private int position;

        public MyOnClickListener(Contact item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // There is no null check, so tapping a button requires a non-null listener from the
            // constructor.
            onDealClickListener.onDealClick(item.getUserUid(),item.isUser(),position);
        }
    }

    /**
     * Returns the index of the first item whose first pinyin equals catalog, ignoring case, or -1
     * when none does. catalog must not be null.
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

    public interface OnDealClickListener {
        void onDealClick(String uid,boolean isUser,int position);
    }

    private OnDealClickListener onDealClickListener;

}
