/*
 * Checks how CpiMessageFactory converts between plain and JCA messages. Going from JCA to plain
 * turns each JCA field into a header keyed by a JcaCpiMessage constant. Going from plain to JCA
 * takes the recognised headers back out into fields and keeps any other header. A message that is
 * already in the asked-for form comes back as the same object, not a copy.
 */
package oracle.cloud.cpi.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CpiMessageFactoryTest {

    /**
     * The raw Map fields below are shared by the tests and only compared with equals, so their
     * contents are all that matters.
     */
    private final CpiMessageFactory factory = CpiMessageFactory.createCpiMessageFactory();
    private final Map bindingProperties = Collections.singletonMap("binding", "b");
    private final Map jcaProperties = Collections.singletonMap("jca", "j");

    @Test
    public void jcaToPlainPutsTheJcaFieldsIntoTheHeaders() {
        // A null source gives a new, empty JCA message.
        JcaCpiMessage jca = factory.createJcaCpiMessage(null);
        jca.setId("1");
        jca.setData("data");
        jca.setSchemaName("order.jca");
        jca.setSchemaLocation("adapters/order");
        jca.setBindingPropeties(bindingProperties);
        jca.setJcaProperties(jcaProperties);

        CpiMessage plain = factory.createCpiMessage(jca);

        // The exact class is compared, so a subclass of CpiMessageImpl would fail this check.
        assertEquals(CpiMessageImpl.class, plain.getClass());
        assertEquals("1", plain.getId());
        assertEquals("data", plain.getData());
        Map expected = new HashMap();
        expected.put(JcaCpiMessage.SCHEMA_NAME, "order.jca");
        expected.put(JcaCpiMessage.SCHEMA_LOCATION, "adapters/order");
        expected.put(JcaCpiMessage.BINDING_PROPERTIES, bindingProperties);
        expected.put(JcaCpiMessage.JCA_PROPERTIES, jcaProperties);
        // The headers must equal exactly these four entries, so fields left unset, such as the
        // WSDL name, must not add keys with null values.
        assertEquals(expected, plain.getHeaders());
    }

    @Test
    public void plainToJcaMovesTheHeadersIntoTheFields() {
        CpiMessage plain = factory.createCpiMessage();
        plain.setId("2");
        plain.setMessageType(CpiMessageType.REQUEST_JCA_FILE);
        // getHeaders has to return the live map, because the entries put into it here are what the
        // conversion reads.
        Map headers = plain.getHeaders();
        headers.put(JcaCpiMessage.SCHEMA_NAME, "order.xsd");
        headers.put(JcaCpiMessage.SCHEMA_LOCATION, "schemas");
        headers.put(JcaCpiMessage.WSDL_NAME, "order.wsdl");
        headers.put(JcaCpiMessage.WSDL_LOCATION, "wsdls");
        headers.put(JcaCpiMessage.JCA_NAME, "order.jca");
        headers.put(JcaCpiMessage.JCA_LOCATION, "adapters");
        headers.put(JcaCpiMessage.BINDING_PROPERTIES, bindingProperties);
        headers.put(JcaCpiMessage.JCA_PROPERTIES, jcaProperties);
        headers.put("custom", "kept");

        JcaCpiMessage jca = factory.createJcaCpiMessage(plain);

        assertEquals("2", jca.getId());
        assertEquals(CpiMessageType.REQUEST_JCA_FILE, jca.getMessageType());
        // the WSDL and JCA keys are set into the schema fields, the JCA ones last
        assertEquals("order.jca", jca.getSchemaName());
        // Location follows the same order as the name: schemas, then wsdls, then adapters, with
        // the last one kept.
        assertEquals("adapters", jca.getSchemaLocation());
        assertEquals(bindingProperties, jca.getBindingPropeties());
        assertEquals(jcaProperties, jca.getJcaProperties());
        // Each recognised key is taken out of the headers as it moves into a field, so only the
        // unknown custom entry is left.
        assertEquals(Collections.singletonMap("custom", "kept"), jca.getHeaders());
    }

    @Test
    public void aMessageAlreadyInTheAskedFormIsHandedBack() {
        CpiMessage plain = factory.createCpiMessage();
        plain.setId("3");
        JcaCpiMessage jca = factory.createJcaCpiMessage(null);

        // assertSame checks identity, so this fails if the factory wraps or copies a message that
        // needs no conversion.
        assertSame(plain, factory.createCpiMessage(plain));
        assertSame(jca, factory.createJcaCpiMessage(jca));
    }
}
