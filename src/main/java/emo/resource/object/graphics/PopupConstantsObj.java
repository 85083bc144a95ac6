package emo.resource.object.graphics;

/** Popup constants; the pattern names are those of PatternResources. */
public class PopupConstantsObj implements emo.resource.pattern.PatternResources {
}
