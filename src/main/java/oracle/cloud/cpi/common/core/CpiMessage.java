/*
 * Contract for the envelope passed between CPI nodes: an id, a typed payload, a message type and a
 * raw headers map, each exposed through a getter and setter pair.
 */
package oracle.cloud.cpi.common.core;

import java.io.Serializable;
import java.util.Map;

/**
 * Container object interface, that is exchanged across CPI platform.
 */
public interface CpiMessage<T> extends Serializable {
    /**
     * String literals are already interned, so intern() here returns the same constant instance.
     */
    public static final String ARTIFACT_NAME =
        "ArtifactName".intern();
    public static final String ARTIFACT_LOCATION =
        "ArtifactLocation".intern();

    public String getId();

    public void setId(final String id);

    public T getData();

    public void setData(final T data);

    public CpiMessageType getMessageType();

    public void setMessageType(final CpiMessageType messageType);

    public Map getHeaders();

    public void setHeaders(final Map headers);
}
