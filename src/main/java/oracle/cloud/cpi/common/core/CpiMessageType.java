package oracle.cloud.cpi.common.core;

/**
 * Enums define the message types, that runtime CPI Interface would support.
 *
 */
public enum CpiMessageType {

    REQUEST_GET_FILE, RESPONSE, REQUEST_JCA_FILE, ERROR
}
