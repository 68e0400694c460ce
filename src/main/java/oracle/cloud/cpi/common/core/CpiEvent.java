package oracle.cloud.cpi.common.core;

import java.io.Serializable;

/**
 * Basic contract for the CPI lifecycle event, that needs to be exchanged
 * between different CPI nodes.
 *
 */
public interface CpiEvent extends Serializable {

    public void setPayload(Object payload);

    public Object getPayload();
}
