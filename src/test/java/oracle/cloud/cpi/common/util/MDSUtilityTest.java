package oracle.cloud.cpi.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;

import oracle.cloud.connectivity.AgentDefinition;
import oracle.cloud.connectivity.AgentInstance;
import oracle.cloud.connectivity.AgentTransporterServiceType;
import oracle.cloud.connectivity.persistence.CloudConnectivityDAOFactory;
import oracle.cloud.cpi.common.singleton.AgentTransportTypes;
import oracle.mds.core.MDSSession;
import oracle.tip.adapter.api.OracleConnection;

import org.junit.Before;
import org.junit.Test;

public class MDSUtilityTest {

    private final MDSUtility mds = new MDSUtility();
    /**
     * This shared static store outlives each test, so it is cleared before every test.
     */
    private final CloudConnectivityDAOFactory configuration = CloudConnectivityDAOFactory.DEFAULT_FACTORY;

    @Before
    public void emptyTheStores() {
        mds.overwriteMetadata(null);
        configuration.getAgentDefinitions().clear();
        configuration.getAgentInstances().clear();
    }

    private Map<String, String> stored() {
        return mds.readMetadata(mds.createSession(MDSUtility.mdsInstance));
    }

    @Test
    public void writeMergesWithTheStoredObjectAndOverwriteReplacesIt() {
        mds.writeMetadata(Collections.singletonMap("agent-1", "AQ"));
        // Dropping the cached map makes the second write merge with what the store holds rather
        // than with the cache, which is what this test checks.
        AgentTransportTypes.getInstance().setAgentTransportMap(null);
        mds.writeMetadata(Collections.singletonMap("agent-2", "OMCS"));
        Map<String, String> both = new HashMap<>();
        both.put("agent-1", "AQ");
        both.put("agent-2", "OMCS");
        assertEquals(both, stored());

        // overwriteMetadata drops agent-1 and agent-2 from both the store and the cache.
        mds.overwriteMetadata(Collections.singletonMap("agent-3", "AQ"));
        assertEquals(Collections.singletonMap("agent-3", "AQ"), stored());
        assertEquals(Collections.singletonMap("agent-3", "AQ"), AgentTransportTypes.getInstance().getAgentTransportMap());
    }

    @Test
    public void theAgentCacheHoldsEachGroupButTheExecutionGroup() {
        configuration.getAgentDefinitions().add(new AgentDefinition("GROUP_AQ", AgentTransporterServiceType.AQ));
        configuration.getAgentDefinitions().add(new AgentDefinition("GROUP_OMCS", AgentTransporterServiceType.OMCS));
        configuration.getAgentDefinitions().add(new AgentDefinition("GROUP_NONE", null));
        // The execution_agent_group definition is left out of the cache, as the expected map
        // shows.
        configuration.getAgentDefinitions().add(new AgentDefinition("execution_agent_group", AgentTransporterServiceType.AQ));

        assertTrue(mds.createAgentCache());

        Map<String, String> expected = new HashMap<>();
        expected.put("GROUP_AQ", "AQ");
        expected.put("GROUP_OMCS", "OMCS");
        // A group with no transport type is cached and stored as OMCS.
        expected.put("GROUP_NONE", "OMCS");
        assertEquals(expected, stored());
        assertEquals(expected, AgentTransportTypes.getInstance().getAgentTransportMap());
        assertEquals("AQ", CpiCommonUtils.getAgentTransportTypeFrmMds("GROUP_AQ"));
    }

    @Test
    public void aFailedStoreWriteIsReported() throws Exception {
        // the session already holds a pending replacement of the object
        MDSSession session = mds.createSession(MDSUtility.mdsInstance);
        mds.deleteMetadata(session);
        session.createMetadataObject(mds.MOName, mds.parse("<pending/>"));
        // The failure comes back as false rather than as an exception.
        assertFalse(mds.writeToMDS(session, Collections.singletonMap("agent-1", "AQ")));

        // the cache now holds an unmodifiable map, so merging into it fails
        mds.overwriteMetadata(Collections.singletonMap("agent-2", "AQ"));
        assertFalse(mds.createAgentCache());
        // The same failed merge makes recording a single agent return false as well.
        assertFalse(CpiCommonUtils.setAgentTransportTypeToMds("agent-3", "OMCS"));
    }

    @Test
    public void clearingTheCacheLeavesTheStoredObject() {
        mds.writeMetadata(Collections.singletonMap("agent-1", "AQ"));

        // Only the cache is cleared: the lookup then gives null, while the stored object still
        // holds the entry.
        assertTrue(mds.clearAgentCache());

        assertNull(CpiCommonUtils.getAgentTransportTypeFrmMds("agent-1"));
        assertEquals(Collections.singletonMap("agent-1", "AQ"), stored());
    }

    @Test
    public void aGroupHasInstancesOnlyWhenSomeBelongToIt() {
        configuration.getAgentInstances().add(new AgentInstance("GROUP_1"));

        // GROUP_2 has no instances in the shared store, so it reports false.
        assertTrue(mds.hasAssociatedAgentInstance("GROUP_1"));
        assertFalse(mds.hasAssociatedAgentInstance("GROUP_2"));
    }

    @Test
    public void theConnectionRunsAQuery() throws Exception {
        // Both resources are closed at the end, the result set before the connection.
        try (OracleConnection connection = mds.getConnection();
                ResultSet result = connection.createStatement().executeQuery("SELECT 1 + 1")) {
            assertTrue(result.next());
            assertEquals(2, result.getInt(1));
        }
    }

    @Test
    public void noConnectionWhenTheDataSourceCannotBeLookedUp() {
        // The naming factory cannot be loaded, so the lookup fails and getConnection returns null
        // instead of throwing.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "no.such.ContextFactory");
        try {
            assertNull(mds.getConnection());
        } finally {
            // The setting is cleared so that later tests use the normal naming lookup again.
            System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
        }
    }
}
