package com.dorrivik.mchat.widget.imageshowpickerview.manager;

/**
 * A picture shown by ImageShowPickerView. Subclasses say where the picture is (a local path or a
 * URL).
 */
public abstract class ImageShowPickerBean {
    public abstract String getImageShowPickerUrl();
}
