/*
 * Defines request path constants, most under the versioned /udb/v1 prefix, with the error path
 * outside it.
 */
package com.quanetia.udb.mapping;

public final class UrlMappings {

  public static final String USER = "/udb/v1/user";
  /**
   * Resolves to /udb/v1/user/search and remains a compile-time constant.
   */
  public static final String USER_SEARCH = USER + "/search";
  public static final String PROPERTIES = "/udb/v1/properties";
  public static final String LOGIN = "/udb/v1/login";
  public static final String SESSION = "/udb/v1/session";
  public static final String ERROR = "/error";

}
