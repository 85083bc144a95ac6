package emo.wp.control;

/** Stand-in for the engine's ControlUtil. */
public class ControlUtil {
}
