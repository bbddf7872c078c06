/*
 * Sub-resource that carries only a plain_text string.
 */
package com.jalladex.studentlifemobileapi.resource.subresource;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;

public class ReadyRichText extends AbstractResource {

    public String plain_text;
}
