package com.bramenix.shellmall.guilin.util;

import static org.junit.Assert.assertEquals;

import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.bean.response.VersionWrapBean;
import com.google.gson.JsonObject;

import gg.draberex.library.base.BaseViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import server.ApiError;
import server.StandInServer;

/**
 * The send helpers of MyUtil.kt: loading state posted around the request, ret 0 to success and any
 * other ret to failure with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class SendHelpersTest {

    private final StringBuffer result = new StringBuffer();
    private final List<Boolean> loading = new ArrayList<>();

    private String sendVersion(boolean withLoading) {
        BaseViewModel vm = new BaseViewModel();
        vm.getLoadingView().observeForever(status -> loading.add(status.getShowing()));
        if (withLoading) {
            MyUtilKt.send(vm, service -> service.getVersion(), this::success, this::failure);
        } else {
            MyUtilKt.sendWithout(vm, service -> service.getVersion(), this::success, this::failure);
        }
        StandInBackend.await(() -> result.length() > 0);
        return result + " " + loading;
    }

    private Unit success(VersionWrapBean data) {
        result.append("succ ").append(data.latestVersionCode);
        return Unit.INSTANCE;
    }

    private Unit failure(int code, String msg, VersionWrapBean data) {
        result.append("fail ").append(code).append(' ').append(msg);
        return Unit.INSTANCE;
    }

    /** The server outlives the test: later tests get the unserved path back. */
    @After
    public void dropVersionRoute() {
        StandInBackend.server().route("ironman/v1/getVersion", null);
    }

    @Test
    public void sendPostsLoadingAndRoutesRetZeroToSuccess() {
        StandInServer server = StandInBackend.server();
        server.route("ironman/v1/getVersion", request -> {
            JsonObject version = new JsonObject();
            version.addProperty("latestVersionCode", 331);
            return version;
        });
        assertEquals("succ 331 [true, false]", sendVersion(true));
    }

    @Test
    public void otherRetGoesToFailureWithItsMessage() {
        StandInServer server = StandInBackend.server();
        server.route("ironman/v1/getVersion", request -> {
            throw new ApiError(104, "参数错误");
        });
        assertEquals("fail 104 参数错误 []", sendVersion(false));
    }
}
