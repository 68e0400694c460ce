package oracle.mds.naming;

import oracle.mds.exception.InvalidNamespaceException;

/**
 * Stand-in for the metadata store's namespace (see README: stand-ins):
 * an absolute path.
 */
public class Namespace {

    private final String path;

    private Namespace(String path) {
        this.path = path;
    }

    public static Namespace create(String path) throws InvalidNamespaceException {
        if (path == null || !path.startsWith("/")) {
            throw new InvalidNamespaceException(path);
        }
        return new Namespace(path);
    }

    @Override
    public String toString() {
        return path;
    }
}
