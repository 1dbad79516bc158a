package com.bramenix.shellmall;

import androidx.core.content.FileProvider;

import com.bramenix.commonmodule.utils.SPUtil;
import com.bramenix.commonmodule.utils.ViewUtil;
import com.bramenix.shellmall.common.AOPLifeCycleCallbacks;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.resourceniche.ResourceNicheConfig;
import com.bramenix.shellmall.utils.ClickToast;
import com.bramenix.shellmall.utils.ClickUtil;

import de.greenrobot.event.EventBus;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import server.StandInServer;

/**
 * The Application Robolectric starts for tests and the start command (it picks "Test" + the
 * manifest's application class): before the app starts, the in-process stand-in server runs and
 * the env setting points the app at it, as ENVConfigActivity stores it.
 */
public class TestShellMallApplication extends ShellMallApplication {

    @Override
    public void onCreate() {
        // As on a device: Retrofit answers on the main thread only where the VM is Dalvik, and
        // Robolectric runs on a plain JVM.
        System.setProperty("java.vm.name", "Dalvik");
        startAsNewProcess();
        StandInServer server = StandInBackend.server();
        SPUtil.put(this, "ENV_CONFIG_JYZLOVELY", 4);
        SPUtil.put(this, "ENV_CONFIG_JYZLOVELY_HOST", server.baseUrl());
        super.onCreate();
    }

    /**
     * Robolectric runs every test of a sandbox in one class loader, where a device starts a new
     * process: answers to the requests of the last test are let in (still against its context),
     * and the event bus (whose subscribers are the last test's screens), the tap filters, the login
     * holder (a login's temporary token), the resource-niche holder, the foreground count, the
     * "added to cart" toast and the file provider's folders (the last test's storage) start afresh.
     * An answer that fails against the last test's screens (Robolectric tears down their activity
     * thread, where a device would end the whole process) is dropped with them.
     */
    private static void startAsNewProcess() {
        letLateAnswersIn();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(ViewUtil.class, "sLastClickTime", 0L);
        ReflectionHelpers.setStaticField(LoginConfig.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ResourceNicheConfig.class, "resourceNicheConfig", null);
        ReflectionHelpers.setStaticField(AOPLifeCycleCallbacks.class, "sStartCount", 0);
        ReflectionHelpers.setStaticField(AOPLifeCycleCallbacks.class, "sHasSticky", false);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ReflectionHelpers.setStaticField(ClickUtil.class, "mLastClickTime", 0L);
        ReflectionHelpers.setStaticField(ClickToast.class, "mToast", null);
    }

    /**
     * A test's end: its late answers are let in while its screens still stand, as Robolectric runs
     * what is left on the main looper before the next test's Application starts.
     */
    @Override
    public void onTerminate() {
        letLateAnswersIn();
        super.onTerminate();
    }

    /**
     * Lets the answers to requests already sent reach the screens, round after round while they come:
     * an answer may send requests of its own.
     */
    public static void letLateAnswersIn() {
        for (int round = 0; round < 10; round++) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (ShadowLooper.shadowMainLooper().isIdle()) {
                return;
            }
            for (int tries = 0; tries < 20; tries++) {
                try {
                    ShadowLooper.idleMainLooper();
                    break;
                } catch (RuntimeException lastTestsScreenGone) {
                    // the next try runs the answers still queued behind it
                }
            }
        }
    }
}
