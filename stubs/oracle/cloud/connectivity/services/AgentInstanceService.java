package oracle.cloud.connectivity.services;

import java.util.ArrayList;
import java.util.List;

import oracle.cloud.connectivity.AgentInstance;
import oracle.cloud.connectivity.persistence.CloudConnectivityDAOFactory;
import oracle.cloud.connectivity.persistence.PersistenceException;

/**
 * Stand-in for the configuration service's agent instance service (see README: stand-ins).
 */
public class AgentInstanceService {

    private final CloudConnectivityDAOFactory daoFactory;

    AgentInstanceService(CloudConnectivityDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public List<AgentInstance> findAllAgentInstanceByAgentDefinitionId(String agentDefinitionId)
            throws PersistenceException {
        List<AgentInstance> found = new ArrayList<>();
        for (AgentInstance instance : daoFactory.getAgentInstances()) {
            if (instance.getAgentDefinitionId().equals(agentDefinitionId)) {
                found.add(instance);
            }
        }
        return found;
    }
}
