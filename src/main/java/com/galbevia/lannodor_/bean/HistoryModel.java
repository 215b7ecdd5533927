/*
 * A mutable record of a history entry: name, currentDateandTime, talkingtime, userID, profile and
 * an int key. Only the implicit no-arg constructor exists, so the strings start null and key
 * starts 0 until set.
 */
package com.galbevia.lannodor_.bean;

public class HistoryModel {

    /**
     * The date-time and talking time are kept as strings, so no parsing or arithmetic happens
     * here.
     */
    private String name,currentDateandTime,talkingtime;
    private String userID;
    private String profile;
    /**
     * key has no range check and may hold any int, including negatives.
     */
    private int key;



    public String getCurrentDateandTime() {
        return currentDateandTime;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
    }

    public String getTalkingtime() {
        return talkingtime;
    }

    public String getUserID() {
        return userID;
    }

    public void setCurrentDateandTime(String currentDateandTime) {
        this.currentDateandTime = currentDateandTime;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setTalkingtime(String talkingtime) {
        this.talkingtime = talkingtime;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

}
