package emo.host.element;

/** Stand-in for the engine's HostElement. */
public class HostElement {
}
