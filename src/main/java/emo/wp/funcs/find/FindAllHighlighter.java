package emo.wp.funcs.find;

/** Stand-in for the engine's FindAllHighlighter. */
public class FindAllHighlighter {
}
