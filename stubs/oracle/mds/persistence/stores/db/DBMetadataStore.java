package oracle.mds.persistence.stores.db;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Document;

/**
 * Stand-in for the metadata store's database store (see README: stand-ins).
 * It keeps a partition's documents in memory for the life of the JVM, shared
 * by every store made for the same data source and partition.
 */
public class DBMetadataStore {

    private static final Map<String, Map<String, Document>> PARTITIONS = new ConcurrentHashMap<>();

    private final Map<String, Document> documents;

    public DBMetadataStore(String dataSourceName, String partitionName) {
        documents = PARTITIONS.computeIfAbsent(dataSourceName + "/" + partitionName,
                key -> new ConcurrentHashMap<>());
    }

    /**
     * The partition's committed documents, by metadata object name.
     */
    public Map<String, Document> getDocuments() {
        return documents;
    }
}
