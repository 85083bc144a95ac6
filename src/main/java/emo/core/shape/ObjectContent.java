package emo.core.shape;

/** Stand-in for the engine's ObjectContent. */
public interface ObjectContent extends emo.kernel.shape.ShapeContent {

    default boolean isEditing() {
        return false;
    }

}
