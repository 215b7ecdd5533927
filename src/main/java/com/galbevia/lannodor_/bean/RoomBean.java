/*
 * A Serializable room description with an int key and eight strings. It is built only through the
 * implicit no-arg constructor and the setters. Every string starts null and key starts 0.
 */
package com.galbevia.lannodor_.bean;

import java.io.Serializable;

public class RoomBean implements Serializable {
    /**
     * key is private, while the strings below are package-private and reachable directly within
     * this package.
     */
    private int key;
    /**
     * roomlimit and minLevel are strings, so callers must parse them before comparing numbers.
     * cardcolour is also a string here, unlike the long in Room_Model.
     */
    String roomUrl,roomid,roomtittle,roomdescription,hostname,roomlimit,cardcolour,minLevel;

    public String getCardcolour() {
        return cardcolour;
    }

    public String getHostname() {
        return hostname;
    }

    public int getKey() {
        return key;
    }

    public String getMinLevel() {
        return minLevel;
    }

    public String getRoomUrl() {
        return roomUrl;
    }

    public String getRoomdescription() {
        return roomdescription;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getRoomlimit() {
        return roomlimit;
    }

    public String getRoomtittle() {
        return roomtittle;
    }

    public void setCardcolour(String cardcolour) {
        this.cardcolour = cardcolour;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setMinLevel(String minLevel) {
        this.minLevel = minLevel;
    }

    public void setRoomUrl(String roomUrl) {
        this.roomUrl = roomUrl;
    }

    public void setRoomdescription(String roomdescription) {
        this.roomdescription = roomdescription;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setRoomlimit(String roomlimit) {
        this.roomlimit = roomlimit;
    }

    public void setRoomtittle(String roomtittle) {
        this.roomtittle = roomtittle;
    }
}
