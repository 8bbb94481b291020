// Stand-in for the UMP consent SDK, which no registry here serves: consent is never required.
package com.google.android.ump;

public class FormError {
    public static class ErrorCode {
        public static final int INTERNAL_ERROR = 1;
    }

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
