/*
 * Base row model for a multi-type list: the type code given at construction is what getItemType
 * returns to pick the row layout.
 */
package com.quamevo.aiwinball.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class InfoEntity implements MultiItemEntity {
    public static final int INFO_FIRST = 1;
    public static final int INFO_SECOND = 2;
    public static final int INFO_THIRD = 3;
    public int Type;

    public InfoEntity(int type){
        this.Type = type;
    }
    @Override
    public int getItemType() {
        return Type;
    }
}
