package com.dorrivik.mchat.widget.imageshowpickerview.manager;

import java.util.List;

/**
 * Taps in an ImageShowPickerView. remainNum is how many more pictures fit (maxNum minus those
 * shown).
 */
public interface ImageShowPickerListener {
    /**
     * The "+" cell was tapped.
     */
    void addOnClickListener(int remainNum);

    void picOnClickListener(List<ImageShowPickerBean> list, int position, int remainNum);

    /**
     * The picture at position was removed from the view (remainNum counts it as free again).
     */
    void delOnClickListener(int position, int remainNum);
}
