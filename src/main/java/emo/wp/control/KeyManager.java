package emo.wp.control;

/** Stand-in for the engine's KeyManager. */
public class KeyManager {
}
