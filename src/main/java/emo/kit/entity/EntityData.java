package emo.kit.entity;

/** Stand-in for the engine's EntityData. */
public class EntityData {
}
