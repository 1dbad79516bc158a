package com.bramenix.commonmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

/**
 * Starts screens; a Bundle given to launch is read back on the other side with getParcelableExtra.
 */
public class LaunchHelper {
    private static final String EXTRA_BUNDLE = "launch_helper_bundle";
    private static final LaunchHelper INSTANCE = new LaunchHelper();

    public static LaunchHelper getInstance() {
        return INSTANCE;
    }

    public void launch(Context context, Class<?> clazz) {
        launch(context, clazz, null);
    }

    public void launch(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Starts the screen, then finishes the caller when it is an activity. */
    public void launchFinish(Context context, Class<?> clazz) {
        launch(context, clazz);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public Parcelable getParcelableExtra(Activity activity) {
        return activity.getIntent().getParcelableExtra(EXTRA_BUNDLE);
    }
}
