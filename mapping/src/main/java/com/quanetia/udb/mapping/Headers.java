/*
 * Holds the HTTP header and cookie names for session, product and application-key identification,
 * alongside human-readable description strings for some of them.
 */
package com.quanetia.udb.mapping;

public class Headers {

  public static final String COOKIE = "Cookie";
  /**
   * Cookie name for the session token, sent inside the Cookie header rather than as a header of
   * its own.
   */
  public static final String COOKIE_SSO = "M-SSO";
  public static final String COOKIE_SSO_DESCRIPTION = "M-SSO=<session token>";

  public static final String PRODUCT_ID = "M-Product-Id";
  public static final String APPLICATION_KEY = "M-App-Key";

  public static final String PRODUCT_ID_DESCRIPTION =
      "Identify Product on which this user is being created";
  public static final String APPLICATION_KEY_DESCRIPTION =
      "Application key required when accessing the endpoint from a service";

}
