/*
 * Unchecked counterpart of CpiException: each constructor forwards its arguments to the matching
 * RuntimeException constructor, so the exception can pass through methods that do not declare it.
 */
package oracle.cloud.cpi.common.core;

/**
 * CPI Exceptions which are runtime in nature.
 */
public class CpiRuntimeException extends RuntimeException {

    public CpiRuntimeException() {
        super();
    }

    public CpiRuntimeException(String message) {
        super(message);
    }

    public CpiRuntimeException(String message,
                               Throwable cause) {
        super(message,
              cause);
    }

    public CpiRuntimeException(Throwable cause) {
        super(cause);
    }

    /**
     * False for writableStackTrace skips stack trace capture, and false for enableSuppression
     * makes any added suppressed exceptions be dropped.
     */
    @SuppressWarnings("LocalVariableName")
    public CpiRuntimeException(String message,
                               Throwable cause,
                               boolean enableSuppression,
                               boolean writableStackTrace) {
        super(message,
              cause,
              enableSuppression,
              writableStackTrace);
    }
}
