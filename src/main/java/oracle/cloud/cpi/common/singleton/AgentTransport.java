/*
 * Holds one process-wide map of string keys to string values behind a single lazily built
 * instance. Callers get the instance through getSingletonInstance, then read or replace the whole
 * map with the getter and setter.
 */
package oracle.cloud.cpi.common.singleton;

import java.util.HashMap;

public class AgentTransport {
	

	private HashMap<String, String> agentTransportTypes;
	private static AgentTransport agentTransportInstance = null;
	
	private AgentTransport() {
		
	}
	
	public static AgentTransport getSingletonInstance() {
		
		if (agentTransportInstance == null) {
            synchronized (AgentTransport.class) {
                // The second check under the lock stops a thread that waited on the lock from
                // building another instance.
                if (agentTransportInstance == null) {
                	agentTransportInstance = new AgentTransport();
                }
            }
		}
		
		return agentTransportInstance;
	}
	
	public HashMap<String, String> getAgentTransportTypes(){		
		return agentTransportTypes;
	}
	
	public void setAgentTransportType(HashMap<String, String> agentTransportTypes){
		this.agentTransportTypes = agentTransportTypes;
	}

}
