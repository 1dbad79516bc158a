package com.bramenix.shellmall.guilin.util;

import static org.junit.Assert.assertEquals;

import com.bramenix.shellmall.StandInBackend;
import com.bramenix.shellmall.bean.response.UserCenterInfoBean;
import com.bramenix.shellmall.bean.response.VersionWrapBean;
import com.bramenix.shellmall.login.LoginConfig;

import gg.draberex.library.base.BaseViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The send helpers of MyUtil.kt: loading state posted around the request, ret 0 to success and any
 * other ret to failure with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class SendHelpersTest {

    private final StringBuffer result = new StringBuffer();
    private final List<Boolean> loading = new ArrayList<>();

    private Unit failure(int code, String msg, Object data) {
        result.append("fail ").append(code).append(' ').append(msg);
        return Unit.INSTANCE;
    }

    private String outcome() {
        StandInBackend.await(() -> result.length() > 0);
        return result + " " + loading;
    }

    private BaseViewModel viewModel() {
        BaseViewModel vm = new BaseViewModel();
        vm.getLoadingView().observeForever(status -> loading.add(status.getShowing()));
        return vm;
    }

    @Test
    public void sendPostsLoadingAndRoutesRetZeroToSuccess() {
        MyUtilKt.send(viewModel(), service -> service.getVersion(), (VersionWrapBean data) -> {
            result.append("succ ").append(data.latestVersionCode);
            return Unit.INSTANCE;
        }, this::failure);
        assertEquals("succ 330 [true, false]", outcome());
    }

    @Test
    public void otherRetGoesToFailureWithItsMessage() {
        LoginConfig.getInstance().destroyToken();
        MyUtilKt.sendWithout(viewModel(), service -> service.pullUserCenterInfo(), (UserCenterInfoBean data) -> {
            result.append("succ");
            return Unit.INSTANCE;
        }, this::failure);
        assertEquals("fail 106 请先登录 []", outcome());
    }
}
