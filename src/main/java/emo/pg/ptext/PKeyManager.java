package emo.pg.ptext;

/** Stand-in for the engine's PKeyManager. */
public class PKeyManager extends emo.wp.control.KeyManager {
}
