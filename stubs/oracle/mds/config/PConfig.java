package oracle.mds.config;

import oracle.mds.persistence.stores.db.DBMetadataStore;

/**
 * Stand-in for the metadata store's persistence configuration (see README: stand-ins).
 */
public class PConfig {

    private final DBMetadataStore store;

    public PConfig(DBMetadataStore store) {
        this.store = store;
    }

    public DBMetadataStore getStore() {
        return store;
    }
}
