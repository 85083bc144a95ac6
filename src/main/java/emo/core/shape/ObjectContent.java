package emo.core.shape;

/** Stand-in for the engine's ObjectContent. */
public interface ObjectContent {

    default boolean isEditing() {
        return false;
    }

}
