package com.tbruyelle.rxpermissions2;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app asks for permissions as new RxPermissions(activity).request(...).subscribe(granted -> ...). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxPermissionsTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<Boolean> results = new ArrayList<>();

    @Test
    public void grantedPermissionsAnswerWithoutAsking() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        new RxPermissions(activity).request(Manifest.permission.RECORD_AUDIO).subscribe(results::add);
        assertEquals(List.of(true), results);
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void asksTheActivityAndReportsARefusal() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        new RxPermissions(activity).request(storage).subscribe(results::add);
        assertTrue(results.isEmpty());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(storage), List.of(asked.requestedPermissions));

        activity.onRequestPermissionsResult(asked.requestCode, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(false), results);
    }
}
