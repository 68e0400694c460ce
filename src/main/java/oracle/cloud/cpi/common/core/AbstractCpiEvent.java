/*
 * Gives CPI events one mutable payload slot, written by setPayload and read by getPayload, with no
 * check on what is stored, null included.
 */
package oracle.cloud.cpi.common.core;

/**
 * Basic CPI lifecycle event, carrying a single payload.
 */
public abstract class AbstractCpiEvent implements CpiEvent {

    private static final long serialVersionUID = -2184635312794829155L;

    private Object payload;

    @Override
    public void setPayload(Object payload) {
        this.payload = payload;
    }

    @Override
    public Object getPayload() {
        return payload;
    }
}
