// Stand-in for RxPermissions (com.tbruyelle.rxpermissions, RxJava 1), kept under the obfuscated
// name the app calls: new b(activity).b(permissions...) emits once whether all were granted.
package com.b.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import rx.Observable;
import rx.Subscriber;

public class b {
    private final Activity activity;

    public b(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> b(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean granted = true;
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
