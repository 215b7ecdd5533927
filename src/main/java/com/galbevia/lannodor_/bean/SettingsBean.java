/*
 * Holds configuration strings, mostly URLs, in one mutable object. There is no explicit
 * constructor, so each value stays null until its setter is called. Each getter returns only its
 * own field, and nothing here builds or checks a URL.
 */
package com.galbevia.lannodor_.bean;

public class SettingsBean {
    /**
     * privateChat has no Url suffix, unlike its neighbours, so its accessors are getPrivateChat
     * and setPrivateChat.
     */
    private String groupCallUrl,videoCallUrl,audioCallUrl,groupChatUrl,privateChat;
    /**
     * utcDate sits among the URL fields but is stored as a plain string with no date parsing.
     */
    private String userSheet,utcDate,profileImageUploadUrl,chatImageUploadUrl;
    private String dashBoardUrl,homeInviteUrl,privacyPolicyUrl;

    public String getAudioCallUrl() {
        return audioCallUrl;
    }

    public String getChatImageUploadUrl() {
        return chatImageUploadUrl;
    }

    public String getDashBoardUrl() {
        return dashBoardUrl;
    }

    public String getGroupCallUrl() {
        return groupCallUrl;
    }

    public String getGroupChatUrl() {
        return groupChatUrl;
    }

    public String getHomeInviteUrl() {
        return homeInviteUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getPrivateChat() {
        return privateChat;
    }

    public String getProfileImageUploadUrl() {
        return profileImageUploadUrl;
    }

    public String getUserSheet() {
        return userSheet;
    }

    public String getUtcDate() {
        return utcDate;
    }

    public String getVideoCallUrl() {
        return videoCallUrl;
    }

    public void setAudioCallUrl(String audioCallUrl) {
        this.audioCallUrl = audioCallUrl;
    }

    public void setChatImageUploadUrl(String chatImageUploadUrl) {
        this.chatImageUploadUrl = chatImageUploadUrl;
    }

    public void setDashBoardUrl(String dashBoardUrl) {
        this.dashBoardUrl = dashBoardUrl;
    }

    public void setGroupCallUrl(String groupCallUrl) {
        this.groupCallUrl = groupCallUrl;
    }

    public void setGroupChatUrl(String groupChatUrl) {
        this.groupChatUrl = groupChatUrl;
    }

    public void setHomeInviteUrl(String homeInviteUrl) {
        this.homeInviteUrl = homeInviteUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setPrivateChat(String privateChat) {
        this.privateChat = privateChat;
    }

    public void setProfileImageUploadUrl(String profileImageUploadUrl) {
        this.profileImageUploadUrl = profileImageUploadUrl;
    }

    public void setUserSheet(String userSheet) {
        this.userSheet = userSheet;
    }

    public void setUtcDate(String utcDate) {
        this.utcDate = utcDate;
    }

    public void setVideoCallUrl(String videoCallUrl) {
        this.videoCallUrl = videoCallUrl;
    }
}
