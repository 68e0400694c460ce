package oracle.cloud.connectivity.persistence;

/**
 * Stand-in for the configuration service's persistence error (see README: stand-ins).
 */
public class PersistenceException extends Exception {
}
