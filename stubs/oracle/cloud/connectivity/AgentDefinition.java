package oracle.cloud.connectivity;

/**
 * Stand-in for the configuration service's agent definition, an agent group
 * (see README: stand-ins).
 */
public class AgentDefinition {

    private final String id;
    private final AgentTransporterServiceType transporterServiceType;

    public AgentDefinition(String id, AgentTransporterServiceType transporterServiceType) {
        this.id = id;
        this.transporterServiceType = transporterServiceType;
    }

    public String getId() {
        return id;
    }

    public AgentTransporterServiceType getTransporterServiceType() {
        return transporterServiceType;
    }
}
