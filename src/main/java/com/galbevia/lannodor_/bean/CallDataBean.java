/*
 * An immutable pair of a url string and a TopPikUserBean. Both are fixed by the only constructor,
 * and there are no setters.
 */
package com.galbevia.lannodor_.bean;

public class CallDataBean {
    private String url;
    private TopPikUserBean user;

    public CallDataBean(String url, TopPikUserBean user) {
        this.url = url;
        this.user = user;
    }

    public String getUrl() {
        return url;
    }

    public TopPikUserBean getUser() {
        return user;
    }
}
