package emo.shape.cache;

/**
 * Stand-in for the engine's shape cache, emptied when the last document closes; the stand-in
 * shapes cache nothing.
 */
public class ShapeCache {

	public static void clear() {
	}
}
