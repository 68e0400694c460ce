/*
 * Walks through the library the way a caller would and prints each result. It first builds a JCA
 * message, converts it to a plain message and back, and round-trips it through serialize and load.
 * It then compresses and uncompresses a payload and hands a heartbeat event to a lambda processor.
 * The agent steps share state in order: the shared in-memory configuration is filled first, then
 * createAgentCache reads it, and the transport-type lookups and edits afterwards go through that
 * cache and the metadata store.
 */
package oracle.cloud.cpi.common;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.Collections;

import oracle.cloud.connectivity.AgentDefinition;
import oracle.cloud.connectivity.AgentInstance;
import oracle.cloud.connectivity.AgentTransporterServiceType;
import oracle.cloud.connectivity.persistence.CloudConnectivityDAOFactory;
import oracle.cloud.cpi.common.core.AbstractCpiMessage;
import oracle.cloud.cpi.common.core.CpiEventProcessor;
import oracle.cloud.cpi.common.core.CpiMessage;
import oracle.cloud.cpi.common.core.CpiMessageFactory;
import oracle.cloud.cpi.common.core.CpiMessageType;
import oracle.cloud.cpi.common.core.HeartbeatEvent;
import oracle.cloud.cpi.common.core.JcaCpiMessage;
import oracle.cloud.cpi.common.util.CompressionUtil;
import oracle.cloud.cpi.common.util.CpiCommonConstants;
import oracle.cloud.cpi.common.util.CpiCommonUtils;
import oracle.cloud.cpi.common.util.MDSUtility;

/**
 * Uses the library as a caller would and prints what each step returned.
 * Run it with: mvn -B -q test-compile exec:java
 */
public class Example {

    public static void main(String[] args) throws Exception {
        CpiMessageFactory factory = CpiMessageFactory.createCpiMessageFactory();
        // A null source gives a new, empty JCA message to fill in, as CpiMessageFactoryTest also
        // expects.
        JcaCpiMessage jca = factory.createJcaCpiMessage(null);
        jca.setId("msg-1");
        jca.setMessageType(CpiMessageType.REQUEST_JCA_FILE);
        jca.setData("<order/>");
        jca.setSchemaName("order.jca");
        jca.setJcaProperties(Collections.singletonMap("QueueName", "ORDERS"));
        // Converting to a plain message moves the JCA fields into header entries keyed by the
        // JcaCpiMessage constants, so the printed headers include the schema name and the JCA
        // properties.
        CpiMessage plain = factory.createCpiMessage(jca);
        System.out.println("JCA to plain, headers: " + plain.getHeaders());
        // Going back reads those header entries into the JCA fields, so the schema name and
        // properties printed here match what was set above.
        JcaCpiMessage back = factory.createJcaCpiMessage(plain);
        System.out.println("plain to JCA, schema name: " + back.getSchemaName()
                + ", JCA properties: " + back.getJcaProperties());

        // load only reads back classes that belong to a message, so this works because the data is
        // a String; CpiSerializationTest shows a java.io.File being refused.
        byte[] bytes = AbstractCpiMessage.serialize(plain);
        System.out.println("serialized " + bytes.length + " bytes, loaded id: "
                + AbstractCpiMessage.load(bytes).getId());

        // The text repeats, so gzip can make it smaller; the two printed lengths show how much.
        byte[] payload = "payload payload payload payload".getBytes(StandardCharsets.UTF_8);
        byte[] compressed = CompressionUtil.compress(payload);
        System.out.println("compressed " + payload.length + " to " + compressed.length + " bytes, uncompressed: "
                + new String(CompressionUtil.uncompress(compressed), StandardCharsets.UTF_8));

        HeartbeatEvent heartbeat = new HeartbeatEvent();
        heartbeat.setPayload("agent-1 alive");
        // The processor is a one-method interface, so a lambda is enough; it receives the event
        // and returns whether it handled it.
        CpiEventProcessor processor = event -> {
            System.out.println("processed event with payload: " + event.getPayload());
            return true;
        };
        System.out.println("processor returned: " + processor.process(heartbeat));

        // The agent data home is derived from this property; CpiCommonUtilsTest expects
        // /opt/agent/../home to give /opt/home/agent/data.
        System.setProperty(CpiCommonConstants.CPI_AGENT_HOME_SYS_PROP, "/opt/agent");
        System.out.println("agent data home: " + CpiCommonUtils.getAgentDataHome());

        // DEFAULT_FACTORY is one static, in-memory store, so these additions are what
        // createAgentCache reads below and stay there for the rest of the run.
        CloudConnectivityDAOFactory configuration = CloudConnectivityDAOFactory.DEFAULT_FACTORY;
        configuration.getAgentDefinitions().add(new AgentDefinition("GROUP_AQ", AgentTransporterServiceType.AQ));
        // A group with no transport type is cached as OMCS, as MDSUtilityTest expects.
        configuration.getAgentDefinitions().add(new AgentDefinition("GROUP_OMCS", null));
        // Only GROUP_AQ gets an instance, so the check below prints true for it and false for
        // GROUP_OMCS.
        configuration.getAgentInstances().add(new AgentInstance("GROUP_AQ"));
        MDSUtility mds = new MDSUtility();
        System.out.println("agent cache built: " + mds.createAgentCache() + ", GROUP_AQ = "
                + CpiCommonUtils.getAgentTransportTypeFrmMds("GROUP_AQ") + ", GROUP_OMCS = "
                + CpiCommonUtils.getAgentTransportTypeFrmMds("GROUP_OMCS"));

        // setAgentTransportTypeToMds has two forms, one taking a String and one taking the enum;
        // both are recorded as the type's name.
        CpiCommonUtils.setAgentTransportTypeToMds("agent-1", "AQ");
        CpiCommonUtils.setAgentTransportTypeToMds("agent-2", AgentTransporterServiceType.OMCS);
        System.out.println("agent-1 = " + CpiCommonUtils.getAgentTransportTypeFrmMds("agent-1")
                + ", agent-2 = " + CpiCommonUtils.getAgentTransportTypeFrmMds("agent-2"));
        // Only agent-1 is removed, so agent-1 then reads as null and agent-2 is unchanged.
        CpiCommonUtils.removeAgentTransportTypeFromMds("agent-1");
        System.out.println("after removing agent-1: agent-1 = " + CpiCommonUtils.getAgentTransportTypeFrmMds("agent-1")
                + ", agent-2 = " + CpiCommonUtils.getAgentTransportTypeFrmMds("agent-2"));

        System.out.println("GROUP_AQ has instances: " + mds.hasAssociatedAgentInstance("GROUP_AQ")
                + ", GROUP_OMCS has instances: " + mds.hasAssociatedAgentInstance("GROUP_OMCS"));

        // try-with-resources closes the connection when the block ends.
        try (Connection connection = mds.getConnection()) {
            System.out.println("connection: " + connection.getMetaData().getDatabaseProductName());
        }
    }
}
