package emo.wp.funcs.list;

/** Stand-in for the engine's ListHandler. */
public class ListHandler {
    /** Stand-in: lists are not modelled; nothing to remove. */
    public static void removeListNode(emo.core.text.model.Document doc, long start, long end) { }
}
