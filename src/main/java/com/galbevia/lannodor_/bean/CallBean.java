/*
 * A plain mutable record for one call. It holds three strings (incoming, connId, createdBy), an
 * int status and a ringing flag. Values go in through the constructors or the setters and come
 * back unchanged through the getters. Nothing is validated or derived.
 */
package com.galbevia.lannodor_.bean;

public class CallBean {
    /**
     * Package-private, so classes in this package can read and write these fields directly without
     * the setters.
     */
    String incoming,connId,createdBy;
    int status;
    /**
     * No constructor sets ringing, so it is false until setRinging is called.
     */
    boolean ringing;

    public CallBean() {
    }

    public String getConnId() {
        return connId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getIncoming() {
        return incoming;
    }

    public int getStatus() {
        return status;
    }

    public boolean isRinging() {
        return ringing;
    }

    public void setConnId(String connId) {
        this.connId = connId;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setIncoming(String incoming) {
        this.incoming = incoming;
    }

    public void setRinging(boolean ringing) {
        this.ringing = ringing;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Takes connId first, so the argument order differs from the field declaration order.
     */
    public CallBean(String connId, String createdBy, String incoming, int status) {
        this.connId = connId;
        this.createdBy = createdBy;
        this.incoming = incoming;
        this.status = status;
    }

    /**
     * Leaves connId null until setConnId is called.
     */
    public CallBean(String createdBy, String incoming, int status) {
        this.createdBy = createdBy;
        this.incoming = incoming;
        this.status = status;
    }
}
