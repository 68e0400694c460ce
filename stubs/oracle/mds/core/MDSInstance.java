package oracle.mds.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.mds.config.MDSConfig;

/**
 * Stand-in for the metadata store's instance (see README: stand-ins).
 * Instances are cached by name; each opens sessions on its configured store.
 */
public class MDSInstance {

    private static final Map<String, MDSInstance> INSTANCES = new ConcurrentHashMap<>();

    private final MDSConfig config;

    private MDSInstance(MDSConfig config) {
        this.config = config;
    }

    public static MDSInstance getOrCreateInstance(String name, MDSConfig config) {
        return INSTANCES.computeIfAbsent(name, key -> new MDSInstance(config));
    }

    public static void releaseInstance(String name) {
        INSTANCES.remove(name);
    }

    public MDSSession createSession(SessionOptions options, Object other) {
        return new MDSSession(config.getPConfig().getStore().getDocuments());
    }
}
