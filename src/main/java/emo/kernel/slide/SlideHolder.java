package emo.kernel.slide;

/** Stand-in for the engine's SlideHolder. */
public interface SlideHolder {

}
