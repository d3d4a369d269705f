package com.quanetia.udb.client;

/**
 *
 * Provide means to inject the appKey required for certain operations of the UDB.
 *
 */
public interface UdbAppKeyProvider {

    /**
     *
     * @return the app key
     */
    String getAppKey();

}
