package emo.pg.animatic;

/**
 * The engine's PlaybackWorker: plays the player's build step once it starts. The effects are
 * immediate appears, so a step is played whole as it starts (AnimaticPlayer.finishStep).
 */
public class PlaybackWorker {
    private final AnimaticPlayer owner;
    private boolean running;

    public PlaybackWorker(AnimaticPlayer owner) {
        this.owner = owner;
    }

    public void start() {
        owner.finishStep();
    }

    public void resume() {
        owner.finishStep();
    }

    public void cancel() {
        running = false;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
