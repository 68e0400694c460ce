package oracle.mds.core;

/**
 * Stand-in for the metadata store's MetadataExistsException (see README: stand-ins).
 */
public class MetadataExistsException extends Exception {

    public MetadataExistsException(String name) {
        super(name);
    }
}
