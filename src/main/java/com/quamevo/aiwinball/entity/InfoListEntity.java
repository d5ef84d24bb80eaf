/*
 * Holds a set of information items: a total count and the item list, where each InfoList is itself
 * an InfoEntity, so the list can feed a multi-type adapter directly. The container and every item
 * each take a type code in their constructor, which getItemType later returns. The setters fill
 * the remaining fields, and nothing here checks or derives them.
 */
package com.quamevo.aiwinball.entity;

import java.util.List;

public class InfoListEntity extends InfoEntity {
    /**
     * Stored as given and never compared with varList, so it may differ from varList.size().
     */
    private int total;
    /**
     * Null until setVarList is called; getVarList returns the same list object, so a caller's
     * changes to it show up here.
     */
    private List<InfoList> varList;

    public InfoListEntity(int type) {
        super(type);
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<InfoList> getVarList() {
        return varList;
    }

    public void setVarList(List<InfoList> varList) {
        this.varList = varList;
    }

    /**
     * Non-static inner class: each instance keeps a reference to an InfoListEntity, and code
     * outside must create it as outer.new InfoList(type). Its type code is independent of the
     * container's, so each row can carry its own value such as INFO_FIRST, INFO_SECOND or
     * INFO_THIRD.
     */
    public class InfoList extends InfoEntity {
        private String author_id;
        private String author_name;
        private String avatar_url;
        /**
         * ct and ctss are kept as raw strings; no parsing or formatting happens in this class.
         */
        private String ct;
        private String ctss;
        private String id;
        /**
         * The three image fields are separate strings, not a list, and any of them is null when
         * unset.
         */
        private String information_img_one;
        private String information_img_three;
        private String information_img_two;
        private String information_type;
        private String information_url;
        /**
         * A string, not a number, so sorting or summing it needs parsing by the caller.
         */
        private String read_num;
        private String title;

        public String getCtss() {
            return ctss;
        }

        public void setCtss(String ctss) {
            this.ctss = ctss;
        }

        public InfoList(int type) {
            super(type);
        }

        public String getInformation_url() {
            return information_url;
        }

        public void setInformation_url(String information_url) {
            this.information_url = information_url;
        }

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

        public String getAuthor_id() {
            return author_id;
        }

        public void setAuthor_id(String author_id) {
            this.author_id = author_id;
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
    }
}
