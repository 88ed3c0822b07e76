package com.core.sdk.manager;

/**
 * Keys of the SDKConfigurator map (the misspelled names are the ones the configurator uses).
 */
public enum SDKConfigKeys {
    CONGIG_READY,
    HANDLER,
    API_HOES,
    GAME_ID,
    PACKET_ID,
    DEBUG,
    APPLICATION_CONTEXT
}
