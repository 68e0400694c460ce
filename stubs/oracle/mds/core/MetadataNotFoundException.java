package oracle.mds.core;

/**
 * Stand-in for the metadata store's MetadataNotFoundException (see README: stand-ins).
 */
public class MetadataNotFoundException extends Exception {

    public MetadataNotFoundException(String name) {
        super(name);
    }
}
