/*
 * Sends a readnotice request for a given type asynchronously through the API obtained from
 * RetrofitGenerator.
 */
package com.selvabex.app.net;

import com.selvabex.app.net.base.ReadNoticeReq;

import retrofit2.Call;
import retrofit2.Callback;

public class RetrofitMothed {
    /**
     * Only readnotice is set in the body. enqueue returns at once, and Retrofit invokes the
     * callback later.
     */
    public static void readRedNum(String type,Callback<ResEnv> callback){
        ReqEnv req = new ReqEnv();
        ReqBody body = new ReqBody();
        ReadNoticeReq req1 = new ReadNoticeReq();
        req1.type = type;
        body.readnotice = req1;
        req.body = body;
        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().read_notice(req);
        call.enqueue(callback);
    }
}
