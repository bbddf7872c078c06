/*
 * Web API resource at /article_resources, declaring no data fields of its own.
 */
package com.jalladex.studentlifemobileapi.resource;

public class ArticleResource extends AbstractResource {

    public static final String RESOURCE_PATH = "/article_resources";
}
