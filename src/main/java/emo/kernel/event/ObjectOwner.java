package emo.kernel.event;

/** Stand-in for the engine's ObjectOwner. */
public interface ObjectOwner {
}
