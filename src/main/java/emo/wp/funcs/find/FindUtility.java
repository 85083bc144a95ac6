package emo.wp.funcs.find;

/** Stand-in for the engine's FindUtility. */
public class FindUtility {
}
