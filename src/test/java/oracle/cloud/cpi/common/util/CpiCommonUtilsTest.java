/*
 * Checks the agent helpers in CpiCommonUtils. Each test starts from an empty metadata store.
 * Transport types are recorded, read back and removed by agent name, and the test compares both
 * the cached view and what was actually stored. It also checks that the data home is built from a
 * normalised agent home property.
 */
package oracle.cloud.cpi.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;

import oracle.cloud.connectivity.AgentTransporterServiceType;

import org.junit.Before;
import org.junit.Test;

public class CpiCommonUtilsTest {

    private final MDSUtility mds = new MDSUtility();

    @Before
    public void emptyTheStore() {
        // Overwriting with null empties the store before each test, so the exact-map check below
        // sees only this test's entries.
        mds.overwriteMetadata(null);
    }

    private Map<String, String> stored() {
        // A new session reads the stored object directly, without the cache, so this shows what
        // was actually persisted.
        return mds.readMetadata(mds.createSession(MDSUtility.mdsInstance));
    }

    @Test
    public void agentDataHomeIsUnderTheAgentHomeProperty() {
        // The ".." in the path must be resolved: /opt/agent/../home becomes /opt/home, and
        // agent/data is added to it.
        System.setProperty(CpiCommonConstants.CPI_AGENT_HOME_SYS_PROP, "/opt/agent/../home");
        try {
            assertEquals("/opt/home/agent/data", CpiCommonUtils.getAgentDataHome());
        } finally {
            // The property is process-wide, so it is cleared for tests that run after this one.
            System.clearProperty(CpiCommonConstants.CPI_AGENT_HOME_SYS_PROP);
        }
    }

    @Test
    public void recordedAgentsAreReadBackAndRemovingOneLeavesTheOther() throws Exception {
        assertTrue(CpiCommonUtils.setAgentTransportTypeToMds("agent-1", "AQ"));
        // The enum form is stored as the enum's name, so it reads back as the String "OMCS".
        assertTrue(CpiCommonUtils.setAgentTransportTypeToMds("agent-2", AgentTransporterServiceType.OMCS));
        assertEquals("AQ", CpiCommonUtils.getAgentTransportTypeFrmMds("agent-1"));
        assertEquals("OMCS", CpiCommonUtils.getAgentTransportTypeFrmMds("agent-2"));

        assertTrue(CpiCommonUtils.removeAgentTransportTypeFromMds("agent-1"));

        assertNull(CpiCommonUtils.getAgentTransportTypeFrmMds("agent-1"));
        assertEquals("OMCS", CpiCommonUtils.getAgentTransportTypeFrmMds("agent-2"));
        // Removing an agent also rewrites the stored object, not only the cache.
        assertEquals(Collections.singletonMap("agent-2", "OMCS"), stored());
    }

    @Test
    public void aNullTransportTypeRecordsNothing() throws Exception {
        // The cast picks the enum form; a null type returns false and records nothing.
        assertFalse(CpiCommonUtils.setAgentTransportTypeToMds("agent-3", (AgentTransporterServiceType) null));
        assertNull(CpiCommonUtils.getAgentTransportTypeFrmMds("agent-3"));
    }
}
