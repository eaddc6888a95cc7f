/*
 * Holds the token-exchange response; field names match the JSON keys so Retrofit's converter can
 * fill them by name.
 */
package com.jalralio.luckyrabbit.wxapi.http;

public class WXResp {

    public static class WXTokenResp {
        public String access_token;
        public String expires_in;
        public String openid;
        public String refresh_token;
        public String scope;

        @Override
        public String toString() {
            return "token:" + access_token + ", openid" + openid + ", scope=" + scope;
        }
    }
}
