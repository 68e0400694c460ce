package oracle.cloud.cpi.common.singleton;

import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The same object can be bound to and from XML under this root element and namespace.
 */
@XmlRootElement(name = "AgentTransportTypes", namespace = "http://xmlns.oracle.com/adapters/cloud")
public class AgentTransportTypes {
	private Map<String, String> agentTransportMap;

	private AgentTransportTypes() {
	}

	/**
	 * An enum constant exists once per class loader, so this holder yields one
	 * AgentTransportTypes.
	 */
	private enum InstanceHolder {

		INSTANCE;

		private AgentTransportTypes agentTransportTypes;

		/**
		 * The instance is built on first call, not when the enum loads; the lock
		 * keeps two first calls from building two.
		 */
		private synchronized AgentTransportTypes getInstance() {
			if (agentTransportTypes == null) {
				agentTransportTypes = new AgentTransportTypes();
			}
			return agentTransportTypes;
		}

	}

	public static AgentTransportTypes getInstance() {
		return InstanceHolder.INSTANCE.getInstance();
	}


	/**
	 * Null until setAgentTransportMap is called; the stored reference is returned as is.
	 */
	public Map<String, String> getAgentTransportMap() {
		return agentTransportMap;

	}

	public void setAgentTransportMap(Map<String, String> agentTransportMap) {
		this.agentTransportMap = agentTransportMap;
	}

}
