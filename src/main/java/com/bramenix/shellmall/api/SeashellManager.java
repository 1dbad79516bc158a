/*
 * Builds one shared Retrofit service and adds signed headers to every request it sends.
 * creatDBService creates the service lazily, once, under a lock. The OkHttp client behind it runs
 * an interceptor on each call that reads the current login token, the IMEI field and the Walle
 * channel, stamps the time, and adds a signature from getSign over that same timestamp. Each
 * header value goes through getValueEncoded so that control and non-ASCII characters do not reach
 * OkHttp's header checks. Responses are parsed with Gson, and RxJava2 call types are supported.
 */
package com.bramenix.shellmall.api;

import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.config.ApiConfig;
import com.bramenix.commonmodule.utils.MD5Util;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.utils.CheckHelper;
import com.bramenix.shellmall.utils.LL;
import com.bramenix.shellmall.utils.LogUtil;

import gg.draberex.library.util.MyLogInterceptor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SeashellManager {

    /**
     * Read on every request rather than when the client is built, so assigning it later still
     * changes the x-imei header. An empty value is sent as "unknown".
     */
    public static String IMEI = "unknown";
    
    private static SeashellService mSeashellService = null;
    private static final int CONNECT_TIMEOUT = 10 * 1000;//连接超时
    private static final int WRITE_TIMEOUT = 10 * 1000;//写入超时时间
    private static final int READ_TIMEOUT = 10 * 1000;//读取超时时间

    /**
     * synchronized makes concurrent first calls share one instance instead of each building a
     * Retrofit client.
     */
    public static synchronized SeashellService creatDBService() {
        if (mSeashellService == null) {
            mSeashellService = creatRetrofit().create(SeashellService.class);
        }
        return mSeashellService;
    }

    private static Retrofit creatRetrofit() {
        //日志拦截器
        HttpLoggingInterceptor messageInterceptor = new HttpLoggingInterceptor(message -> {
            if (!TextUtils.isEmpty(message)) {
                // 过滤掉自定义header及部分通用header的日志
                if (!message.startsWith("x-source") &&
                        !message.startsWith("x-app-version") &&
                        !message.startsWith("x-imei") &&
                        !message.startsWith("x-model") &&
                        !message.startsWith("x-os-version") &&
                        !message.startsWith("x-timestamp") &&
                        !message.startsWith("x-sign") &&
                        !message.startsWith("Content-Type") &&
                        !message.startsWith("Transfer-Encoding") &&
                        !message.startsWith("Connection") &&
                        !message.startsWith("X-Application-Context")) {
                    LL.i(message);
                }
            }
        });
        messageInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Each timeout is 10,000 ms. retryOnConnectionFailure lets OkHttp retry a request after a
        // connection-level failure.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    //通过chain添加头部信息
                    Request original = chain.request();
                    // Token, time and channel are read inside the interceptor, so each request
                    // carries the values current at send time, not those at client creation.
                    String gToken = LoginConfig.getInstance().getHeadToken();
                    long timeStamp = System.currentTimeMillis();
                    // The same string feeds both x-timestamp and getSign, so the header and the
                    // signature always use the same time.
                    String time = timeStamp + "";
                    LogUtil.d("@X", "timeStamp" + time);
                    String channel = WalleChannelReader.getChannel(BaseApplication.getAppContext());
                    if (TextUtils.isEmpty(channel)) {
                        //如果取不到渠道，默认取"channel_office"
                        channel = "channel_office";
                    }
                    Request request = original
                            .newBuilder()
                            .addHeader("x-token", getValueEncoded(gToken))
                            .addHeader("x-platform", getValueEncoded(ApiConfig.getInstance().getAppId()))
                            .addHeader("x-source", "android")
                            .addHeader("x-app-version", String.valueOf(330))
                            .addHeader("x-imei", getValueEncoded(TextUtils.isEmpty(IMEI) ? "unknown" : IMEI))
                            .addHeader("x-model", getValueEncoded(android.os.Build.MODEL))
                            .addHeader("x-os-version", getValueEncoded(android.os.Build.VERSION.RELEASE))
                            .addHeader("x-timestamp", getValueEncoded(time))
                            .addHeader("x-channel", getValueEncoded(channel))
                            .addHeader("x-sign", getValueEncoded(getSign(time)))
                            .build();
                    return chain.proceed(request);
                })
                .addInterceptor(new MyLogInterceptor())
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)

                .build();

        // The base URL is read from ApiConfig only when the service is first created, and the
        // cached service keeps it afterwards.
        return new Retrofit.Builder()
                .baseUrl(ApiConfig.getInstance().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }


    /**
     * Joins the token, the fixed "shellvip" and "android" values, the timestamp and the app secret
     * with "&", then returns the MD5 of the result. A token that CheckHelper.notEmpty rejects is
     * replaced by "$". For example, no token and time "123" give "$&shellvip&android&123&"
     * followed by the secret, with no trailing "&" because the separator is skipped after the last
     * element.
     */
    public static String getSign(String time) {
        String gToken = LoginConfig.getInstance().getHeadToken();
        StringBuilder sb = new StringBuilder();
        List list = new ArrayList();
        list.add(CheckHelper.notEmpty(gToken) ? gToken : "$");//g_token
        list.add("shellvip");//应用id
        list.add("android");//手机来源
        list.add(time);//时间戳
        list.add(ApiConfig.getInstance().getAppSecret());//appsecret
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            sb.append(i == list.size() - 1 ? "" : "&");
        }
        String sign = MD5Util.MD5(sb.toString());
        return sign;
    }


    /**
     * 转码，特殊类型不转码
     *
     * @param value 需要转码的值
     * @return 转码后的值
     */
    private static String getValueEncoded(String value) {

        // A null value becomes the literal text "null" rather than an empty header.
        if (value == null) {
            return "null";
        }

        // 避免 HTTP Header 中的换行符导致 "Unexpected char 0x0a" 异常
        value = value.replace("\n", "");
        int length = value.length();

        // A single character at or below 0x1f, or at 0x7f or above, causes the whole string to be
        // URL-encoded as UTF-8; otherwise the string is returned unchanged. For example, "Pixel 7"
        // is returned as is, while "Café 7" becomes "Caf%C3%A9+7", with the space also turned into
        // "+".
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                try {
                    return URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Reached only if UTF-8 is reported unsupported, and the header value is then
                // empty.
                return "";
            }
        }
        return value;
    }

}
