package com.bramenix.shellmall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bramenix.shellmall.login.view.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * What the tests do on the app's screens: type a phone and the code it receives, find a shown
 * dialog fragment, the web view or a view of a type, wait for the screen an activity opens, lay a list out.
 */
public final class Screens {

    private Screens() {
    }

    /** Types the phone, asks for the code, and types the code the server texts to it. */
    public static void typePhoneAndCode(LoginActivity login, String phone) {
        StandInServer server = StandInBackend.server();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_obtain_code).performClick();
        StandInBackend.await(() -> server.store.lastLoginCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.store.lastLoginCode(phone));
    }

    /** The fragment of that type the activity shows (with its view), or null. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The web view an activity shows. */
    public static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView(), WebView.class);
    }

    /** The first view of the type under view, itself included, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the activity has started that screen, and gives its intent. */
    public static Intent nextStarted(Activity activity, Class<?> screen) {
        Intent[] found = new Intent[1];
        StandInBackend.await(() -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Builds the screen the activity has started, once it has, past the other screens it started. */
    public static <T extends Activity> ActivityController<T> opened(Activity activity, Class<T> screen) {
        return Robolectric.buildActivity(screen, nextStarted(activity, screen)).setup();
    }

    /** Lays a list out at that size, tall enough for the rows a test reads, as scrolling through it would. */
    public static <T extends View> T laidOut(T list, int width, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
        return list;
    }
}
