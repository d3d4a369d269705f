/*
 * Every endpoint except delete returns 403 for a mismatched application key before doing anything
 * else. Register returns 409 for an email that is already stored. Login and session return 401 for
 * a wrong password or an unknown token. Each token maps to an email until delete removes that user
 * and every token pointing at it.
 */
package com.quanetia.udb.stub;

import com.quanetia.udb.domain.Credentials;
import com.quanetia.udb.domain.Session;
import com.quanetia.udb.domain.Status;
import com.quanetia.udb.domain.User;
import com.quanetia.udb.mapping.Headers;
import com.quanetia.udb.mapping.UrlMappings;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.*;
import org.springframework.web.server.ResponseStatusException;

/**
 * Stands in for the UDB server: keeps users and sessions in memory and answers UdbClient's calls.
 */
@SpringBootApplication
@RestController
public class UdbServer {

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> emails = new ConcurrentHashMap<>();

    @Value("${udb.app-key}")
    private String appKey;

    public static void main(String[] args) {
        SpringApplication.run(UdbServer.class, args);
    }

    @PostMapping(UrlMappings.USER)
    public Status register(@RequestBody User user, @RequestHeader(Headers.APPLICATION_KEY) String appKey) {
        this.check(this.appKey.equals(appKey), HttpStatus.FORBIDDEN);
        this.check(this.users.putIfAbsent(user.getEmail(), user) == null, HttpStatus.CONFLICT);
        return this.status("CREATED");
    }

    @PostMapping(UrlMappings.LOGIN)
    public Session login(@RequestBody Credentials credentials, @RequestHeader(Headers.APPLICATION_KEY) String appKey) {
        this.check(this.appKey.equals(appKey), HttpStatus.FORBIDDEN);
        User user = this.users.get(credentials.getEmail());
        this.check(user != null && user.getPassword().equals(credentials.getPassword()), HttpStatus.UNAUTHORIZED);
        String token = UUID.randomUUID().toString();
        this.emails.put(token, user.getEmail());
        return this.session(token, appKey, false);
    }

    @GetMapping(UrlMappings.SESSION)
    public Session session(@CookieValue(Headers.COOKIE_SSO) String token, @RequestHeader(Headers.APPLICATION_KEY) String appKey,
            @RequestParam(defaultValue = "false") boolean includeProperties) {
        this.check(this.appKey.equals(appKey), HttpStatus.FORBIDDEN);
        String email = this.email(token);
        User user = new User();
        user.setEmail(email);
        if (includeProperties) {
            user.setProperties(this.users.get(email).getProperties());
        }
        Session session = new Session();
        session.setToken(token);
        session.setUser(user);
        return session;
    }

    @DeleteMapping(UrlMappings.USER)
    public Status delete(@CookieValue(Headers.COOKIE_SSO) String token) {
        String email = this.email(token);
        this.users.remove(email);
        this.emails.values().removeIf(email::equals);
        return this.status("DELETED");
    }

    private String email(String token) {
        String email = this.emails.get(token);
        this.check(email != null, HttpStatus.UNAUTHORIZED);
        return email;
    }

    private void check(boolean condition, HttpStatus otherwise) {
        if (!condition) {
            throw new ResponseStatusException(otherwise);
        }
    }

    private Status status(String value) {
        Status status = new Status();
        status.setStatus(value);
        return status;
    }
}
