/*
 * Holds ten string fields describing one share request as a mutable bean with a getter and setter
 * for each field. parseJson builds a new instance from a JSONObject by reading every field through
 * JSONUtils.getString, and toString renders all fields into one bracketed line. No field is
 * checked or required, so callers must handle nulls or empty values themselves.
 */
package com.welrevio.client.api.entity;

import com.welrevio.client.api.utils.JSONUtils;

import org.json.JSONObject;

/**
 * Setters store whatever they are given, including null, and getters return that same reference
 * without copying or validating it.
 */
public class ShareInfo {
    private String uid;
    private String roleId;
    private String shareChannel;
    private String shareLinkUrl;
    private String shareTitle;
    private String shareCaption;
    private String shareContent;
    private String sharePictureUrl;
    private String sharePicturePath;
    private String ext;//扩展字段
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getRoleId() {
        return roleId;
    }
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
    public String getShareChannel() {
        return shareChannel;
    }
    public void setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
    }
    public String getShareLinkUrl() {
        return shareLinkUrl;
    }
    public void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }
    public String getShareTitle() {
        return shareTitle;
    }
    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
    public String getShareCaption() {
        return shareCaption;
    }
    public void setShareCaption(String shareCaption) {
        this.shareCaption = shareCaption;
    }
    public String getShareContent() {
        return shareContent;
    }
    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
    public String getSharePictureUrl() {
        return sharePictureUrl;
    }
    public void setSharePictureUrl(String sharePictureUrl) {
        this.sharePictureUrl = sharePictureUrl;
    }
    public String getSharePicturePath() {
        return sharePicturePath;
    }
    public void setSharePicturePath(String sharePicturePath) {
        this.sharePicturePath = sharePicturePath;
    }
    public String getExt() {
        return ext;
    }
    public void setExt(String ext) {
        this.ext = ext;
    }
    /**
     * Lists all ten fields in declaration order; a null field shows as the text null because of
     * plain string concatenation.
     */
    @Override
    public String toString() {
        return "ShareInfo [uid=" + uid + ", roleId=" + roleId
                + ", shareChannel=" + shareChannel + ", shareLinkUrl="
                + shareLinkUrl + ", shareTitle=" + shareTitle
                + ", shareCaption=" + shareCaption + ", shareContent="
                + shareContent + ", sharePictureUrl=" + sharePictureUrl
                + ", sharePicturePath=" + sharePicturePath + ", ext=" + ext
                + "]";
    }
    
    /**
     * Creates a fresh ShareInfo on every call. The JSON keys are literal strings spelled like the
     * field names, so renaming a field leaves its key unchanged unless the matching string here is
     * edited too. What a missing or non-string key produces is decided entirely by
     * JSONUtils.getString.
     */
    public static ShareInfo parseJson(JSONObject obj) {
        ShareInfo info = new ShareInfo();
        info.setUid(JSONUtils.getString(obj, "uid"));
        info.setRoleId(JSONUtils.getString(obj, "roleId"));
        info.setShareChannel(JSONUtils.getString(obj, "shareChannel"));
        info.setShareLinkUrl(JSONUtils.getString(obj, "shareLinkUrl"));
        info.setShareTitle(JSONUtils.getString(obj, "shareTitle"));
        info.setShareCaption(JSONUtils.getString(obj, "shareCaption"));
        info.setShareContent(JSONUtils.getString(obj, "shareContent"));
        info.setSharePictureUrl(JSONUtils.getString(obj, "sharePictureUrl"));
        info.setSharePicturePath(JSONUtils.getString(obj, "sharePicturePath"));
        info.setExt(JSONUtils.getString(obj, "ext"));
       return info;
    }
    
}
