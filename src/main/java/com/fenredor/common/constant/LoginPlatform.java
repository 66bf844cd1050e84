/*
 * Constants for login channels and share types, plus a lookup that turns a channel id into a
 * display name. The four integer ids are assigned in the static block, each one after a read of a
 * string setting.
 */
package com.fenredor.common.constant;

import android.text.TextUtils;

import com.welrevio.client.api.utils.SGInfo;

//登录渠道
public class LoginPlatform {

    public static String shareLinkType = "shareLink";

    public static String shareImageType = "shareImage";

    public static String facebookType = "FB";

    public static String whatsAppType = "WhatsApp";

    public static final String REGIST_ACTION = "regist";

    /**
     * 纯SDK,对应Facebook账号登录
     */
    public static final int FACEBOOK;

    /**
     * 纯SDK,对应google 账号登录
     */
    public static final int GOOGLE;

    /**
     * This is declared above the static block, and static initializers run in source order, so it
     * is already set when that block reads it.
     */
    private static String HW_TEST_CHANNEL_KEY = "isHwTestChanel";

    /**
     * 是否是华为渠道测试服包。true是，其它不是
     */
    private static boolean isHwTestChannel() {
        String isTestStr = SGInfo.getValue(HW_TEST_CHANNEL_KEY, "false");
        // An empty or null value counts as false. Otherwise only "true", in any letter case, gives
        // true, so "1" or "yes" give false.
        return TextUtils.isEmpty(isTestStr) ? false : Boolean.valueOf(isTestStr);
    }

    /**
     * 本地设备登录
     */
    public static final int DEVICE;

    /**
     * 本地账号登录
     */
    public static final int ACCOUNT;

    // 每次赋值前都会读取一次测试渠道配置，但取值与其结果无关
    static {
        isHwTestChannel();
        DEVICE = 1;
        isHwTestChannel();
        ACCOUNT = 2;
        isHwTestChannel();
        FACEBOOK = 23;
        isHwTestChannel();
        GOOGLE = 25;
    }

    /**
     * 获取相应登录渠道名称
     *
     * @param platformId 渠道ID
     */
    public static String getPlatformName(int platformId) {
        String platformName;
        if (platformId == DEVICE) {
            platformName = "Device";
        } else if (platformId == FACEBOOK) {
            platformName = "Facebook";
        } else if (platformId == GOOGLE) {
            platformName = "Google";
        } else {
            // ACCOUNT (2) lands here along with every id not matched above; for example, 7 gives
            // "SGAccount".
            platformName = "SGAccount";
        }
        return platformName;
    }
}
