/*
 * A Serializable room record with six strings and four longs. It is set only through setters after
 * the implicit no-arg constructor, so strings start null and longs start 0.
 */
package com.galbevia.lannodor_.bean;

import java.io.Serializable;

public class Room_Model implements Serializable {
    String roomId,visibility,language,host,roomTittle,roomDescription;
    /**
     * All four values are plain longs with no unit or range checks. startTime and endTime are not
     * compared, so endTime may be below startTime. Because password is numeric, leading zeros do
     * not survive: "0042" stored via Long.parseLong comes back as 42.
     */
    long startTime,endTime,password,cardColour;

    public long getCardColour() {
        return cardColour;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getHost() {
        return host;
    }

    public String getLanguage() {
        return language;
    }

    public long getPassword() {
        return password;
    }

    public String getRoomDescription() {
        return roomDescription;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomTittle() {
        return roomTittle;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setCardColour(long cardColour) {
        this.cardColour = cardColour;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPassword(long password) {
        this.password = password;
    }

    public void setRoomDescription(String roomDescription) {
        this.roomDescription = roomDescription;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomTittle(String roomTittle) {
        this.roomTittle = roomTittle;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }
}
