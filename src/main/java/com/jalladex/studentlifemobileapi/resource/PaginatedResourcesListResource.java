package com.jalladex.studentlifemobileapi.resource;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One page of a list, with the Link header the web API sent along with it.
 */
public class PaginatedResourcesListResource<R extends AbstractResource> extends ResourcesListResource<R> {

    private static final Pattern NEXT_LINK = Pattern.compile("<([^>]*)>\\s*;[^,]*rel=\"?next\"?");

    @Nullable
    public final String linkHeader;

    public PaginatedResourcesListResource(List<R> resourcesList, @Nullable String linkHeader) {
        super(resourcesList);
        this.linkHeader = linkHeader;
    }

    /**
     * The full URL of the next page (Link: &lt;url&gt;; rel="next"), null on the last page.
     */
    @Nullable
    public String getNextPageUrl() {
        if (linkHeader == null)
            return null;
        final Matcher m = NEXT_LINK.matcher(linkHeader);
        return m.find() ? m.group(1) : null;
    }
}
