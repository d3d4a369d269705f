package com.quanetia.udb.client;

import com.google.common.annotations.VisibleForTesting;
import com.quanetia.udb.domain.Credentials;
import com.quanetia.udb.domain.Session;
import com.quanetia.udb.domain.Status;
import com.quanetia.udb.domain.User;

import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 *
 * Client to call the UDB.
 *
 */
@Component
public class UdbClient {

    public static final String APP_KEY_HEADER = "M-App-Key";

    @Value("${udb.client.host}")
    private String host;
    @Value("${udb.client.port}")
    private int port;
    @Value("${udb.client.protocol}")
    private String protocol;
    @Resource(name = "UdbAppKeyProvider")
    private UdbAppKeyProvider appKeyProvider;

    /**
     * 
     * Get the Session associated to an SSO token.
     * 
     * @param ssoToken the SSO token sent as the M-SSO cookie.
     * @param includeProperties whether to request the user properties.
     * @return the Session returned by the UDB.
     */     
    public Session session(String ssoToken, boolean includeProperties) {
        String targetUrl = getTargetUrl("/udb/v1/session");
        if(includeProperties){
        	// The path has no query yet, so "?" starts one; when false, no parameter is sent at
        	// all.
        	targetUrl+="?includeProperties=true";
        }
        // The app key is fetched from the provider on every call, so a changed key applies to the
        // next request.
        return this.execute(ssoToken, targetUrl, Session.class, HttpMethod.GET, null, null, this.appKeyProvider.getAppKey()).getBody();
    }

    /**
     * 
     * Deletes the User identified by the SSO token.
     * 
     * @param ssoToken that identifies the caller.
     * @return the Status returned by the UDB.
     */
    public Status delete(String ssoToken) {
        String targetUrl = getTargetUrl("/udb/v1/user");
        // Delete authenticates with the SSO cookie alone; no app key header is sent, unlike
        // session, register and login.
        return this.execute(ssoToken, targetUrl, Status.class, HttpMethod.DELETE, null, null, null).getBody();
    }

    /**
     *
     * Register a new user.
     *
     * @param user the user to register.
     * @return the Status returned by the UDB.
     */
    public Status register(User user) {
        String targetUrl = getTargetUrl("/udb/v1/user");
        return this.execute(null, targetUrl, Status.class, HttpMethod.POST, user, null, this.appKeyProvider.getAppKey()).getBody();
    }

    /**
     *
     * Login method.
     *
     * @param credentials credentials to login.
     *
     * @return the Session returned by the UDB.
     *
     */
    public Session login(Credentials credentials) {
        String targetUrl = getTargetUrl("/udb/v1/login");
        return this.execute(null, targetUrl, Session.class, HttpMethod.POST, credentials, null, this.appKeyProvider.getAppKey()).getBody();
    }

    @VisibleForTesting
    public void setHost(String host) {
        this.host = host;
    }

    @VisibleForTesting
    public void setPort(int port) {
        this.port = port;
    }

    @VisibleForTesting
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    private <T> ResponseEntity<T> execute(String token, String targetUrl, Class<T> responseType, HttpMethod method, Object body, HttpHeaders headers, String appKey) {
        RestTemplate restTemplate = this.getRestTemplate();
        HttpEntity requestEntity = this.getHttpEntity(body, headers, token, appKey);
        // With RestTemplate's default error handler, 4xx and 5xx responses throw instead of
        // returning, so callers only call getBody on success.
        return restTemplate.exchange(targetUrl, method, requestEntity, responseType);
    }

    private RestTemplate getRestTemplate() {
        return new RestTemplate();
    }

    private HttpEntity getHttpEntity(Object body, HttpHeaders headers, String ssoToken, String appKey) {
        // A caller-supplied headers object would be modified in place; every caller passes null,
        // so each request gets a fresh one.
        final HttpHeaders requestHeaders = null == headers ? new HttpHeaders() : headers;
        if (Objects.nonNull(ssoToken)) {
            // The token is concatenated as-is, so the cookie reads "M-SSO=<token>" with no
            // encoding.
            requestHeaders.add(HttpHeaders.COOKIE, "M-SSO=" + ssoToken);
        }
        if (Objects.nonNull(appKey)) {
            requestHeaders.add(APP_KEY_HEADER, appKey);
        }
        return new HttpEntity<>(body, requestHeaders);
    }

    protected String getTargetUrl(String path) {
        return this.protocol.concat("://").concat(this.host).concat(":").concat(String.valueOf(this.port)).concat(path);
    }

    public void setAppKeyProvider(UdbAppKeyProvider appKeyProvider) {
        this.appKeyProvider = appKeyProvider;
    }
}
