package emo.resource;

/**
 * Stand-in for the engine's shared resource pool, emptied when the last document closes; the
 * stand-in documents put nothing in it.
 */
public class ResourcePool {

	public static void clear() {
	}
}
