package emo.wp.funcs.list;

/** Stand-in for the engine's BNUtility. */
public class BNUtility {
}
