package paging;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;

/**
 * Receives one page of a paged list, from any thread; null when the page could not be loaded.
 */
public interface PageLoadCallback<T extends AbstractResource> {
    void onLoaded(@Nullable ResourcesListResource<T> page);
}
