package emo.pg.animatic;

/** Stand-in for the engine's Animatable: a player of an animated page. */
public interface Animatable {

    int indexOfObject(int code);

    android.view.View getView();

    void onKeyEvent(int keyCode, android.view.KeyEvent event);

    void setListener(AnimaticPlayer.Listener listener);

    void resume2();

    void stop();

    emo.core.shape.SolidObject[] getShapes();

    int getMode();

    boolean isPlaying();

    int getStepCount2();

    boolean isLoaded();

    java.util.Hashtable<Integer, Integer> getPageMap();

    boolean isFinished();
}
