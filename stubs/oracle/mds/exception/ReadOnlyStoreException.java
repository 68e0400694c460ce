package oracle.mds.exception;

/**
 * Stand-in for the metadata store's ReadOnlyStoreException (see README: stand-ins).
 */
public class ReadOnlyStoreException extends Exception {
}
