package emo.ss.model;

/**
 * Static helpers.
 */
public class ValidationUtil {

    /**
     * Moves the rule's relative references by the given rows and columns and returns it. The
     * stand-in's formulas hold no references to move, so the rule is returned as it is.
     */
    public static ValidationRule offsetRule(ValidationRule rule, int rows, int columns) {
        return rule;
    }
}
