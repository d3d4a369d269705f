/*
 * Holds the email and password sent to log in; User extends it so a registration carries the same
 * pair.
 */
package com.quanetia.udb.domain;

public class Credentials {

    private String email;
    private String password;

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
