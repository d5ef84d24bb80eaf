/*
 * Holds one information article's detail as a single InfoList: author name and avatar, title,
 * content, a ct text, read count, type, id and up to three image texts. Both classes implement
 * Serializable and every field is a String, so the whole object can be written with default Java
 * serialization.
 */
package com.quamevo.aiwinball.entity;

import java.io.Serializable;

public class InfoDetailEntity implements Serializable {
    private InfoList info;

    public InfoList getInfo() {
        return info;
    }

    public void setInfo(InfoList info) {
        this.info = info;
    }

    /**
     * Non-static inner class: it holds a reference to its enclosing InfoDetailEntity. Serializing
     * an InfoList therefore also writes that outer object, which works only because the outer
     * class is Serializable too.
     */
    public class InfoList implements Serializable {
        private String author_name;
        private String content;
        private String ct;
        /**
         * Three separate image fields rather than a list; any of them may be null when fewer
         * images were set.
         */
        private String information_img_three;
        private String information_img_two;
        private String information_img_one;
        /**
         * The read count is kept as text, so numeric use requires parsing.
         */
        private String read_num;
        private String title;
        private String avatar_url;
        private String information_type;
        /**
         * The id is text too, whereas HistoricalWarfareListEntity holds its ids as ints.
         */
        private String id;

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public String getCt() {
            return ct;
        }

        public void setCt(String ct) {
            this.ct = ct;
        }

        public String getRead_num() {
            return read_num;
        }

        public void setRead_num(String read_num) {
            this.read_num = read_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInformation_img_three() {
            return information_img_three;
        }

        public void setInformation_img_three(String information_img_three) {
            this.information_img_three = information_img_three;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getInformation_img_two() {
            return information_img_two;
        }

        public void setInformation_img_two(String information_img_two) {
            this.information_img_two = information_img_two;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInformation_type() {
            return information_type;
        }

        public void setInformation_type(String information_type) {
            this.information_type = information_type;
        }

        public String getInformation_img_one() {
            return information_img_one;
        }

        public void setInformation_img_one(String information_img_one) {
            this.information_img_one = information_img_one;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
