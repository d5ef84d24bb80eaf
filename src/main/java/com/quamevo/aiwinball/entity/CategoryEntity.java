/*
 * The reply holds two levels of categories. Every level is Serializable, so the whole tree can go
 * into an Intent or Bundle as one object.
 */
package com.quamevo.aiwinball.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of appinformation/queryCategory: the first-level categories, each with its second level.
 */
public class CategoryEntity implements Serializable {
    private List<CategoryFirst> category;

    public List<CategoryFirst> getCategory() {
        return category;
    }

    /**
     * category_type 0 has second-level categories; any other type is a video feed.
     */
    public static class CategoryFirst implements Serializable {
        private String category_name;
        private int category_type;
        /**
         * Can be null when the reply leaves the field out, so check it before use.
         */
        private List<CategorySecond> list;

        public String getCategory_name() {
            return category_name;
        }

        public int getCategory_type() {
            return category_type;
        }

        public List<CategorySecond> getList() {
            return list;
        }

        public static class CategorySecond implements Serializable {
            /**
             * The id is a String, not a number, so compare it with equals.
             */
            private String id;
            private String category_name;

            public String getId() {
                return id;
            }

            public String getCategory_name() {
                return category_name;
            }
        }
    }
}
