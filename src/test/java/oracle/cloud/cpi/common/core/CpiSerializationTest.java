/*
 * Checks that messages and events survive serialization. AbstractCpiMessage.serialize and load
 * turn a message into bytes and back. load refuses any class that is not part of a message, such
 * as java.io.File. A heartbeat event goes through the standard object streams and keeps its
 * payload.
 */
package oracle.cloud.cpi.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class CpiSerializationTest {

    @Test
    public void aMessageSurvivesSerializeAndLoad() {
        // The message is held as a CpiMessage but built as a JCA message, and the cast after load
        // checks that its concrete class survives.
        CpiMessage message = CpiMessageFactory.createCpiMessageFactory().createJcaCpiMessage(null);
        message.setId("1");
        message.setMessageType(CpiMessageType.RESPONSE);
        message.setData("data");
        // Header entries are serialized with the message, so this value must come back.
        message.getHeaders().put("key", "value");

        JcaCpiMessage loaded = (JcaCpiMessage) AbstractCpiMessage.load(AbstractCpiMessage.serialize(message));

        assertEquals("1", loaded.getId());
        assertEquals(CpiMessageType.RESPONSE, loaded.getMessageType());
        assertEquals("data", loaded.getData());
        assertEquals("value", loaded.getHeaders().get("key"));
    }

    @Test
    public void loadRefusesAClassThatIsNotPartOfAMessage() {
        CpiMessage message = CpiMessageFactory.createCpiMessageFactory().createCpiMessage();
        // File is Serializable, so serialize accepts it; only load refuses it.
        message.setData(new File("orders.xml"));
        byte[] bytes = AbstractCpiMessage.serialize(message);
        try {
            AbstractCpiMessage.load(bytes);
            fail("a java.io.File was read back");
        } catch (RuntimeException e) {
            // load wraps the InvalidClassException from the class check in a RuntimeException, so
            // the test looks at the cause.
            assertTrue(e.getCause() instanceof InvalidClassException);
        }
    }

    @Test
    public void aHeartbeatEventKeepsItsPayloadThroughSerialization() throws Exception {
        CpiEvent event = new HeartbeatEvent();
        event.setPayload("alive");
        // This uses plain ObjectOutputStream and ObjectInputStream rather than the message
        // helpers, so the message-class check does not apply to events.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(event);
        }

        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            assertEquals("alive", ((CpiEvent) in.readObject()).getPayload());
        }
    }
}
