/*
 * Carries a single outcome word, such as CREATED or DELETED, from register and delete.
 */
package com.quanetia.udb.domain;

public class Status {

    private String status;

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
