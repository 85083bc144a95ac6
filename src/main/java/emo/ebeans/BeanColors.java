package emo.ebeans;

/**
 * Constants/config.
 */
public class BeanColors {
}
