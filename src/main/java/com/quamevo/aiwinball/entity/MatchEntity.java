/*
 * Base type for match rows in a multi-type list; it is Serializable, and the public Type field set
 * in the constructor is what getItemType returns.
 */
package com.quamevo.aiwinball.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MatchEntity implements MultiItemEntity, Serializable {
    public int Type;
    public static final int FOOTBALL_START = 1;
    public static final int FOOTBALL_HEAD = 2;
    public static final int FOOTBALL_UN_START = 3;

    public MatchEntity(int type){
        this.Type = type;
    }
    @Override
    public int getItemType() {
        return Type;
    }
}
