/*
 * Runs one account through register, login, session without and with properties, and delete,
 * printing each result. The email and password come from args[0] and args[1], and the application
 * key comes from the udb.app-key system property. The key is captured once, so every call in the
 * run uses the same value.
 */
package com.quanetia.udb.example;

import com.quanetia.udb.client.UdbAppKeyProvider;
import com.quanetia.udb.client.UdbClient;
import com.quanetia.udb.domain.Credentials;
import com.quanetia.udb.domain.User;

import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class UdbClientExample {

    public static void main(String[] args) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        // If the system property is not set, appKey is null and the provider hands out null.
        String appKey = System.getProperty("udb.app-key");
        context.registerBean("UdbAppKeyProvider", UdbAppKeyProvider.class, () -> () -> appKey);
        context.register(UdbClient.class);
        context.refresh();
        UdbClient client = context.getBean(UdbClient.class);
        User user = new User();
        // Fewer than two arguments make this line or the next throw
        // ArrayIndexOutOfBoundsException.
        user.setEmail(args[0]);
        user.setPassword(args[1]);
        user.setProperties(Map.of("language", "en"));
        System.out.println(client.register(user).getStatus());
        Credentials credentials = new Credentials();
        credentials.setEmail(args[0]);
        credentials.setPassword(args[1]);
        String token = client.login(credentials).getToken();
        System.out.println(token);
        System.out.println(client.session(token, false).getUser().getProperties());
        System.out.println(client.session(token, true).getUser().getProperties());
        // Delete runs last because it ends the session that the earlier calls used.
        System.out.println(client.delete(token).getStatus());
        context.close();
    }
}
