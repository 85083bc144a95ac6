package emo.ss.control.filter;

/**
 * Filter context.
 */
public class AutoFilterContext {


}
