/*
 * Plain message envelope whose state and serialization come from AbstractCpiMessage.
 */
package oracle.cloud.cpi.common.core;

/**
 * CpiMessage usual implementation.
 */
public class CpiMessageImpl<T> extends AbstractCpiMessage<T>
    implements CpiMessage<T> {

    private static final long serialVersionUID = -4142112523168302698L;

}
