/*
 * A friend entry with five strings: uId, name, profile, status and roomId. It can be passed as
 * Serializable or as Parcelable. writeToParcel and the Parcel constructor must write and read the
 * fields in the same order: uId, name, roomId, profile, status. The CREATOR rebuilds instances
 * from a Parcel through that constructor. The other constructors fill different subsets, and any
 * field they skip stays null.
 */
package com.galbevia.lannodor_.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FriendsBean implements Serializable, Parcelable {
    private String uId,name,profile,status,roomId;

    public FriendsBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getStatus() {
        return status;
    }

    public String getuId() {
        return uId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order differs from the argument order of the constructors. Any change here
        // must be mirrored in FriendsBean(Parcel), or, for example, roomId would be read back into
        // name.
        parcel.writeString(uId);
        parcel.writeString(name);
        parcel.writeString(roomId);
        parcel.writeString(profile);
        parcel.writeString(status);
    }

    public static final Creator<FriendsBean> CREATOR = new Creator<FriendsBean>() {
        @Override
        public FriendsBean createFromParcel(Parcel in) {
            return new FriendsBean(in);
        }

        @Override
        public FriendsBean[] newArray(int size) {
            // Returns an array of nulls of the requested length, for the Parcelable framework to
            // fill.
            return new FriendsBean[size];
        }
    };

    /**
     * Takes status before profile, and roomId stays null.
     */
    public FriendsBean(String uId, String name, String status, String profile) {
        this.uId = uId;
        this.name = name;
        this.status = status;
        this.profile = profile;
    }

    /**
     * Appends roomId as the last argument, although the parcel writes it third.
     */
    public FriendsBean(String uId, String name, String status, String profile, String roomId) {
        this.uId = uId;
        this.name = name;
        this.roomId = roomId;
        this.status = status;
        this.profile = profile;
    }

    /**
     * Leaves both status and roomId null.
     */
    public FriendsBean(String uId, String name, String profile) {
        this.uId = uId;
        this.name = name;
        this.profile = profile;
    }

    /**
     * Reads strings in exactly the order writeToParcel writes them. Null strings round-trip as
     * null.
     */
    public FriendsBean(Parcel in) {
        uId=in.readString();
        name=in.readString();
        roomId=in.readString();
        profile =in.readString();
        status=in.readString();
    }
}
