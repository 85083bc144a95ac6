// Stand-in for RxPermissions (com.tbruyelle.rxpermissions, RxJava 1), which no registry here
// serves: new RxPermissions(activity).request(permissions...) emits once whether all were granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean granted = true;
                // With no permissions this leaves granted true and emits true, whereas
                // RxPermissions rejects such a request with IllegalArgumentException; each call
                // here also adds a new fragment, where the library reuses one found by its tag.
                for (String p : permissions) {
                    if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                if (granted) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                    return;
                }
                RequestFragment fragment = new RequestFragment();
                fragment.subscriber = subscriber;
                activity.getFragmentManager().beginTransaction().add(fragment, "RxPermissions").commitAllowingStateLoss();
                activity.getFragmentManager().executePendingTransactions();
                fragment.requestPermissions(permissions, 42);
            }
        });
    }

    /** Headless fragment that receives the permission result. */
    public static class RequestFragment extends Fragment {
        Subscriber<? super Boolean> subscriber;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (subscriber != null) {
                subscriber.onNext(granted);
                subscriber.onCompleted();
            }
        }
    }
}
