package com.kd.easybarrage;

public final class R {

    public static final class attr {
        public static final int allow_repeat = 2130968623;
        public static final int border_color = 2130968658;
        public static final int line_height = 2130968921;
        public static final int max_text_size = 2130968942;
        public static final int min_text_size = 2130968946;
        public static final int random_color = 2130969015;
        public static final int size = 2130969064;
    }

    public static final class color {
        public static final int black = 2131099703;
    }

    public static final class string {
        public static final int app_name = 2131689547;
    }

    public static final class styleable {
        public static final int BarrageView_allow_repeat = 0;
        public static final int BarrageView_border_color = 1;
        public static final int BarrageView_line_height = 2;
        public static final int BarrageView_max_text_size = 3;
        public static final int BarrageView_min_text_size = 4;
        public static final int BarrageView_random_color = 5;
        public static final int BarrageView_size = 6;
        public static final int[] BarrageView = {2130968623, 2130968658, 2130968921, 2130968942, 2130968946, 2130969015, 2130969064};
    }
}
