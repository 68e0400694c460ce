package oracle.mds.exception;

/**
 * Stand-in for the metadata store's InvalidNamespaceException (see README: stand-ins).
 */
public class InvalidNamespaceException extends Exception {

    public InvalidNamespaceException(String name) {
        super(name);
    }
}
