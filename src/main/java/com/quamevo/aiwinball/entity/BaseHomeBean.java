package com.quamevo.aiwinball.entity;

/**
 * A row of InfoListAdapter; listType 0 to 3 picks its layout (0 is the banner header).
 */
public class BaseHomeBean {
    private int listType;

    public int getListType() {
        return listType;
    }
}
