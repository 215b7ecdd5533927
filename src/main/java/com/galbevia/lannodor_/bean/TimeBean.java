/*
 * Wraps one utcTime string. The only constructor requires it, and setUtcTime can replace it later.
 */
package com.galbevia.lannodor_.bean;

public class TimeBean {
    String utcTime;

    public TimeBean(String utcTime) {
        this.utcTime = utcTime;
    }

    public String getUtcTime() {
        return utcTime;
    }

    public void setUtcTime(String utcTime) {
        this.utcTime = utcTime;
    }
}
