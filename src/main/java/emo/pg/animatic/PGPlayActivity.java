package emo.pg.animatic;

/** Stand-in for the engine's PGPlayActivity: the activity a slide show plays in. */
public class PGPlayActivity extends android.app.Activity {
}
