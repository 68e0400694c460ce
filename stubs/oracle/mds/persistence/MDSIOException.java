package oracle.mds.persistence;

/**
 * Stand-in for the metadata store's MDSIOException (see README: stand-ins).
 */
public class MDSIOException extends Exception {
}
