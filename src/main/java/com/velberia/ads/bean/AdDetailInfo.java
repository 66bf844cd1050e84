/*
 * Mutable holder for one ad entry: a list of URLs, an integer weight, a JSON array of extras, and
 * display texts and links. Setters store the references they are given, and getters return them
 * unchanged, so a caller shares any list or array it passes in.
 */
package com.velberia.ads.bean;

import java.util.List;

import org.json.JSONArray;

public class AdDetailInfo {

    private List<String> urls;
    /**
     * Defaults to 0 if never set; no range is checked.
     */
    private int weight;
    private JSONArray extras;
    private String title;
    private String description;
    private String imageUrl;
    private String linkUrl;
    private String buttonText;

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public JSONArray getExtras() {
        return extras;
    }

    public void setExtras(JSONArray extras) {
        this.extras = extras;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * Sets only the extras reference to null; the other fields keep their values, and getExtras
     * returns null afterwards.
     */
    public void clearExtras() {
        this.extras = null;
    }
}
