package emo.wp.funcs.spgm;

/** Stand-in for the engine's EngSpGmChecker. */
public class EngSpGmChecker {
}
