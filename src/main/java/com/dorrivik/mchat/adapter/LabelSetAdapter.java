/*
 * Lists labels with a selectable dot per row and keeps each label's selection in its own selFlag
 * field. When an item is first bound, its flag is derived from its tagId. After that, only taps on
 * the dot change the flag, so the caller can read selections back from the list objects. An
 * identity set records which objects have already been derived, so rebinding never resets a
 * choice.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.LabelFlag;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class LabelSetAdapter extends CommonAdapter<LabelFlag> {

    /**
     * Tracks items by object identity, not equals, so two equal labels are each derived once, and
     * a list replaced with new objects gets freshly derived flags.
     */
    private final Set<LabelFlag> initedItems =
            Collections.newSetFromMap(new IdentityHashMap<LabelFlag, Boolean>());

    public LabelSetAdapter(Context context, List<LabelFlag> datas) {
        super(context, R.layout.list_label_set_item, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, LabelFlag item, int position) {
        viewHolder.setText(R.id.tv_name, item.getName() + " (" + item.getNumberOfPeople() + ")");
        // The dot icon is rebuilt from the flag on every bind, so a recycled row shows its current
        // item's state.
        ImageView iv_sel = (ImageView) viewHolder.getView(R.id.iv_sel);
        // The first bind of an item sets selFlag from tagId, positive meaning selected; later binds
        // keep any toggle made on this item before the row was rebound.
        if (initedItems.add(item)) {
            item.setSelFlag(item.getTagId() > 0);
        }
        if (item.isSelFlag()) {
            iv_sel.setImageResource(R.drawable.icon_point_sel);
        } else {
            iv_sel.setImageResource(R.drawable.icon_point_unsel);
        }
        // A new listener is attached on each bind, holding the current item, so a recycled view
        // never toggles the item it showed earlier.
        iv_sel.setOnClickListener(new MyOnClickListener(item));
    }

    private class MyOnClickListener implements View.OnClickListener {
        private LabelFlag item;

        public MyOnClickListener(LabelFlag item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The listener is attached only to iv_sel, so the default branch is not reached by the
            // code in this adapter.
            switch (v.getId()) {
                case R.id.iv_sel:
                    // Flips the item's flag and swaps the icon directly on the clicked view, with
                    // no rebind of the list.
                    if (item.isSelFlag()) {
                        item.setSelFlag(false);
                        ((ImageView) v).setImageResource(R.drawable.icon_point_unsel);
                    } else {
                        item.setSelFlag(true);
                        ((ImageView) v).setImageResource(R.drawable.icon_point_sel);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
