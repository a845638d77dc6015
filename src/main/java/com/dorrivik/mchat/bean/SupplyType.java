/*
 * Two-level category node: a named group whose child list holds id and name pairs.
 */
package com.dorrivik.mchat.bean;

import java.util.List;

public class SupplyType {
    private String name;
    /**
     * May be null when a group has no children set.
     */
    private List<ChildBean> child;

    public String getName() {
        return name;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public static class ChildBean {
        private int objId;
        private String name;

        public int getObjId() {
            return objId;
        }

        public String getName() {
            return name;
        }
    }
}
