package oracle.cloud.connectivity;

/**
 * Stand-in for the configuration service's agent instance, which belongs to
 * one agent definition (see README: stand-ins).
 */
public class AgentInstance {

    private final String agentDefinitionId;

    public AgentInstance(String agentDefinitionId) {
        this.agentDefinitionId = agentDefinitionId;
    }

    public String getAgentDefinitionId() {
        return agentDefinitionId;
    }
}
