package oracle.cloud.cpi.common.util;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import oracle.cloud.connectivity.AgentTransporterServiceType;
import oracle.cloud.cpi.common.singleton.AgentTransportTypes;
import oracle.mds.core.MDSSession;

/**
 * This is an Utility class that defines common methods used by OMCS and AQ Services
 */
public final class CpiCommonUtils {

	private static final Logger LOGGER = Logger.getLogger(CpiCommonUtils.class.getName());

	private CpiCommonUtils() {

	}

	/**
	 * @return Agent_Home location as set in the agent home system property,
	 *         or null if it is not set.
	 */
	public static String getAgentHome() {
		return System.getProperty(CpiCommonConstants.CPI_AGENT_HOME_SYS_PROP);
	}

	/**
	 * @return Full absolute path of Agent_Data folder of Agent_Home.
	 */
	public static String getAgentDataHome() {
		// Throws NullPointerException when the agent home property is unset. Example: home
		// "/opt/a" gives "/opt/a/agent/data". A relative home resolves against the working
		// directory.
		return Paths.get(getAgentHome(), "agent", "data").toAbsolutePath().normalize().toString();
	}

	/**
	 * Given an Agent ID, return the Transport Type that the Agent belongs to.
	 * Agent Type could be either "AQ" or "OMCS"
	 * 
	 * @param agentId
	 *            Agent Id
	 * @return Agent Transport Type - "AQ" or "OMCS", or null if none is known
	 */
	public static String getAgentTransportTypeFrmMds(final String agentId) {
		LOGGER.info("*********   Passed Agent ID = " + agentId);
		String agentTransportTypeString = null;

		if (AgentTransportTypes.getInstance().getAgentTransportMap() != null
				&& AgentTransportTypes.getInstance().getAgentTransportMap().size() > 0) {
			agentTransportTypeString = AgentTransportTypes.getInstance().getAgentTransportMap().get(agentId);
		}

		LOGGER.info("*********   agentTransportType = " + agentTransportTypeString);

		return agentTransportTypeString;

	}

	/**
	 * Persist the AgentTransportType in MDS for the given Agent using supplied
	 * AgentId
	 * 
	 * @param agentId
	 *            Agent Id
	 * @param agentTransportType
	 *            Transport Service type name, "OMCS" or "AQ"
	 * @return true if successfully saved
	 */
	public static boolean setAgentTransportTypeToMds(final String agentId, final String agentTransportType)
			throws Exception {
		LOGGER.info("setAgentTransportTypeToMds called for Agent ID = " + agentId + "  agentTransportType = "
				+ agentTransportType);
		Map<String, String> agentTransportMap = new HashMap<String, String>();
		agentTransportMap.put(agentId, agentTransportType);

		MDSUtility mdsUtility = new MDSUtility();
		return mdsUtility.writeMetadata(agentTransportMap);
	}

	/**
	 * Remove the AgentTransportType from MDS for the given Agent using supplied
	 * AgentId
	 * 
	 * @param agentId
	 *            Agent Id
	 * @return true if successfully deleted
	 */
	public static boolean removeAgentTransportTypeFromMds(final String agentId) throws Exception {
		LOGGER.info("removeAgentTransportTypeFromMds called for Agent ID = " + agentId);

		MDSUtility mdsUtility = new MDSUtility();
		MDSSession mdsSession = mdsUtility.createSession(MDSUtility.mdsInstance);

		Map<String, String> agentTransportTypeMap = mdsUtility.readMetadata(mdsSession);
		mdsSession.flushChanges();

		if (agentTransportTypeMap != null) {
			LOGGER.info("MetaData Read from MDS");
			if (agentTransportTypeMap.get(agentId) != null) {
				agentTransportTypeMap.remove(agentId);
			}
		} else {
			LOGGER.info("No Metadata Found");
		}

		return mdsUtility.overwriteMetadata(agentTransportTypeMap);
	}

	/**
	 * Persist the AgentTransportType in MDS for the given Agent using supplied
	 * AgentId and appropriate AgentTransportType.
	 * 
	 * @param agentId
	 *            Agent Id
	 * @param agentTransportType
	 *            {@link AgentTransporterServiceType} Transport Service Type instance
	 * @return true if successfully saved, false if the type is neither AQ nor OMCS.
	 */
	public static boolean setAgentTransportTypeToMds(final String agentId,
			final AgentTransporterServiceType agentTransportType) throws Exception {
		if (agentTransportType == AgentTransporterServiceType.AQ) {
			return setAgentTransportTypeToMds(agentId, "AQ");
		} else if (agentTransportType == AgentTransporterServiceType.OMCS) {
			return setAgentTransportTypeToMds(agentId, "OMCS");
		} else {
			return false;
		}

	}

}
