// Stand-in for the easybarrage library (not served): one text that crosses a BarrageView, in a color resource,
// optionally framed by a border.
package com.kd.easybarrage;

public class Barrage {
    private final String content;
    private final int color;
    private final boolean showBorder;

    public Barrage(String content, int color) {
        this(content, color, false);
    }

    public Barrage(String content, int color, boolean showBorder) {
        this.content = content;
        this.color = color;
        this.showBorder = showBorder;
    }

    public String getContent() {
        return content;
    }

    public int getColor() {
        return color;
    }

    public boolean isShowBorder() {
        return showBorder;
    }
}
