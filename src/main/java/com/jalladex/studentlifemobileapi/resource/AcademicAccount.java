/*
 * Resource at /academic_accounts, holding the app_account_email and temp_password JSON fields.
 */
package com.jalladex.studentlifemobileapi.resource;

public class AcademicAccount extends AbstractResource {

    public static final String RESOURCE_PATH = "/academic_accounts";

    public String app_account_email, temp_password;
}
