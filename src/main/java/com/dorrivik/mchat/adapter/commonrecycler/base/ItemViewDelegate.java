package com.dorrivik.mchat.adapter.commonrecycler.base;

/**
 * One item type in a multi-type list: layout, matching rule, binding.
 */
public interface ItemViewDelegate<T>
{

    public abstract int getItemViewLayoutId();

    /**
     * Decides whether this delegate handles the item at this position.
     */
    public abstract boolean isForViewType(T item, int position);

    public abstract void convert(ViewHolder holder, T t, int position);
}
