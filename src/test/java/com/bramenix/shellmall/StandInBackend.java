package com.bramenix.shellmall;

import com.bramenix.commonmodule.utils.SPUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import server.StandInServer;

/**
 * The stand-in server (stubs/server) in-process, and the app pointed at it through its env setting.
 */
public final class StandInBackend {

    /** One server a class loader, as SeashellManager builds its service once. */
    private static StandInServer server;

    private StandInBackend() {
    }

    /**
     * Starts the server on a free loopback port if needed, stores env 4 and its URL as
     * ENVConfigActivity does, and runs the Application's start again, which reads them.
     */
    public static synchronized StandInServer start() throws IOException {
        if (server == null) {
            server = StandInServer.start(0);
        }
        SPUtil.put("ENV_CONFIG_JYZLOVELY", 4);
        SPUtil.put("ENV_CONFIG_JYZLOVELY_HOST", server.baseUrl());
        RuntimeEnvironment.getApplication().onCreate();
        return server;
    }
}
