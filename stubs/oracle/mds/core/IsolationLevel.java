package oracle.mds.core;

/**
 * Stand-in for the metadata store's session isolation levels (see README: stand-ins).
 */
public enum IsolationLevel {
    READ_COMMITTED
}
