/*
 * Starts one UdbServer on a free port when the class loads and, before each test, builds a fresh
 * Spring context that points UdbClient at it and feeds it the mutable appKey field. Each test
 * drives register, login, session and delete against that shared server and checks how HTTP errors
 * come back as Spring client exceptions. Server state lives as long as the class, so each test
 * registers its own email; reusing one would make register fail with a conflict.
 */
package com.quanetia.udb.client;

import static org.junit.jupiter.api.Assertions.*;

import com.quanetia.udb.domain.Credentials;
import com.quanetia.udb.domain.User;
import com.quanetia.udb.stub.UdbServer;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;
import org.springframework.web.client.HttpClientErrorException.Forbidden;
import org.springframework.web.client.HttpClientErrorException.Unauthorized;

class UdbClientTest {

    /**
     * Port 0 lets Spring Boot pick a free port, read back from local.server.port. The key given
     * here must match the appKey field's starting value, or every call except delete is refused.
     */
    private static final String PORT = SpringApplication.run(UdbServer.class, "--server.port=0", "--udb.app-key=key")
            .getEnvironment().getProperty("local.server.port");

    private String appKey = "key";
    private UdbClient client;

    @BeforeEach
    void wireClient() {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        // addFirst puts these values ahead of any other property source, so the client is always
        // aimed at this test server.
        context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("udb",
                Map.of("udb.client.host", "localhost", "udb.client.port", PORT, "udb.client.protocol", "http")));
        // The provider returns the field's current value whenever asked, so reassigning appKey
        // later in a test changes the key the client is given.
        context.registerBean("UdbAppKeyProvider", UdbAppKeyProvider.class, () -> () -> this.appKey);
        context.register(UdbClient.class);
        context.refresh();
        this.client = context.getBean(UdbClient.class);
    }

    @Test
    void registerLoginSessionAndDelete() {
        assertEquals("CREATED", this.register("ann@example.com"));
        String token = this.login("ann@example.com", "secret");
        // Without the flag the server leaves properties unset; with it, the map stored at
        // registration comes back.
        assertNull(this.client.session(token, false).getUser().getProperties());
        assertEquals(Map.of("language", "en"), this.client.session(token, true).getUser().getProperties());
        assertEquals("DELETED", this.client.delete(token).getStatus());
        // Delete drops every token of the user, so the same token now gets 401.
        assertThrows(Unauthorized.class, () -> this.client.session(token, false));
    }

    @Test
    void wrongPasswordAndUnknownTokenThrow() {
        this.register("bob@example.com");
        assertThrows(Unauthorized.class, () -> this.login("bob@example.com", "wrong"));
        // The token is checked before properties are looked up, so an unknown token fails with 401
        // even when properties are asked for.
        assertThrows(Unauthorized.class, () -> this.client.session("unknown", true));
    }

    @Test
    void appKeyIsAskedOnEveryCallButDelete() {
        this.register("cid@example.com");
        String token = this.login("cid@example.com", "secret");
        this.appKey = "wrong";
        assertThrows(Forbidden.class, () -> this.client.session(token, false));
        assertEquals("DELETED", this.client.delete(token).getStatus());
    }

    /**
     * Every account gets password "secret", which the login calls in the tests rely on.
     */
    private String register(String email) {
        User user = new User();
        user.setEmail(email);
        user.setPassword("secret");
        user.setProperties(Map.of("language", "en"));
        return this.client.register(user).getStatus();
    }

    private String login(String email, String password) {
        Credentials credentials = new Credentials();
        credentials.setEmail(email);
        credentials.setPassword(password);
        return this.client.login(credentials).getToken();
    }
}
