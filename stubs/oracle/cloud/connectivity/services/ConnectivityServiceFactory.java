package oracle.cloud.connectivity.services;

import oracle.cloud.connectivity.ConnectivityServiceContext;

/**
 * Stand-in for the configuration service's service factory (see README: stand-ins).
 */
public class ConnectivityServiceFactory {

    private final ConnectivityServiceContext context;

    public ConnectivityServiceFactory(ConnectivityServiceContext context) {
        this.context = context;
    }

    public AgentDefinitionService getAgentDefinitionService() throws ConnectivityServiceException {
        return new AgentDefinitionService(context.getDAOFactory());
    }

    public AgentInstanceService getAgentInstanceService() throws ConnectivityServiceException {
        return new AgentInstanceService(context.getDAOFactory());
    }
}
