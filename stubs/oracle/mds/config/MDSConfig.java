package oracle.mds.config;

/**
 * Stand-in for the metadata store's configuration (see README: stand-ins).
 * Only the persistence configuration is kept; the other parts are ignored.
 */
public class MDSConfig {

    private final PConfig pConfig;

    public MDSConfig(Object other1, PConfig pConfig, Object other2) {
        this.pConfig = pConfig;
    }

    public PConfig getPConfig() {
        return pConfig;
    }
}
