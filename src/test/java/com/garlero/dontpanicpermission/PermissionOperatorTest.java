package com.garlero.dontpanicpermission;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionOperatorTest {

    private final StringBuilder calls = new StringBuilder();

    private final PermissionResultCallback callback = new PermissionResultCallback() {
        @Override
        public void agreed() {
            calls.append("agreed;");
        }

        @Override
        public void deny() {
            calls.append("deny;");
        }

        @Override
        public void denyAndNeverMind() {
            calls.append("denyAndNeverMind;");
        }
    };

    private Activity requestCamera() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionOperator.INSTANCE.doAfterPermissionGranted(activity, PMS.CAMERA, callback);
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionOperator.PERMISSION_REQ, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertEquals("", calls.toString());
        return activity;
    }

    @Test
    public void grantedRequestReachesCallback() {
        Activity activity = requestCamera();
        PermissionOperator.INSTANCE.onRequestPermissionsResult(activity, PermissionOperator.PERMISSION_REQ,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("agreed;", calls.toString());
    }

    @Test
    public void deniedWithoutRationaleIsNeverAskAgain() {
        Activity activity = requestCamera();
        PermissionOperator.INSTANCE.onRequestPermissionsResult(activity, PermissionOperator.PERMISSION_REQ,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // a result under another request code is not this operator's
        PermissionOperator.INSTANCE.onRequestPermissionsResult(activity, 1,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("denyAndNeverMind;", calls.toString());
    }
}
