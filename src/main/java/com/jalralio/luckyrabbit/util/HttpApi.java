/*
 * Retrofit endpoint that fetches UpdateInfo as an Observable, sending the given sign as the
 * appsign query parameter.
 */
package com.jalralio.luckyrabbit.util;

import com.jalralio.luckyrabbit.model.UpdateInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface HttpApi {
    @GET("/api/getVersion.jsp")
    Observable<UpdateInfo> getUpdateInfo(@Query("appsign") String sign);
}
