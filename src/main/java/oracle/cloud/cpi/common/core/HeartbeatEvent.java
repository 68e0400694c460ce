/*
 * Heartbeat event type that adds no state, only its own serialization version.
 */
package oracle.cloud.cpi.common.core;

/**
 * Heartbeat event.
 *
 */
public class HeartbeatEvent extends AbstractCpiEvent {

    private static final long serialVersionUID = 9082916934570033579L;
}
