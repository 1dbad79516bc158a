package com.bramenix.shellmall;

import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.bean.request.LoginBody;
import com.bramenix.shellmall.bean.request.LoginCodeBody;
import com.bramenix.shellmall.login.LoginConfig;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * The stand-in server (stubs/server) in-process for tests and the start command.
 */
public final class StandInBackend {

    /** One server a class loader, as SeashellManager builds its service once. */
    private static StandInServer server;

    private StandInBackend() {
    }

    /** Starts the server on a free loopback port the first time. */
    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it), 10 s at most. */
    public static void await(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Signs in by SMS code as the app does and caches the user centre, as the mine tab does. */
    public static void signIn(String phone) throws Exception {
        LoginCodeBody code = new LoginCodeBody();
        code.phoneNum = phone;
        SeashellManager.creatDBService().obtainCode(code).execute();
        LoginBody login = new LoginBody();
        login.phone = phone;
        login.smscode = server().store.lastLoginCode(phone);
        LoginConfig.getInstance().persistToken(
                SeashellManager.creatDBService().login(login).execute().body().data.accessToken);
        LoginConfig.getInstance().saveUserInfos(
                SeashellManager.creatDBService().pullUserCenterInfo().execute().body().data);
    }
}
