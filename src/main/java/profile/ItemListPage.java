package profile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.ListSubPage;
import com.jalladex.view.uicomponents.UIBlockListAdapter;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;
import com.jalladex.view.uicomponents.uiblock.UIBBaseRowItem;

import java.util.Collections;
import java.util.List;

import adapters.SelectionAdapter;

/**
 * A titled list of what a web API call returns, a row per item: its title over its description.
 * The subclass starts the call in load() and hands the answer to one of the callbacks below; a
 * failed call shows its error and closes the page.
 *
 * @param <T> the type of the items
 */
public abstract class ItemListPage<T extends AbstractResource> extends ListSubPage<AbstractUIBParams> {

    protected ItemListPage(@NonNull MainView host) {
        super(host);
    }

    /** Starts the call whose answer the page lists. */
    protected abstract void load();

    @Nullable
    protected abstract String getRowTitle(@NonNull T item);

    @Nullable
    protected String getRowDescription(@NonNull T item) {
        return null;
    }

    protected void onItemClicked(@NonNull T item) {
    }

    @NonNull
    @Override
    protected SelectionAdapter<AbstractUIBParams> createAdapter() {
        return new UIBlockListAdapter(controller.getMainActivity(), UIBBaseRowItem.Params.class);
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        setWaitViewVisible(true);
        load();
    }

    /** Lists the items, from any thread; null (a failed call) shows the error of the HTTP code. */
    protected final void showItems(@Nullable final List<? extends T> items, final int httpCode) {
        controller.getMainActivity().runOnUiThread(() -> {
            setWaitViewVisible(false);
            if (items == null) {
                closeSubPageWithHttpErrorCode(httpCode);
                return;
            }
            for (T item : items) {
                adapter.addItem(new UIBBaseRowItem.Params(controller.getMainActivity())
                        .setTitle(getRowTitle(item))
                        .setDescription(getRowDescription(item))
                        .setAssociatedObject(item));
            }
            adapter.notifyDataSetChanged();
        });
    }

    /** Lists the resources a GET returns. */
    @NonNull
    protected final GetRequestCallBack<ResourcesListResource<T>> listCallback() {
        return new GetRequestCallBack<ResourcesListResource<T>>() {
            @Override
            protected void requestResult(@Nullable ResourcesListResource<T> list, int httpResponseCode, @Nullable String body) {
                showItems(list == null ? null : list.resourcesList, httpResponseCode);
            }
        };
    }

    /** Lists the one resource a GET returns. */
    @NonNull
    protected final GetRequestCallBack<T> itemCallback() {
        return new GetRequestCallBack<T>() {
            @Override
            protected void requestResult(@Nullable T item, int httpResponseCode, @Nullable String body) {
                showItems(item == null ? null : Collections.singletonList(item), httpResponseCode);
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onItemSelected(@Nullable AbstractUIBParams row) {
        final T item = (T) AbstractUIBParams.getAssociatedObject(row);
        if (item != null) {
            onItemClicked(item);
        }
    }
}
