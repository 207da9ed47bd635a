package com.talvefen.sdk.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JavaUtil {

    /**
     * The token of a v1 login reply {"stateCode":"0","token":"..."}; null when the reply is not a
     * JSON object, its stateCode is not "0", or it holds no token.
     */
    public static String getV1Token(String responseData) {
        try {
            JSONObject reply = JSON.parseObject(responseData);
            if (reply == null) {
                return null;
            }
            String stateCode = reply.getString("stateCode");
            if (stateCode != null && !"0".equals(stateCode)) {
                return null;
            }
            return reply.getString("token");
        } catch (Exception e) {
            return null;
        }
    }
}
