/*
 * Gson maps the banner reply into this holder; each Banner gives a title, an image and where a tap
 * leads.
 */
package com.quamevo.aiwinball.entity;

import java.util.List;

/**
 * Reply of appbanner/queryBannerList.
 */
public class BannerEntity {
    /**
     * Null when the reply has no banner field, since Gson leaves absent fields unset.
     */
    private List<Banner> banner;

    public List<Banner> getBanner() {
        return banner;
    }

    /**
     * jump_type 1 opens jump_url in a web page.
     */
    public static class Banner {
        private String banner_title;
        private String banner_img;
        private int jump_type;
        private String jump_url;

        public String getBanner_title() {
            return banner_title;
        }

        public String getBanner_img() {
            return banner_img;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getJump_url() {
            return jump_url;
        }
    }
}
