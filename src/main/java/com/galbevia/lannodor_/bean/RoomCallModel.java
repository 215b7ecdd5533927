/*
 * One participant in a room call: three strings (userName, profile, uId) and four flags
 * (microphone, coHost, listenOnly, verified). It can be built empty and filled through setters, or
 * filled in one step through the seven-argument constructor.
 */
package com.galbevia.lannodor_.bean;

public class RoomCallModel {


    String userName,profile,uId;
    /**
     * All four flags are false after the no-arg constructor.
     */
    boolean microphone,coHost,listenOnly,verified;

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isCoHost() {
        return coHost;
    }

    public boolean isListenOnly() {
        return listenOnly;
    }

    public boolean isMicrophone() {
        return microphone;
    }

    public String getProfile() {
        return profile;
    }

    public String getUserName() {
        return userName;
    }

    public String getuId() {
        return uId;
    }

    public void setCoHost(boolean coHost) {
        this.coHost = coHost;
    }

    public void setListenOnly(boolean listenOnly) {
        this.listenOnly = listenOnly;
    }

    public void setMicrophone(boolean microphone) {
        this.microphone = microphone;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public RoomCallModel() {
    }

    /**
     * The parameter order (profile, userName, uId, coHost, microphone, listenOnly, verified)
     * differs from the field order. Because four adjacent parameters are booleans, swapping two of
     * them still compiles and sets the wrong flag.
     */
    public RoomCallModel(String profile, String userName, String uId, boolean coHost, boolean microphone, boolean listenOnly, boolean verified) {
        this.profile = profile;
        this.userName = userName;
        this.uId = uId;
        this.microphone = microphone;
        this.coHost = coHost;
        this.listenOnly = listenOnly;
        this.verified = verified;
    }
}
