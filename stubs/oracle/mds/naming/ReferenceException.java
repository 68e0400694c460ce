package oracle.mds.naming;

/**
 * Stand-in for the metadata store's ReferenceException (see README: stand-ins).
 */
public class ReferenceException extends Exception {
}
