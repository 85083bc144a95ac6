package emo.wp.embed;

/** Bracket glyph table: opening and closing symbol of each pair, in pair order (round, square, angle, curly). */
public class Brackets {
    public static final char[][] SYMBOLS = {{'('}, {')'}, {'['}, {']'}, {'<'}, {'>'}, {'{'}, {'}'}};
}
