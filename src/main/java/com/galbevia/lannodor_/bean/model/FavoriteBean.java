/*
 * Holds one favorite entry, which Room stores in the favorite table with uId as its NOT NULL
 * primary key. It has no explicit constructor, so it starts empty and is filled through setters.
 */
package com.galbevia.lannodor_.bean.model;

import java.io.Serializable;

public class FavoriteBean implements Serializable
{
    private String uId;
    String name;
    String profile;
    String gender;
    String username;
    /**
     * Stored in the isFavorite column as a NOT NULL INTEGER; as a primitive it is false until
     * setFavorite is called.
     */
    boolean isFavorite;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId)
    {
        this.uId = uId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}
