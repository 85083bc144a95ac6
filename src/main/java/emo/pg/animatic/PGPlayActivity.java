package emo.pg.animatic;

/**
 * The engine's PGPlayActivity: the screen a slide show plays in. It hosts an AnimaticPlayer over
 * the open presentation's slides from the slide the intent names ("start");
 * a tap on a linked shape runs its link, another tap goes forward, a swipe forward or back, and the
 * player ends it after the last slide.
 */
public class PGPlayActivity extends android.app.Activity {
    private AnimaticPlayer player;
    private float downX, downY;

    @Override
    protected void onCreate(android.os.Bundle state) {
        super.onCreate(state);
        emo.pg.view.PgEditor editor = emo.pg.view.PgEditor.currentEditor;
        android.util.DisplayMetrics m = getResources().getDisplayMetrics();
        player = new AnimaticPlayer(this, editor.getPresentation(), 0, m.widthPixels, m.heightPixels);
        editor.setProjector(player);
        setContentView(player.getView());
        player.jumpToSlide(getIntent().getIntExtra("start", 0), true);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent e) {
        if (e.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getAction() == android.view.MotionEvent.ACTION_UP) {
            if (Math.abs(e.getX() - downX) > 20 || Math.abs(e.getY() - downY) > 20) player.handleSwipe(downX, downY, e.getX(), e.getY());
            else if (player.hitTest(0, (int) e.getX(), (int) e.getY()) > 0) player.runAction(0);
            else player.resetPlayback2();
        }
        return true;
    }
}
