package sdk.core.check;

/**
 * Stand-in for the OCR SDK's licence check: there is no licence here, so it always refuses.
 */
public class Validator {

    public static boolean isValid() {
        return false;
    }
}
