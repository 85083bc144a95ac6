package emo.ss1;

/**
 * Stand-in for the engine's BookModel (book model).
 */
public class BookModel {
}
