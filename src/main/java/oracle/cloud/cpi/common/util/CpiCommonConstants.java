package oracle.cloud.cpi.common.util;

/**
 * Class that defines the constants used by the CPI code - OMCS and AQ.
 */
public final class CpiCommonConstants {
	
	/**
	 * Private constructor, so this class only holds constants and is never instantiated.
	 */
	private CpiCommonConstants() {
	}
	
	//System property used to resolve the agent_home location
	public static final String CPI_AGENT_HOME_SYS_PROP = "cloud.cpi.agent.home";
	public static final String INBOUND_FOLDER_SEPARATOR = "!";

}
