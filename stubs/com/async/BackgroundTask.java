// Stand-in for com.async.BackgroundTask (an AsyncTask look-alike library not served): execute
// calls onPreExecute, runs doInBackground on a new background thread and posts the result to
// onPostExecute on the main thread.
package com.async;

import android.os.Handler;
import android.os.Looper;

public abstract class BackgroundTask<Params, Progress, Result> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract Result doInBackground(Params... params);

    /** runs on the calling thread before doInBackground starts */
    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> execute(final Params... params) {
        onPreExecute();
        new Thread("BackgroundTask") {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }.start();
        return this;
    }
}
