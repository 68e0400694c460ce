package oracle.cloud.connectivity;

/**
 * Stand-in for the configuration service's agent transport types (see README: stand-ins).
 */
public enum AgentTransporterServiceType {
    AQ, OMCS
}
