/*
 * Singleton factory that converts between plain CPI messages and their JCA form. Going to plain
 * form, the JCA schema name, schema location and the two property maps become header entries under
 * the JcaCpiMessage keys. Going to JCA form, the factory reads those keys, plus the WSDL and JCA
 * name and location keys, back into fields and removes them from the headers. A message that is
 * already of the requested kind comes back as the same instance, and null input yields a fresh
 * empty message.
 */
package oracle.cloud.cpi.common.core;

import java.util.Map;

/**
 * Factory for creating cpi messages.
 * This invokes consistent logic to translate from one form to another.
 */
public class CpiMessageFactory {

    /**
     * Built eagerly when the class loads, so createCpiMessageFactory always returns this one
     * stateless instance.
     */
    private static final CpiMessageFactory ourInstance =
        new CpiMessageFactory();

    private CpiMessageFactory() {
    }

    public static CpiMessageFactory createCpiMessageFactory() {
        return ourInstance;
    }

    public CpiMessage createCpiMessage() {
        return createCpiMessage(null);
    }

    /**
     * Null gives a new CpiMessageImpl, a JcaCpiMessage is copied into one, and any other message
     * comes back unchanged.
     */
    public CpiMessage createCpiMessage(final CpiMessage message) {
        if (message != null) {
            return convertToCpiMessage(message);
        }
        // creates normal cpi message
        return new CpiMessageImpl();
    }

    private CpiMessage convertToCpiMessage(final CpiMessage message) {
        if (message instanceof JcaCpiMessage) {
            return convertFromJcaCpiMessage((JcaCpiMessage) message);
        }

        // any other message type is already a cpi message
        return message;
    }

    private CpiMessage
    convertFromJcaCpiMessage(final JcaCpiMessage jcaCpiMessage) {
        CpiMessage msg = createCpiMessage();
        msg.setData(jcaCpiMessage.getData());
        msg.setId(jcaCpiMessage.getId());
        msg.setMessageType(jcaCpiMessage.getMessageType());
        // AbstractCpiMessage.getHeaders creates and stores a map when none is set, so both
        // messages then hold the same map object and the puts below also appear in the source
        // message's headers.
        msg.setHeaders(jcaCpiMessage.getHeaders());

        // add the extra fields to headers
        if (isValid(jcaCpiMessage.getSchemaName())) {
            // Only non-empty values are copied, so null or an empty string adds no SchemaName
            // entry; the WSDL and JCA name and location fields are not copied into headers.
            msg.getHeaders().
                put(JcaCpiMessage.SCHEMA_NAME,
                    jcaCpiMessage.getSchemaName());
        }
        if (isValid(jcaCpiMessage.getSchemaLocation())) {
            msg.getHeaders().
                put(JcaCpiMessage.SCHEMA_LOCATION,
                    jcaCpiMessage.getSchemaLocation());
        }
        // Property maps are put by reference, and only when they are non-null and non-empty.
        if (jcaCpiMessage.getBindingPropeties() != null &&
            !jcaCpiMessage.getBindingPropeties().isEmpty()) {
            msg.getHeaders().
                put(JcaCpiMessage.BINDING_PROPERTIES,
                    jcaCpiMessage.getBindingPropeties());
        }
        if (jcaCpiMessage.getJcaProperties() != null &&
            !jcaCpiMessage.getJcaProperties().isEmpty()) {
            msg.getHeaders().
                put(JcaCpiMessage.JCA_PROPERTIES,
                    jcaCpiMessage.getJcaProperties());
        }
        return msg;
    }

    /**
     * Treats null and the empty string alike as absent.
     */
    private boolean isValid(final String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * Returns a new empty JcaCpiMessageImpl, though typed as the plain CpiMessage.
     */
    public CpiMessage createJcaCpiMessage() {
        return createJcaCpiMessage(null);
    }

    public JcaCpiMessage createJcaCpiMessage(final CpiMessage message) {
        if (message != null) {
            if (message instanceof JcaCpiMessage) {
                return (JcaCpiMessage) message;
            }
            return convertFromCpiMessage(message);
        }
        return new JcaCpiMessageImpl();
    }

    private JcaCpiMessage
    convertFromCpiMessage(final CpiMessage message) {

        JcaCpiMessage msg = new JcaCpiMessageImpl();
        msg.setId(message.getId());
        msg.setMessageType(message.getMessageType());
        msg.setData(message.getData());

        // Keys are removed from the source message's own map, so this call changes the input
        // message.
        if (message.getHeaders() != null &&
            !message.getHeaders().isEmpty()) {

            // extract fields from header to proper object fields.
            if (message.getHeaders().containsKey(JcaCpiMessage.SCHEMA_LOCATION)) {
                msg.setSchemaLocation((String) message.getHeaders().
                    get(JcaCpiMessage.SCHEMA_LOCATION));
                message.getHeaders().remove(JcaCpiMessage.SCHEMA_LOCATION);
            }

            if (message.getHeaders().containsKey(JcaCpiMessage.SCHEMA_NAME)) {
                msg.setSchemaName((String) message.getHeaders().
                    get(JcaCpiMessage.SCHEMA_NAME));
                message.getHeaders().remove(JcaCpiMessage.SCHEMA_NAME);
            }

            // SchemaLocation, WsdlLocation and JcaLocation all feed schemaLocation, and the later
            // check wins: headers holding SchemaLocation=a and JcaLocation=b end with
            // schemaLocation b. The name keys work the same way for schemaName. Values are cast,
            // so a non-String value throws ClassCastException.
            if (message.getHeaders().containsKey(JcaCpiMessage.WSDL_LOCATION)) {
                msg.setSchemaLocation((String) message.getHeaders().
                    get(JcaCpiMessage.WSDL_LOCATION));
                message.getHeaders().remove(JcaCpiMessage.WSDL_LOCATION);
            }

            if (message.getHeaders().containsKey(JcaCpiMessage.WSDL_NAME)) {
                msg.setSchemaName((String) message.getHeaders().
                    get(JcaCpiMessage.WSDL_NAME));
                message.getHeaders().remove(JcaCpiMessage.WSDL_NAME);
            }

            if (message.getHeaders().containsKey(JcaCpiMessage.JCA_LOCATION)) {
                msg.setSchemaLocation((String) message.getHeaders().
                    get(JcaCpiMessage.JCA_LOCATION));
                message.getHeaders().remove(JcaCpiMessage.JCA_LOCATION);
            }

            if (message.getHeaders().containsKey(JcaCpiMessage.JCA_NAME)) {
                msg.setSchemaName((String) message.getHeaders().
                    get(JcaCpiMessage.JCA_NAME));
                message.getHeaders().remove(JcaCpiMessage.JCA_NAME);
            }

            if (message.getHeaders().containsKey(JcaCpiMessage.BINDING_PROPERTIES)) {
                msg.
                    setBindingPropeties((Map) message.getHeaders().
                        get(JcaCpiMessage.BINDING_PROPERTIES));
                message.getHeaders().remove(JcaCpiMessage.BINDING_PROPERTIES);
            }

            if (message.getHeaders().containsKey(JcaCpiMessage.JCA_PROPERTIES)) {
                msg.setJcaProperties((Map) message.getHeaders().
                    get(JcaCpiMessage.JCA_PROPERTIES));
                message.getHeaders().remove(JcaCpiMessage.JCA_PROPERTIES);
            }
        }

        // Whatever entries remain, still as the same map object, become the new message's headers.
        msg.setHeaders(message.getHeaders());
        return msg;
    }
}
