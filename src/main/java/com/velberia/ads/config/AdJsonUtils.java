/*
 * Turns JSON replies from the ad servers into stored settings. parseAdInfo reads the per-format ad
 * source blocks (banner, excitation, screen) into an AdconfigInfo, saves each block and the whole
 * object through AdConfigStore, and reports a status. Its helpers parseSource, parseAccount and
 * parseAdIdConfig read the fields that every block shares. parseAdConfig reads per-format interval
 * numbers and an error message into AdPrefs and returns nothing. Both methods treat an empty body
 * and the literal "Disconnet" as failures before any JSON parsing.
 */
package com.velberia.ads.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velberia.ads.bean.AdconfigInfo;
import com.velberia.ads.manager.AdConfigStore;
import com.welrevio.client.api.utils.SGLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AdJsonUtils {
    private static final String TAG = "AdJsonUtils";

    /**
     * Status rules: empty content gives -1, "Disconnet" gives -200, otherwise the server's code is
     * used, and any exception during parsing replaces it with -1. Never returns null.
     */
    public static AdconfigInfo parseAdInfo(Context mContext, String content) {
        AdconfigInfo adconfigInfo = new AdconfigInfo();
        if (TextUtils.isEmpty(content)) {
            adconfigInfo.setStatus(-1);
            SGLog.e("The adconfig info result is empty,please check server");
            return adconfigInfo;
        } else if ("Disconnet".equals(content)) {
            adconfigInfo.setStatus(-200);
            SGLog.e("Please check the network!");
            return adconfigInfo;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            int code = jsonObject.getInt("code");
            // Any non-zero code is returned as the status with no ad blocks filled and nothing
            // saved.
            adconfigInfo.setStatus(code);
            if (code == 0) {
                // With code 0, a missing "result" throws here and the status becomes -1 through
                // the handlers below.
                JSONObject resultObject = jsonObject.getJSONObject("result");
                if (resultObject.has("adSourceConfigData")) {
                    JSONObject adSourceConfigDataObject = resultObject.getJSONObject("adSourceConfigData");
                    if (adSourceConfigDataObject.has("banner")) {
                        JSONObject bannerObject = adSourceConfigDataObject.getJSONObject("banner");
                        AdconfigInfo.BannerBean bannerBean = new AdconfigInfo.BannerBean();
                        String bannerSource = parseSource(bannerObject);
                        // Only the banner skips a null or empty source and leaves the bean's ad
                        // unit id at its default; the other two formats set whatever parseSource
                        // returns, null included.
                        if (!TextUtils.isEmpty(bannerSource)) {
                            bannerBean.setAdUnitId(bannerSource);
                        }
                        bannerBean.setAccount(parseAccount(bannerObject));
                        bannerBean.setAdIdConfig(parseAdIdConfig(bannerObject));
                        adconfigInfo.setBanner(bannerBean);
                        // Each block is saved as soon as it is built, so if a later block throws,
                        // the earlier blocks stay stored while the returned status is -1.
                        AdConfigStore.saveBannerConfig(mContext, bannerBean);
                    }
                    if (adSourceConfigDataObject.has("excitation")) {
                        JSONObject excitationObject = adSourceConfigDataObject.getJSONObject("excitation");
                        AdconfigInfo.ExcitationBean excitationBean = new AdconfigInfo.ExcitationBean();
                        excitationBean.setAdUnitId(parseSource(excitationObject));
                        excitationBean.setAccount(parseAccount(excitationObject));
                        excitationBean.setAdIdConfig(parseAdIdConfig(excitationObject));
                        adconfigInfo.setExcitation(excitationBean);
                        AdConfigStore.saveRewardConfig(mContext, excitationBean);
                    }
                    if (adSourceConfigDataObject.has("screen")) {
                        JSONObject screenObject = adSourceConfigDataObject.getJSONObject("screen");
                        AdconfigInfo.ScreenBean screenBean = new AdconfigInfo.ScreenBean();
                        screenBean.setAdUnitId(parseSource(screenObject));
                        screenBean.setAccount(parseAccount(screenObject));
                        screenBean.setAdIdConfig(parseAdIdConfig(screenObject));
                        adconfigInfo.setScreen(screenBean);
                        AdConfigStore.saveScreenConfig(mContext, screenBean);
                    }
                    // The whole object is saved only when adSourceConfigData exists; a reply with
                    // code 0 but no such key returns status 0 with no blocks and saves nothing.
                    AdConfigStore.saveAdConfig(mContext, adconfigInfo);
                }
            }
            return adconfigInfo;
        } catch (JSONException e) {
            // All three handlers only print the trace and fall through to the -1 status below.
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adconfigInfo.setStatus(-1);
        return adconfigInfo;
    }

    /**
     * Returns null when the block has no "source" key.
     */
    private static String parseSource(JSONObject object) throws JSONException {
        String result = null;
        if (object.has("source")) {
            result = object.getString("source");
        }
        return result;
    }

    /**
     * Copies every key of the "account" object into the bean with its value read as a string; a
     * block without "account" yields an empty bean, not null.
     */
    private static AdconfigInfo.AccountBean parseAccount(JSONObject object) throws JSONException {
        AdconfigInfo.AccountBean accountBean = new AdconfigInfo.AccountBean();
        if (object.has("account")) {
            JSONObject accountObject = object.getJSONObject("account");
            Iterator<String> accountKeys = accountObject.keys();
            while (accountKeys != null && accountKeys.hasNext()) {
                String accountKey = accountKeys.next();
                String accountValue = accountObject.getString(accountKey);
                accountBean.put(accountKey, accountValue);
            }
        }
        return accountBean;
    }

    /**
     * Same copy as parseAccount, for the "adIdConfig" object; an absent key gives an empty bean.
     */
    private static AdconfigInfo.AdIdConfigBean parseAdIdConfig(JSONObject object) throws JSONException {
        AdconfigInfo.AdIdConfigBean adIdConfigBean = new AdconfigInfo.AdIdConfigBean();
        if (object.has("adIdConfig")) {
            JSONObject adIdConfigObject = object.getJSONObject("adIdConfig");
            Iterator<String> adIdKeys = adIdConfigObject.keys();
            while (adIdKeys != null && adIdKeys.hasNext()) {
                String adIdKey = adIdKeys.next();
                String adIdValue = adIdConfigObject.getString(adIdKey);
                adIdConfigBean.put(adIdKey, adIdValue);
            }
        }
        return adIdConfigBean;
    }

    /**
     * Stores the interval settings from the ad config reply. Keys "1" and "2" of each format block
     * become its success and failed intervals: banner {"1":"0","2":"9"} stores 0 under
     * BANNER_SUCCESS_INTERVAL and 9 under BANNER_FAILED_INTERVAL. Absent keys leave earlier stored
     * values untouched.
     */
    public static void parseAdConfig(Context context, String response) {
        if (TextUtils.isEmpty(response)) {
            Log.e(TAG, "parseAdConfigJson: can ad config is null,please check the server");
            return;
        }
        if ("Disconnet".equals(response)) {
            Log.e(TAG, "parseAdConfigJson: No network,can not get ad config");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                JSONObject object = jsonObject.getJSONObject("result");
                // errorMessage is required: if it is missing, getString throws and no interval is
                // stored. It is written before adConfig is read, so it stays stored even when
                // adConfig is missing or broken.
                String errorMessage = object.getString("errorMessage");
                AdPrefs.putString(context, AdPrefs.ERROR_MSG, errorMessage);
                JSONObject adconfigObject = object.getJSONObject("adConfig");
                if (adconfigObject.has("screen")) {
                    JSONObject screenObject = adconfigObject.getJSONObject("screen");
                    if (screenObject.has("1")) {
                        // Values arrive as strings. A value that is not a whole number makes
                        // Long.parseLong throw, which the generic handler logs, and writes made
                        // before it stay in place.
                        AdPrefs.putLong(context, AdPrefs.INTERSTITIAL_SUCCESS_INTERVAL,
                                Long.parseLong(screenObject.getString("1")));
                    }
                    if (screenObject.has("2")) {
                        AdPrefs.putLong(context, AdPrefs.INTERSTITIAL_FAILED_INTERVAL,
                                Long.parseLong(screenObject.getString("2")));
                    }
                }
                if (adconfigObject.has("excitation")) {
                    JSONObject excitationObject = adconfigObject.getJSONObject("excitation");
                    if (excitationObject.has("1")) {
                        AdPrefs.putLong(context, AdPrefs.REWARD_SUCCESS_INTERVAL,
                                Long.parseLong(excitationObject.getString("1")));
                    }
                    if (excitationObject.has("2")) {
                        AdPrefs.putLong(context, AdPrefs.REWARD_FAILED_INTERVAL,
                                Long.parseLong(excitationObject.getString("2")));
                    }
                }
                if (adconfigObject.has("banner")) {
                    JSONObject bannerObject = adconfigObject.getJSONObject("banner");
                    if (bannerObject.has("1")) {
                        AdPrefs.putLong(context, AdPrefs.BANNER_SUCCESS_INTERVAL,
                                Long.parseLong(bannerObject.getString("1")));
                    }
                    if (bannerObject.has("2")) {
                        AdPrefs.putLong(context, AdPrefs.BANNER_FAILED_INTERVAL,
                                Long.parseLong(bannerObject.getString("2")));
                    }

                }
            } else {
                // A non-zero code stores nothing, not even the error message.
                Log.e(TAG, "parseAdConfigJson: can not get the ad config,the reason" + code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "parseAdConfigJson: can not get the ad config because of the parse exception");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "parseAdConfigJson: can not get the ad config because of the parse exception");
        }
    }

    /**
     * Returns a sample reply in the shape parseAdConfig expects, with code 0, an errorMessage and
     * all three format blocks.
     */
    private static String mockAdConfigJson() {
        return "{\"code\":0,\"result\":{\"adConfig\":{\"banner\":{\"1\":\"0\",\"2\":\"9\"},\"excitation\":{\"1\":\"0\",\"2\":\"9\"},\"screen\":{\"1\":\"0\",\"2\":\"9\"}},\"appId\":1037,\"errorMessage\":\"Ads is not ready now\"}}";
    }
}
