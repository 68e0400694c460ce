package oracle.mds.core;

/**
 * Stand-in for the metadata store's ValidationException (see README: stand-ins).
 */
public class ValidationException extends Exception {
}
