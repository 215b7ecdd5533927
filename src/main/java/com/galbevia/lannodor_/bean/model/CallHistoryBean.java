/*
 * Holds one call-history record as nine strings, set through the constructor and read or changed
 * through plain getters and setters. The Room schema in HistoryDatabaseClass_Impl maps it to the
 * call_history table, with one TEXT column per field under the same name, and being Serializable
 * it can go through Java serialization.
 */
package com.galbevia.lannodor_.bean.model;

import java.io.Serializable;

public class CallHistoryBean implements Serializable
{
    /**
     * Primary key of the call_history row, which the schema declares NOT NULL, so a record stored
     * there needs a non-null value and two records with the same value share one key.
     */
    private String uId;
    String userid;
    String name;
    String profile;
    String time;
    String username;
    String callType;
    String talkingMinutes;
    String source;

    /**
     * Arguments follow the order of the fields and columns; all are strings, including time and
     * talkingMinutes, so any formatting or parsing of those values happens outside this class.
     */
    public CallHistoryBean(String uId, String userid, String name, String profile, String time, String username, String callType, String talkingMinutes, String source)
    {
        this.uId = uId;
        this.userid = userid;
        this.name = name;
        this.profile = profile;
        this.time = time;
        this.username = username;
        this.callType = callType;
        this.talkingMinutes = talkingMinutes;
        this.source = source;
    }

    public String getUId()
    {
        return uId;
    }

    public void setUId(String uId)
    {
        this.uId = uId;
    }

    public String getUserid()
    {
        return userid;
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }


    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getProfile()
    {
        return profile;
    }

    public void setProfile(String profile)
    {
        this.profile = profile;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getCallType()
    {
        return callType;
    }

    public void setCallType(String callType)
    {
        this.callType = callType;
    }

    public String getTalkingMinutes()
    {
        return talkingMinutes;
    }

    public void setTalkingMinutes(String talkingMinutes)
    {
        this.talkingMinutes = talkingMinutes;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
