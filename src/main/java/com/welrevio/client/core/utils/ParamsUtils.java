/*
 * Adds the fields every signed request needs to the caller's map, changing it in place.
 */
package com.welrevio.client.core.utils;

import com.fenredor.common.util.SignUtil;
import com.welrevio.client.api.utils.SGInfo;

import java.util.Map;

public class ParamsUtils {

    /**
     * Adds the app id (SgAppId) and then "sign", SignUtil's signature over every pair in the map,
     * the app id included. Pairs put after this call go out unsigned.
     */
    public static void addSignParams(Map<String, Object> params) {
        // Overwrites any appId already in the map; the value is "" when SgAppId is unset.
        params.put("appId", SGInfo.getSGAppId());
        params.put("sign", SignUtil.sign(params));
    }
}
