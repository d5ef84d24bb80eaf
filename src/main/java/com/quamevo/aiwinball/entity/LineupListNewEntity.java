/*
 * Holds one lineup row that pairs a home player with an away player, with name, shirt number and
 * position ID for each side, all stored as strings behind plain getters and setters.
 */
package com.quamevo.aiwinball.entity;

public class LineupListNewEntity
{
    private String homeName;   //本队上场球员名字
    private String homeNumber;  //本队上场球员号码
    /**
     * Numbers and position IDs are strings, so an unset field stays null rather than defaulting to
     * 0.
     */
    private String homePositionId;  //本队上场球员位置ID
    /**
     * Home and away fields are set independently, so a row can have one side filled and the other
     * null.
     */
    private String awayName;  //客队上场球员名字
    private String awayNumber; //客队上场球员号码
    private String awayPositionId; //客队上场球员位置ID

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getHomeNumber() {
        return homeNumber;
    }

    public void setHomeNumber(String homeNumber) {
        this.homeNumber = homeNumber;
    }

    public String getHomePositionId() {
        return homePositionId;
    }

    public void setHomePositionId(String homePositionId) {
        this.homePositionId = homePositionId;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public String getAwayNumber() {
        return awayNumber;
    }

    public void setAwayNumber(String awayNumber) {
        this.awayNumber = awayNumber;
    }

    public String getAwayPositionId() {
        return awayPositionId;
    }

    public void setAwayPositionId(String awayPositionId) {
        this.awayPositionId = awayPositionId;
    }

    /**
     * Prints all six fields, each quoted; a null field appears as the text null, e.g.
     * homeName='null'.
     */
    @Override
    public String toString()
    {
        return "LineupListNewEntity{" +
                "homeName='" + homeName + '\'' +
                ", homeNumber='" + homeNumber + '\'' +
                ", homePositionId='" + homePositionId + '\'' +
                ", awayName='" + awayName + '\'' +
                ", awayNumber='" + awayNumber + '\'' +
                ", awayPositionId='" + awayPositionId + '\'' +
                '}';
    }
}
