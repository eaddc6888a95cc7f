package com.jalralio.luckyrabbit.wxapi.http;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Paths start with '/', so they resolve from the base URL's host root. Token results are typed as
 * WXTokenResp; user info stays a raw ResponseBody.
 */
public interface WXHttpApi {
    /**
     * 获取access token和openId
     * @param appid
     * @param secret
     * @param code
     * @param grant_type
     * @return
     */
    @GET("/sns/oauth2/access_token")
    Call<WXResp.WXTokenResp> getWXToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code,
                                        @Query("grant_type") String grant_type);

    /**
     * 获取用户信息
     * @param token
     * @param openId
     * @return
     */
    @GET("/sns/userinfo")
    Call<ResponseBody> getWXUserInfo(@Query("access_token") String token, @Query("openid") String openId);
}
