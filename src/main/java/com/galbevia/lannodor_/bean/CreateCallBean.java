/*
 * A mutable holder of three strings: createdId, joinId and url. It is filled through the two-id
 * constructor or the setters and read through the getters.
 */
package com.galbevia.lannodor_.bean;

public class CreateCallBean {
    private String createdId,joinId,url;

    public CreateCallBean() {
    }

    public String getCreatedId() {
        return createdId;
    }

    public String getJoinId() {
        return joinId;
    }

    public String getUrl() {
        return url;
    }

    public void setCreatedId(String createdId) {
        this.createdId = createdId;
    }

    public void setJoinId(String joinId) {
        this.joinId = joinId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets only the two ids, so url stays null until setUrl is called.
     */
    public CreateCallBean(String createdId, String joinId) {
        this.createdId = createdId;
        this.joinId = joinId;
    }
}
