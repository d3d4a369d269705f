/*
 * Pairs the token issued at login with the user it belongs to, as returned by login and session
 * calls.
 */
package com.quanetia.udb.domain;

public class Session {

    private String token;
    private User user;

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
