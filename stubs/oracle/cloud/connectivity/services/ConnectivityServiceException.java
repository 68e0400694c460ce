package oracle.cloud.connectivity.services;

/**
 * Stand-in for the configuration service's service error (see README: stand-ins).
 */
public class ConnectivityServiceException extends Exception {
}
