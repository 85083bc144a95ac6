package emo.wp.funcs.list;

/** Stand-in for the engine's ListHandler. */
public class ListHandler {
}
