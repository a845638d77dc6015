package com.dorrivik.mchat.utils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SidebarUtlis {
    private SidebarUtlis() {
    }

    /**
     * The distinct letters of an already sorted list of initials, in their order, for the sidebar
     * index: [A, A, B, #] gives {A, B, #}.
     */
    public static String[] getPinyinList(List<String> initials) {
        Set<String> letters = new LinkedHashSet<>(initials);
        return letters.toArray(new String[0]);
    }
}
