package emo.ss.filter;

/**
 * List filter.
 */
public class ListFilter {


}
