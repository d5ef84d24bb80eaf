/*
 * Base row type for a list of match events, where the type code returned by getItemType picks a
 * home or away goal or replacement row.
 */
package com.quamevo.aiwinball.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OutsTimeEntity implements MultiItemEntity {
   public int Type;
   public static final int HOME_GOAL = 1;
   public static final int HOME_REPLACEMENT = 2;
   public static final int AWAY_GOAL = 3;
   public static final int AWAY_REPLACEMENT = 4;
   public OutsTimeEntity(int type){
       this.Type = type;
   }
    @Override
    public int getItemType() {
        return Type;
    }
}
