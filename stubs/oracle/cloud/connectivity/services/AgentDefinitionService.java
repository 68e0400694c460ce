package oracle.cloud.connectivity.services;

import java.util.ArrayList;
import java.util.List;

import oracle.cloud.connectivity.AgentDefinition;
import oracle.cloud.connectivity.persistence.CloudConnectivityDAOFactory;
import oracle.cloud.connectivity.persistence.PersistenceException;

/**
 * Stand-in for the configuration service's agent definition service (see README: stand-ins).
 */
public class AgentDefinitionService {

    private final CloudConnectivityDAOFactory daoFactory;

    AgentDefinitionService(CloudConnectivityDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public List<AgentDefinition> findAllAgentDefinition() throws PersistenceException {
        return new ArrayList<>(daoFactory.getAgentDefinitions());
    }
}
