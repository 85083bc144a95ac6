package emo.commonkit.image;

import android.os.Handler;
import android.os.HandlerThread;

/** Stand-in for the engine's ImageReadThread: a background thread whose handler takes image read requests (what = 1, obj = Params); the stand-in reads nothing. */
public class ImageReadThread {
    private static ImageReadThread instance;
    private Handler handler;

    public class Params {
        public String srcPath;
        public boolean noAlpha;
        public int width;
        public int height;
    }

    public static synchronized ImageReadThread getInstance() {
        if (instance == null) {
            instance = new ImageReadThread();
        }
        return instance;
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ImageReadThread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
