package emo.simpletext.view;

/** Stand-in for the engine's TextSectionView. */
public class TextSectionView {
}
