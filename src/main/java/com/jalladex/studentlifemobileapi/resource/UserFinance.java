/*
 * A named balance, kept as a string, so numeric JSON passes through String.valueOf.
 */
package com.jalladex.studentlifemobileapi.resource;

public class UserFinance extends AbstractResource {

    public static final String RESOURCE_PATH = "/user_finances";

    public String name, balance;
}
