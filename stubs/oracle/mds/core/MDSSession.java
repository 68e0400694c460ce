package oracle.mds.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.mds.exception.ReadOnlyStoreException;
import oracle.mds.exception.UnsupportedUpdateException;
import oracle.mds.naming.ReferenceException;

import org.w3c.dom.Document;

/**
 * Stand-in for the metadata store's session (see README: stand-ins).
 * Reads see committed objects; creations and deletions are held until
 * flushChanges, which applies them together.
 */
public class MDSSession {

    private final Map<String, Document> committed;
    private final Set<String> deleted = new HashSet<>();
    private final Map<String, Document> created = new HashMap<>();

    MDSSession(Map<String, Document> committed) {
        this.committed = committed;
    }

    public MetadataObject getMetadataObject(String name)
            throws MetadataNotFoundException, ReferenceException {
        Document document = committed.get(name);
        if (document == null) {
            throw new MetadataNotFoundException(name);
        }
        return new MetadataObject(name, document);
    }

    public void createMetadataObject(String name, Document document) throws MetadataExistsException {
        if (created.containsKey(name) || (committed.containsKey(name) && !deleted.contains(name))) {
            throw new MetadataExistsException(name);
        }
        created.put(name, document);
    }

    public void deleteMetadataObject(String reference)
            throws ReadOnlyStoreException, UnsupportedUpdateException {
        deleted.add(reference);
    }

    public void flushChanges() {
        // deletions first, so that an object deleted and created again is replaced
        for (String name : deleted) {
            committed.remove(name);
        }
        committed.putAll(created);
        deleted.clear();
        created.clear();
    }
}
