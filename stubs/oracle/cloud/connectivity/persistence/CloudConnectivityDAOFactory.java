package oracle.cloud.connectivity.persistence;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.cloud.connectivity.AgentDefinition;
import oracle.cloud.connectivity.AgentInstance;

/**
 * Stand-in for the configuration service's store (see README: stand-ins):
 * agent definitions and instances kept in memory, added by whoever
 * administers them.
 */
public class CloudConnectivityDAOFactory {

    public static final CloudConnectivityDAOFactory DEFAULT_FACTORY = new CloudConnectivityDAOFactory();

    private final List<AgentDefinition> agentDefinitions = new CopyOnWriteArrayList<>();
    private final List<AgentInstance> agentInstances = new CopyOnWriteArrayList<>();

    public List<AgentDefinition> getAgentDefinitions() {
        return agentDefinitions;
    }

    public List<AgentInstance> getAgentInstances() {
        return agentInstances;
    }
}
