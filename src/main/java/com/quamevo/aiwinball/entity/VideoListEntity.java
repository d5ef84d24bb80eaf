/*
 * Holds one page of videos as Gson reads them. Only praise_num and spot have setters, so a row's
 * like count and like state can change in place without reloading the page.
 */
package com.quamevo.aiwinball.entity;

import java.util.List;

/**
 * Reply of appvideo/queryVideoList: one page of short videos.
 */
public class VideoListEntity {
    private List<VideoList> varList;

    public List<VideoList> getVarList() {
        return varList;
    }

    /**
     * spot tells whether the signed-in user likes the video.
     */
    public static class VideoList {
        private String id;
        private String title;
        private String author_name;
        private String avatar_url;
        private String cover_image;
        private String video_url;
        private int praise_num;
        private boolean spot;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getCover_image() {
            return cover_image;
        }

        public String getVideo_url() {
            return video_url;
        }

        public int getPraise_num() {
            return praise_num;
        }

        /**
         * Lets a row's count change in place, e.g. from 10 to 11, together with setSpot(true).
         */
        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }

        public boolean isSpot() {
            return spot;
        }

        public void setSpot(boolean spot) {
            this.spot = spot;
        }
    }
}
