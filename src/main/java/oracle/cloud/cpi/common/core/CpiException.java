/*
 * Checked exception for CPI failures; every constructor only forwards its arguments to the
 * matching Exception constructor, so callers must catch or declare it.
 */
package oracle.cloud.cpi.common.core;

/**
 * CPI Exception wrapper
 */
public class CpiException extends Exception {

    public CpiException() {
        super();
    }

    public CpiException(String message) {
        super(message);
    }

    public CpiException(String message,
                        Throwable cause) {
        super(message,
              cause);
    }

    public CpiException(Throwable cause) {
        super(cause);
    }

    /**
     * Passing false for writableStackTrace skips capturing the stack trace, and false for
     * enableSuppression makes addSuppressed ignore any exceptions added later.
     */
    @SuppressWarnings("LocalVariableName")
    public CpiException(String message,
                        Throwable cause,
                        boolean enableSuppression,
                        boolean writableStackTrace) {
        super(message,
              cause,
              enableSuppression,
              writableStackTrace);
    }
}
