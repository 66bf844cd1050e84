/*
 * Serializable configuration tree made of an app id plus three ad slots (banner, excitation and
 * screen). Each slot is an AdvertiseInfo carrying its own account map and ad-id map of strings.
 * The status field is inherited from AdBaseInfo, which does not implement Serializable, so Java
 * serialization does not write status and it reads back as -1. The three slot classes have
 * identical members but are separate types.
 */
package com.velberia.ads.bean;

import java.io.Serializable;
import java.util.HashMap;

public class AdconfigInfo extends AdBaseInfo implements Serializable {
    private String appId;
    private BannerBean banner;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public ExcitationBean getExcitation() {
        return excitation;
    }

    public void setExcitation(ExcitationBean excitation) {
        this.excitation = excitation;
    }

    /**
     * Declared after its accessors; like the other slot fields it is null until set.
     */
    private ExcitationBean excitation;
    private ScreenBean screen;

    public ScreenBean getScreen() {
        return screen;
    }

    public void setScreen(ScreenBean screen) {
        this.screen = screen;
    }


    /**
     * Screen slot: adds account and ad-id maps to the inherited ad unit id, and both stay null
     * until set.
     */
    public static class ScreenBean extends AdvertiseInfo implements Serializable {

        private AccountBean account;
        private AdIdConfigBean adIdConfig;

        public AccountBean getAccount() {
            return account;
        }

        public void setAccount(AccountBean account) {
            this.account = account;
        }

        public AdIdConfigBean getAdIdConfig() {
            return adIdConfig;
        }

        public void setAdIdConfig(AdIdConfigBean adIdConfig) {
            this.adIdConfig = adIdConfig;
        }


    }

    /**
     * Same members as ScreenBean and BannerBean but a distinct type, so one cannot be assigned
     * where another is declared.
     */
    public static class ExcitationBean extends AdvertiseInfo implements Serializable {
        private AccountBean account;
        private AdIdConfigBean adIdConfig;

        public AccountBean getAccount() {
            return account;
        }

        public void setAccount(AccountBean account) {
            this.account = account;
        }

        public AdIdConfigBean getAdIdConfig() {
            return adIdConfig;
        }

        public void setAdIdConfig(AdIdConfigBean adIdConfig) {
            this.adIdConfig = adIdConfig;
        }
    }

    public static class BannerBean extends AdvertiseInfo implements Serializable {
        private AccountBean account;
        private AdIdConfigBean adIdConfig;

        public AccountBean getAccount() {
            return account;
        }

        public void setAccount(AccountBean account) {
            this.account = account;
        }

        public AdIdConfigBean getAdIdConfig() {
            return adIdConfig;
        }

        public void setAdIdConfig(AdIdConfigBean adIdConfig) {
            this.adIdConfig = adIdConfig;
        }
    }

    /**
     * Plain string-to-string map. The subclass adds no members, so it behaves exactly as a
     * HashMap, including null keys and values.
     */
    public static class AccountBean extends HashMap<String, String> implements Serializable {
    }

    /**
     * Same shape as AccountBean. It is a separate type, so the two maps cannot be swapped by
     * mistake at compile time.
     */
    public static class AdIdConfigBean extends HashMap<String, String> implements Serializable {
    }
}
