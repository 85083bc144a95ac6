package emo.wp.funcs.phonetic;

/** Stand-in for the engine's PhoneticHandler. */
public class PhoneticHandler {
}
