package com.bramenix.shellmall.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bramenix.commonmodule.config.ApiConfig;
import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.bean.BaseResponse;
import com.bramenix.shellmall.bean.request.LoginBody;
import com.bramenix.shellmall.bean.request.LoginCodeBody;
import com.bramenix.shellmall.bean.response.EmptyBean;
import com.bramenix.shellmall.bean.response.LoginBean;
import com.bramenix.shellmall.bean.response.UserCenterInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.StandInServer;

/**
 * Login by SMS code against the stand-in server, with the app's beans and token store. Plain HTTP
 * until SeashellManager and LoginPresenterImp compile; then these go through LoginPresenterImp.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    private final Gson gson = new Gson();
    private final OkHttpClient client = new OkHttpClient();
    private StandInServer server;

    @Before
    public void pointAppAtServer() throws IOException {
        server = StandInBackend.start();
    }

    @Test
    public void loginWithIssuedCodeGivesTokenTheNextRequestCarries() throws IOException {
        String phone = "13800000001";
        LoginCodeBody codeBody = new LoginCodeBody();
        codeBody.phoneNum = phone;
        assertEquals(0, call("ironman/v1/verificationCode/loginCode", codeBody,
                new TypeToken<BaseResponse<EmptyBean>>() { }.getType()).ret);
        BaseResponse<UserCenterInfoBean> before = call("ironman/v1/userCenter", null,
                new TypeToken<BaseResponse<UserCenterInfoBean>>() { }.getType());
        assertEquals(106, before.ret);

        LoginBody body = new LoginBody();
        body.phone = phone;
        body.smscode = server.store.lastLoginCode(phone);
        BaseResponse<LoginBean> login = call("ironman/v1/user/login", body,
                new TypeToken<BaseResponse<LoginBean>>() { }.getType());
        assertEquals(0, login.ret);
        assertEquals(0, login.data.blockStatus); // LoginPresenterImp.L_DONE
        // what LoginPresenterImp and LoginActivity.loginSuccess do with it
        LoginConfig.getInstance().saveTempToken(login.data.accessToken);
        LoginConfig.getInstance().persistToken(login.data.accessToken);

        BaseResponse<UserCenterInfoBean> user = call("ironman/v1/userCenter", null,
                new TypeToken<BaseResponse<UserCenterInfoBean>>() { }.getType());
        assertEquals(0, user.ret);
        assertEquals("10002", user.data.userId);
        assertEquals("0001", user.data.phoneTail);
    }

    @Test
    public void wrongCodeIsRefusedWithTheMessageTheAppShows() throws IOException {
        String phone = "13900000002";
        LoginCodeBody codeBody = new LoginCodeBody();
        codeBody.phoneNum = phone;
        call("ironman/v1/verificationCode/loginCode", codeBody, new TypeToken<BaseResponse<EmptyBean>>() { }.getType());
        LoginBody body = new LoginBody();
        body.phone = phone;
        body.smscode = server.store.lastLoginCode(phone).equals("000000") ? "111111" : "000000";

        BaseResponse<LoginBean> login = call("ironman/v1/user/login", body,
                new TypeToken<BaseResponse<LoginBean>>() { }.getType());
        assertEquals(112, login.ret);
        assertEquals("验证码错误", login.msg);
        assertNull(login.data);
    }

    /** A POST of the JSON body, or a GET without one, with the token header SeashellManager adds. */
    private <T> BaseResponse<T> call(String path, Object body, Type type) throws IOException {
        Request.Builder request = new Request.Builder()
                .url(ApiConfig.getInstance().getBaseUrl() + path)
                .header("x-token", LoginConfig.getInstance().getHeadToken());
        if (body != null) {
            request.post(RequestBody.create(gson.toJson(body), MediaType.get("application/json; charset=UTF-8")));
        }
        try (Response response = client.newCall(request.build()).execute()) {
            assertEquals(200, response.code());
            return gson.fromJson(response.body().string(), type);
        }
    }
}
