/*
 * A mutable holder of eight strings and two boolean flags. It has no explicit constructor, so
 * every string starts null and both flags start false. Values are only stored and returned, never
 * checked.
 */
package com.galbevia.lannodor_.bean;

public class DashboardBean {
    /**
     * The text title lives in tittle. The name-like accessors isName and setName work on the
     * boolean isName, not on a string.
     */
    String tittle,description,webUrl,fragment,imageUrl,tab,subDescription,id;
    /**
     * The initializer on isAdd repeats the default false. isName is also false until setName is
     * called.
     */
    boolean isName,isAdd=false;

    public String getDescription() {
        return description;
    }

    public String getFragment() {
        return fragment;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public String getTab() {
        return tab;
    }

    public String getTittle() {
        return tittle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public boolean isName() {
        return isName;
    }

    /**
     * This setter and isAdd expose the flag under the property name add.
     */
    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(boolean name) {
        isName = name;
    }

    public void setSubDescription(String subDescription) {
        this.subDescription = subDescription;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }



}
