package sdk.core.check;

/** Stand-in for the OCR SDK's check errors (see Validator). */
public class ErrorCode {

    public static final int CHECK_FAILED = 1;

    /** The handler message code of an error: clear of the recogniser's codes 2, 3 and 9. */
    public static int toWhat(int errorCode) {
        return 0x100 + errorCode;
    }
}
