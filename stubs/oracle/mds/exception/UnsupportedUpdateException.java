package oracle.mds.exception;

/**
 * Stand-in for the metadata store's UnsupportedUpdateException (see README: stand-ins).
 */
public class UnsupportedUpdateException extends Exception {
}
