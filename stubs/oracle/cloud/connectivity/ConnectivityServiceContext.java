package oracle.cloud.connectivity;

import oracle.cloud.connectivity.persistence.CloudConnectivityDAOFactory;

/**
 * Stand-in for the configuration service's context (see README: stand-ins).
 * Only the DAO factory is kept; the other parts are ignored.
 */
public class ConnectivityServiceContext {

    private final CloudConnectivityDAOFactory daoFactory;

    public ConnectivityServiceContext(Object other1, Object other2, CloudConnectivityDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    public CloudConnectivityDAOFactory getDAOFactory() {
        return daoFactory;
    }
}
