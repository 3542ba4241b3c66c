// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), not served by the registry: asks the Activity for runtime
// permissions and emits one Boolean, true only when every permission asked for is granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public class RxPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            boolean all = true;
            for (String p : permissions) {
                all &= isGranted(p);
            }
            // With every permission already granted, or with an Activity that is not a
            // ComponentActivity, this emits the current state at once and shows no request; the
            // library asks the user in the second case as well.
            if (all || !(activity instanceof ComponentActivity)) {
                emitter.onNext(all);
                emitter.onComplete();
                return;
            }
            String key = "rxpermissions#" + NEXT_KEY.incrementAndGet();
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(key,
                    new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        boolean granted = true;
                        for (String p : permissions) {
                            granted &= Boolean.TRUE.equals(result.get(p)) || isGranted(p);
                        }
                        emitter.onNext(granted);
                        emitter.onComplete();
                    });
            launcher[0].launch(permissions);
        });
    }
}
