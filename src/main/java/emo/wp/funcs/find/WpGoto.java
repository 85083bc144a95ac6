package emo.wp.funcs.find;

/** Stand-in for the engine's WpGoto. */
public class WpGoto {
}
