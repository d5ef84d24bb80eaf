/*
 * One date entry with a display date, weekday text, a year-qualified date and a click flag, all
 * changeable after construction.
 */
package com.quamevo.aiwinball.entity;

public class DateEntity {
    private String date;
    private String week;
    private String dateYear ;
    private boolean if_click;

    /**
     * Argument order differs from field order: the flag is third and the year-qualified date is
     * last. Swapping the two String arguments would still compile.
     */
    public DateEntity(String date, String week, boolean if_click,String datYear) {
        this.date = date;
        this.week = week;
        this.if_click = if_click;
        this.dateYear=datYear;
    }

    public String getDateYear() {
        return dateYear;
    }

    public void setDateYear(String dateYear) {
        this.dateYear = dateYear;
    }

    public boolean isIf_click() {
        return if_click;
    }

    public void setIf_click(boolean if_click) {
        this.if_click = if_click;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
