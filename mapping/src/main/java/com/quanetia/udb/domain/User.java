/*
 * Adds a string-to-string property map to Credentials; the map stays null until set.
 */
package com.quanetia.udb.domain;

import java.util.Map;

public class User extends Credentials {

    private Map<String, String> properties;

    public Map<String, String> getProperties() {
        return this.properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }
}
