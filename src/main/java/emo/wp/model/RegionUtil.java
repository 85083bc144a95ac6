package emo.wp.model;

/** Stand-in for the engine's RegionUtil. */
public class RegionUtil {
}
