package oracle.mds.core;

/**
 * Stand-in for the metadata store's ConcurrentMOChangeException (see README: stand-ins).
 */
public class ConcurrentMOChangeException extends Exception {
}
