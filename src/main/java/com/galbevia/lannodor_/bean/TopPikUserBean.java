/*
 * A user entry with strings, three int counters and three flags. It can be sent as Serializable or
 * as Parcelable. writeToParcel and the Parcel constructor share one fixed field order: name, id,
 * profile, gender, rating, opentalks, talkingmin, token, uId, username, message, description, then
 * the three flags as bytes. The CREATOR rebuilds instances through that constructor. The
 * fifteen-argument constructor takes its values in the same order, while the no-arg constructor
 * leaves everything null, 0 or false.
 */
package com.galbevia.lannodor_.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TopPikUserBean implements Parcelable, Serializable {
    /**
     * Both id and uId are kept as separate fields, and each is written to the parcel on its own.
     */
    private String name,id,profile,gender;
    private int  rating,opentalks ,talkingmin ;
    private String token,uId,username,message,description;
    /**
     * Exposed as readyToTalk, verified and requested through the is and set accessors.
     */
    private boolean isReadyToTalk,isVerified,isRequested;

    public TopPikUserBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings, ints and bytes are written, with no file descriptors.
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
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

    public boolean isReadyToTalk() {
        return isReadyToTalk;
    }

    public boolean isRequested() {
        return isRequested;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public void setReadyToTalk(boolean readyToTalk) {
        isReadyToTalk = readyToTalk;
    }

    public void setRequested(boolean requested) {
        isRequested = requested;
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

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Adding or moving a field here must be matched at the same position in
        // TopPikUserBean(Parcel). A single mismatch shifts every later read; for example, an extra
        // string before rating would make readInt consume string data.
        parcel.writeString(name);
        parcel.writeString(id);
        parcel.writeString(profile);
        parcel.writeString(gender);
        parcel.writeInt(rating);
        parcel.writeInt(opentalks);
        parcel.writeInt(talkingmin);
        parcel.writeString(token);
        parcel.writeString(uId);
        parcel.writeString(username);
        parcel.writeString(message);
        parcel.writeString(description);
        // Parcel here stores each boolean as one byte: 1 for true, 0 for false.
        parcel.writeByte((byte) (isReadyToTalk ? 1 : 0));
        parcel.writeByte((byte) (isVerified ? 1 : 0));
        parcel.writeByte((byte) (isRequested ? 1 : 0));
    }

    public static final Creator<TopPikUserBean> CREATOR = new Creator<TopPikUserBean>() {
        @Override
        public TopPikUserBean createFromParcel(Parcel in) {
            return new TopPikUserBean(in);
        }

        @Override
        public TopPikUserBean[] newArray(int size) {
            // Returns an array of nulls sized for the framework to fill.
            return new TopPikUserBean[size];
        }
    };

    /**
     * The parameter order matches the parcel order. Adjacent parameters of the same type, such as
     * the three ints or the three booleans, can be swapped without a compile error.
     */
    public TopPikUserBean(String name, String id, String profile, String gender, int rating, int opentalks, int talkingmin, String token, String uId, String username, String message, String description, boolean isReadyToTalk, boolean isVerified, boolean isRequested) {
        this.name = name;
        this.id = id;
        this.profile = profile;
        this.gender = gender;
        this.rating = rating;
        this.opentalks = opentalks;
        this.talkingmin = talkingmin;
        this.token = token;
        this.uId = uId;
        this.username = username;
        this.message = message;
        this.description = description;
        this.isReadyToTalk = isReadyToTalk;
        this.isVerified = isVerified;
        this.isRequested = isRequested;
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    public TopPikUserBean(Parcel in) {
        name = in.readString();
        id = in.readString();
        profile = in.readString();
        gender = in.readString();
        rating = in.readInt();
        opentalks = in.readInt();
        talkingmin = in.readInt();
        token = in.readString();
        uId = in.readString();
        username = in.readString();
        message = in.readString();
        description = in.readString();
        // Any nonzero byte becomes true, so a written 1 reads back as true and 0 as false.
        isReadyToTalk = in.readByte() != 0;
        isVerified = in.readByte() != 0;
        isRequested = in.readByte() != 0;
    }
}
