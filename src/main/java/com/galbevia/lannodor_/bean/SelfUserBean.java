/*
 * The signed-in user's profile as one mutable holder. It has five int counters, a verified flag
 * and a set of strings. Only the implicit no-arg constructor exists, so every string starts null,
 * every int starts 0 and isVerified starts false until the matching setter runs.
 */
package com.galbevia.lannodor_.bean;

public class SelfUserBean {
     private String name;
    /**
     * The counters have no bounds checks. For example, setCoins accepts negative values, and
     * rating and ratingDown are stored separately rather than combined.
     */
    private int rating, ratingDown, coins, opentalks, talkingmin;
    private String gender,uId;
    private String profile;
    private String token;
    private String username;
    /**
     * Exposed as the property verified through isVerified and setVerified, not through
     * isIsVerified.
     */
    private boolean isVerified;
    private String accessApp;
    private String androidId;
    /**
     * ban is a string rather than a boolean, so it carries whatever text the caller stores, and
     * null until set.
     */
    private String ban;
    private String description;
    private String email;

    public String getAccessApp() {
        return accessApp;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getBan() {
        return ban;
    }

    public int getCoins() {
        return coins;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public int getOpentalks() {
        return opentalks;
    }

    public String getProfile() {
        return profile;
    }

    public int getRating() {
        return rating;
    }

    public int getRatingDown() {
        return ratingDown;
    }

    public int getTalkingmin() {
        return talkingmin;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getuId() {
        return uId;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setAccessApp(String accessApp) {
        this.accessApp = accessApp;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setBan(String ban) {
        this.ban = ban;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpentalks(int opentalks) {
        this.opentalks = opentalks;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setRatingDown(int ratingDown) {
        this.ratingDown = ratingDown;
    }

    public void setTalkingmin(int talkingmin) {
        this.talkingmin = talkingmin;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }
}
