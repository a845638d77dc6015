/*
 * Base RecyclerView adapter that owns an item list, inflates one fixed layout for every row, and
 * leaves filling each row to a subclass's bindData. Each change to the list is paired with the
 * matching notify call, so RecyclerView can animate inserts, removals and moves. The nested
 * ViewHolder caches the child views it looks up. Each holder is stored as a keyed tag on its row
 * view so the shared click and long-click listeners can find the row's current position. A long
 * click suppresses the click that follows it, through clickFlag.
 */
package com.dorrivik.mchat.adapter.commonrecycler.base;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.mchat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbsBaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<AbsBaseRecyclerViewAdapter.ViewHolder> {
    /**
     * A long click clears this so the click delivered right after it is ignored. Any click sets it
     * back to true.
     */
    private boolean clickFlag = true;
    /**
     * Tag key under which each row view keeps its holder.
     */
    private int ViewHolder_TAG = R.id.RecyclerViewViewHolder;
    protected Context context;
    private OnItemLongClickListener_AbsBaseRecyclerViewAdapter onItemLongClickListener;
    private OnItemClickListener_AbsBaseRecyclerViewAdapter onItemClickListener;
    private List<T> datas;

    private LayoutInflater inflater;
    private int layoutId;
    private int size;
    /**
     * Holder whose getView finds a child by id once and serves later calls from the cache.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private SparseArray<View> sparseArray = new SparseArray<>();
        public ViewHolder(View layoutView) {
            super(layoutView);
        }

        /**
         * A null lookup result is cached as null, which reads as a miss, so it is looked up again
         * next time. The result is an unchecked cast, so a wrong K fails at the caller.
         */
        public <K extends View> K getView(int id) {
            View view = sparseArray.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                sparseArray.put(id, view);
            }
            return (K) view;
        }

        public void setTextColor(@IdRes int viewId, @ColorInt int color) {
            TextView textView = getView(viewId);
            textView.setTextColor(color);
        }

        public TextView setText(int viewId, @StringRes int strId) {
            TextView tv = getView(viewId);
            tv.setText(strId);
            return tv;
        }
        /**
         * Tags the view with the holder (plain tag, not the keyed one) so the listener can reach
         * it.
         */
        public void setOnClick(int viewId, ViewHolder holder, View.OnClickListener listener) {
            View view = getView(viewId);
            view.setTag(holder);
            view.setOnClickListener(listener);
        }
        public TextView setText(int viewId, String str) {
            TextView tv = getView(viewId);
            tv.setText(str);
            return tv;
        }
        /**
         * Skips the call when the view already has the requested visibility. Returns null when no
         * view has that id.
         */
        private View setVisibility(@IdRes int viewId, int visibility) {
            View tv = getView(viewId);
            if (tv != null) {
                if (tv.getVisibility() != visibility) {
                    tv.setVisibility(visibility);
                }
            }
            return tv;
        }

        /**
         * 视图 不显示占位
         *
         * @param viewId
         * @return
         */
        public View setVisibilityInvisible(@IdRes int viewId) {
            return setVisibility(viewId, View.INVISIBLE);
        }

        /**
         * 视图 不显示不占位
         *
         * @param viewId
         * @return
         */
        public View setVisibilityGone(@IdRes int viewId) {
            return setVisibility(viewId, View.GONE);
        }

        public View setVisibilityVisible(@IdRes int viewId) {
            return setVisibility(viewId, View.VISIBLE);
        }
    }

    /**
     * Rows are inflated from layoutId in onCreateViewHolder. The list starts empty and is never
     * null.
     */
    public AbsBaseRecyclerViewAdapter(Context context, int layoutId) {
        this.layoutId = layoutId;
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }

    public void setText(TextView tv, String text) {
        tv.setText(text);
    }


    /**
     * A null or empty list clears the items.
     */
    public void setDatas(List<T> datas) {
        // Clearing and notifying first means a non-empty new list lands on an empty adapter, so
        // addDatas takes its full-refresh branch.
        this.datas.clear();
        notifyDataSetChanged();
        addDatas(datas);
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Matches the text anywhere in the string, not only as a prefix. imgUrl must be non-null.
     */
    public boolean is_Have_Http(String imgUrl) {
        return imgUrl.contains("http");
    }

    public void addDatas(List<T> datas) {
        addDatas(datas, this.datas.size());
    }

       public void addDatas(List<T> datas, int index) {
         if (datas != null && datas.size() > 0) {
            int len = datas.size();
             //判断集合信息,是否有空信息
             for (int i = len - 1; i >= 0; i--) {
                 T temp = datas.get(i);
                 if (temp == null) {
                     datas.remove(i);
                 }
             }

             //判断是否已经有数据了
            if (this.datas.size() > 0) {
                this.datas.addAll(index, datas);
                notifyItemRangeInserted(index, datas.size());
            } else {
                this.datas.addAll(index, datas);
                notifyDataSetChanged();
            }
        }
    }

      /**
       * index must be within 0..size, as List.add requires. A null item is logged and not added.
       */
      public void addData(T data, int index) {
         if (data == null) {
            Log.e("addData", "添加的data为null");
       } else {
            datas.add(index, data);
            notifyItemInserted(index);
        }
    }

       public void addData(T data) {
          addData(data, datas.size());
    }
    public List<T> getDatas() {
        return datas;
    }

    public T getData(int index) {
        return datas.get(index);
    }

    public void removeAllDatas() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void removeData(int index) {
        datas.remove(index);
        notifyItemRemoved(index);
    }

    public void removeData(T data) {
        if (data == null || datas == null || datas.size() == 0) {
            return;
        }else{
            // After a removal, i and len step back so the element that moved into slot i is also
            // checked. Every equal element is removed, each with its own notifyItemRemoved.
            int len=datas.size();
            for (int i = 0; i < len; i++) {
                if(datas.get(i).equals(data)){
                    datas.remove(i);
                    notifyItemRemoved(i);
                    i--;
                    len--;
                }
            }
        }

    }

    /**
     * Removes at the same index count times because each removal shifts later items down. For
     * example, index 2 with count 3 removes the items that were at 2, 3 and 4.
     */
    public void itemRangeRemoved(int index, int count) {
        for (int i = 0; i < count; i++) {
            datas.remove(index);
        }
        notifyItemRangeRemoved(index, count);
    }

    public boolean isHaveData(T data) {
        return datas.contains(data);
    }

    /**
     * Moves one item by adjacent swaps so the items between shift by one. From 1 to 4 this swaps
     * (1,2), (2,3) and (3,4), leaving the item at 4 and the former 2..4 at 1..3, which matches a
     * single notifyItemMoved.
     */
    public void moveData(int fromIndex, int toIndex) {

        if (fromIndex < toIndex) {
            for (int index = fromIndex; index < toIndex; index++) {
                Collections.swap(datas, index, index + 1);
            }
        } else {
            for (int index = fromIndex; index > toIndex; index--) {
                Collections.swap(datas, index, index - 1);
            }
        }
        notifyItemMoved(fromIndex, toIndex);
    }


    /**
     * Reports the holder's layout position, then clears clickFlag. Returning false does not
     * consume the event, so a click can still follow, and the flag swallows it.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            ViewHolder viewHolder = (ViewHolder) v.getTag(ViewHolder_TAG);
            onItemLongClickListener.onItemLongClickListener(v, viewHolder.getLayoutPosition());
            clickFlag = false;
            return false;
        }
    };
    // 长按之后禁止紧接着的点击事件
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickFlag) {
                ViewHolder viewHolder = (ViewHolder) v.getTag(ViewHolder_TAG);
                onItemClickListener.onItemClickListener(v, viewHolder.getLayoutPosition());
            }
            clickFlag = true;

        }
    };

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot rather than the item.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View v = inflater.inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(v);
        v.setTag(ViewHolder_TAG, holder);
        // Listeners are attached only if they are already set when the holder is created. A setter
        // called later does not reach rows that already exist.
        if (onItemClickListener != null) {
            v.setOnClickListener(onClickListener);
        }
        if (onItemLongClickListener != null) {
            v.setOnLongClickListener(longClickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position >= 0) {
            T data = datas.get(position);
            // bindData never receives a null item.
            if (data != null) {
                bindData(holder, data, position);
            }
        }
    }

    protected abstract void bindData(ViewHolder holder, T data, int position);

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener_AbsBaseRecyclerViewAdapter onItemClickListner) {
        this.onItemClickListener = onItemClickListner;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener_AbsBaseRecyclerViewAdapter onItemLongClickListner) {
        this.onItemLongClickListener = onItemLongClickListner;
    }

    public interface OnItemClickListener_AbsBaseRecyclerViewAdapter {
        void onItemClickListener(View view, int position);
    }

    public interface OnItemLongClickListener_AbsBaseRecyclerViewAdapter {
        void onItemLongClickListener(View view, int position);
    }




}
