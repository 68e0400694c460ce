package oracle.mds.core;

import org.w3c.dom.Document;

/**
 * Stand-in for the metadata store's metadata object (see README: stand-ins).
 * Its reference is its name.
 */
public class MetadataObject {

    private final String name;
    private final Document document;

    MetadataObject(String name, Document document) {
        this.name = name;
        this.document = document;
    }

    public Document getDocument() {
        return document;
    }

    public String getReference() {
        return name;
    }
}
