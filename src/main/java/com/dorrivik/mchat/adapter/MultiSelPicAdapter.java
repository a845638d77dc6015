/*
 * Grid of image files in one directory where the user can select up to a fixed number of pictures.
 * Selections are stored as full paths built as the directory, then "/", then the file name, in tap
 * order. Binding and clicks both compare against that list, so a selected picture shows a checked
 * icon and a dark overlay. The caller reads the result through getSelectedImage.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;

import java.util.LinkedList;
import java.util.List;

public class MultiSelPicAdapter extends CommonAdapter<String> {

    /**
     * Directory joined with each file name to build the image path and the selection key.
     */
    private String mDirPath;
    /**
     * Upper bound on selections; with zero or less, no picture can be selected.
     */
    private int mSelMaxNum;
    /**
     * Kept in selection order; the same list object is returned by getSelectedImage.
     */
    private List<String> mSelectedImage;

    public MultiSelPicAdapter(Context context, int layoutId, List<String> mDatas, String dirPath, int selMaxNum) {
        super(context, layoutId, mDatas);
        this.mDirPath = dirPath;
        this.mSelMaxNum = selMaxNum;
        mSelectedImage = new LinkedList<>();
    }

    /**
     * Changes the directory and file list without clearing selections or redrawing; paths chosen
     * in the old directory stay in the selection because keys are full paths.
     */
    public void setmDirPathAndDatas(String mDirPath, List<String> mDatas) {
        this.mDirPath = mDirPath;
        this.mDatas = mDatas;
    }

    public List<String> getSelectedImage() {
        return mSelectedImage;
    }

    @Override
    public void convert(ViewHolder viewHolder, final String item, int position) {
        // Placeholders are set first so a recycled cell never shows the previous picture while the
        // new one loads.
        viewHolder.setImageResource(R.id.iv_select,R.drawable.picture_unselected);
        viewHolder.setImageResource(R.id.iv_pic,R.drawable.picture_failed);
        viewHolder.setImageUrl(R.id.iv_pic, mDirPath + "/" + item);
        final ImageView iv_pic =viewHolder.getView(R.id.iv_pic);
        final ImageView iv_select = viewHolder.getView(R.id.iv_select);
        // The overlay is cleared on every bind and reapplied only for selected paths, so recycled
        // cells do not keep it.
        iv_pic.setColorFilter(null);

        // Lookup is a linear scan of the linked list, using String equality on the full path.
        if (mSelectedImage.contains(mDirPath + "/" + item)) {
            iv_select.setImageResource(R.drawable.pictures_selected);
            iv_pic.setColorFilter(Color.parseColor("#77000000"));
        }
        iv_pic.setOnClickListener(new MyOnClickListener(item,iv_pic,iv_select));
    }

    private class MyOnClickListener implements View.OnClickListener {
        private String item;
        private ImageView pic;
        private ImageView select;

        public MyOnClickListener(String item,ImageView pic,ImageView select){
            this.item=item;
            this.pic=pic;
            this.select=select;
        }

        @Override
        public void onClick(View v) {
            // A second tap on a selected picture removes it and clears the overlay, even when the
            // limit is reached.
            if (mSelectedImage.contains(mDirPath + "/" + item)) {
                mSelectedImage.remove(mDirPath + "/" + item);
                select.setImageResource(R.drawable.picture_unselected);
                pic.setColorFilter(null);
            } else if (mSelectedImage.size() < mSelMaxNum) {
                mSelectedImage.add(mDirPath + "/" + item);
                select.setImageResource(R.drawable.pictures_selected);
                pic.setColorFilter(Color.parseColor("#77000000"));
            }
        }
    }


}
