package gg.draberex.library.widget.download;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * RxJava 1 scheduler that runs its work on Android's main thread.
 */
public final class AndroidScheduler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN::post);

    private AndroidScheduler() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
