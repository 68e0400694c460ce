package oracle.cloud.cpi.common.core;

/**
 * CpiEventProcessor interface. Acts as an event handler,
 * which handles different events through {@link CpiEvent}.
 */
public interface CpiEventProcessor {

    public boolean process(CpiEvent event) throws Exception;
}
