package oracle.cloud.cpi.common.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Contains basic message envelope for CPI messages.
 */
public abstract class AbstractCpiMessage<T> implements Serializable {

    private static final long serialVersionUID = -4067563133972200252L;
    private static final Logger LOGGER =
        Logger.getLogger(AbstractCpiMessage.class.getName());

    private T data;
    private CpiMessageType messageType;
    private Map headers;
    private String id;


    public AbstractCpiMessage() {
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public CpiMessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(CpiMessageType messageType) {
        this.messageType = messageType;
    }

    public Map getHeaders() {
        if (headers == null) {
            headers = new HashMap<>();
        }
        return headers;
    }

    public void setHeaders(Map headers) {
        this.headers = headers;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Serializes a CPI message, so that it can be delivered over the wire on
     * transport specific infra.
     *
     * @param message CPI Message, that needs to be serialized
     * @return byte array
     */
    public static byte[] serialize(CpiMessage message) {

        try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);) {

            out.writeObject(message);
            out.close();

            return bos.toByteArray();
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Failed to convert from CpiMessage", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * De-serializes byte array into CpiMessage - for transport node to consume.
     * Only the classes a message is built from are read: this library's own,
     * those of java.lang and java.util, and arrays of them or of primitives.
     *
     * @param data byte array
     * @return de-serialized CpiMessage
     */
    public static CpiMessage load(byte[] data) {

        try (ByteArrayInputStream bain = new ByteArrayInputStream(data);
            ObjectInputStream in = new CpiObjectInputStream(bain);) {

            return (CpiMessage) in.readObject();
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Failed to convert to CpiMessage", e);
            throw new RuntimeException(e);
        }
    }

    private static final class CpiObjectInputStream extends ObjectInputStream {

        CpiObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc)
            throws IOException, ClassNotFoundException {
            Class<?> type = super.resolveClass(desc);
            Class<?> element = type;
            while (element.isArray()) {
                element = element.getComponentType();
            }
            String name = element.getName();
            if (element.isPrimitive() || name.matches("java\\.lang\\.[^.]+")
                || name.startsWith("java.util.")
                || name.startsWith("oracle.cloud.cpi.common.")) {
                return type;
            }
            throw new InvalidClassException(name, "not part of a CPI message");
        }
    }
}
