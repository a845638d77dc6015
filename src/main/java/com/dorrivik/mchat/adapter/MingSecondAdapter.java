/*
 * Lists the sub-entries of one entry. A tap on a row opens MingRealNickActivity with the adapter's
 * type and title plus the entry's id and name. Header letters by first pinyin appear only when the
 * title equals one specific literal string. Each header sits on the first row with that letter,
 * found by a scan of the inherited data list.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MingRealNickActivity;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.MingBean;
import com.dorrivik.mchat.utils.Tools;

import java.util.List;

public class MingSecondAdapter extends CommonAdapter<MingBean.TypeList> {
    /**
     * The constructor keeps its own context reference for starting the activity from a click.
     */
    private Context context;
    /**
     * Passed through unchanged as the "type" extra of every started activity.
     */
    private int type;
    /**
     * Picks the header mode in convert and is also forwarded as the "title" extra.
     */
    private String title;

    public MingSecondAdapter(Context context, int layoutId, List<MingBean.TypeList> datas, int type,String title) {
        super(context, layoutId, datas);
        this.type = type;
        this.context = context;
        this.title=title;
        Log.e("bm","title======="+title);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final MingBean.TypeList item, int position) {
        String name = item.getName();
        // A null or empty name is replaced by an empty string before display.
        if (Tools.isEmpty(name)) {
            name = "";
        }
        viewHolder.setText(R.id.ming_name, name);
        LinearLayout realnick = viewHolder.getView(R.id.linear_realnick);
        TextView tv_catalog=viewHolder.getView(R.id.tv_catalog);
        // The title is compared by exact string equality; any other title hides every header.
        if (title.equals("行业模板")){
            // Example: letters a, a, b give headers at positions 0 and 2 only.
            if (position == getPositionForSection(item.getFirstPinYin())) {
                tv_catalog.setVisibility(View.VISIBLE);
                tv_catalog.setText(item.getFirstPinYin().toUpperCase());
            } else {
                // INVISIBLE hides the letter but keeps its space, so names stay aligned in one
                // column.
                tv_catalog.setVisibility(View.INVISIBLE);
            }
        }else {
               tv_catalog.setVisibility(View.INVISIBLE);
        }

        realnick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the item captured at bind time, so each row opens its own entry.
                context.startActivity(new Intent(context, MingRealNickActivity.class).putExtra("type", type).putExtra("typeId", item.getId()).putExtra("name", item.getName()).putExtra("title",title));
            }
        });
    }
    /**
     * Returns the first index whose first-pinyin letter matches, ignoring case, or -1 if none
     * does.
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
