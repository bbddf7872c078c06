package search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.androidutils.view.listeners.SimpleTextWatcher;
import com.jalladex.view.MainView;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsContext;
import app.session.PageController;
import callback.ResultCallback;
import imagestyle.RowImageStyle;

/**
 * The results of a search typed in a search box: each change of the text searches again, the
 * results are listed a row each, a search that finds nothing shows the empty message, and a tap
 * on an enabled result opens it.
 *
 * @param <T> the type of the results
 */
public abstract class SearchResultsAdapter<T> extends BaseAdapter {

    @NonNull protected final MainView mainView;
    @NonNull protected final PageController controller;

    private final List<T> results = new ArrayList<>();
    /** The text of the last search; an older search that answers late is ignored. */
    @NonNull private String query = "";
    /** Whether the results are those of a search (not the empty start). */
    private boolean searched;

    protected SearchResultsAdapter(@NonNull MainView mainView) {
        this.mainView = mainView;
        this.controller = mainView.getController();
    }

    @Nullable protected abstract String getDescription(@NonNull T object);

    @Nullable protected abstract String getSecondaryText(@NonNull T object);

    protected abstract String getTitle(@NonNull T object);

    protected abstract boolean isItemEnabled(int position, T object);

    @NonNull public abstract AnalyticsContext getAnalyticsCurrentContext();

    @Nullable protected abstract String getEmptyMessage();

    @NonNull protected abstract String getSearchHint();

    @NonNull protected abstract RowImageStyle.Type getRowStyle();

    /** Searches; the callback gets the results, or null when the search failed. */
    protected abstract void searchUsers(String searchEntry, ResultCallback<List<T>> callback);

    protected abstract void openUserProfile(@NonNull T object);

    protected abstract int getUserId(@NonNull T object);

    @Nullable protected abstract String getImageUrl(@NonNull T object);

    /** A row: the image in the row style, the title, and the description over the secondary text. */
    @NonNull
    protected abstract View createRowView(@Nullable View root_view, @Nullable ViewGroup parent, @NonNull T object);

    /** Searches as the text of the box changes and lists the results in the list. */
    public void attach(@NonNull EditText searchBox, @NonNull ListView list) {
        searchBox.setHint(getSearchHint());
        searchBox.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search(s.toString().trim());
            }
        });
        list.setAdapter(this);
        list.setOnItemClickListener((parent, view, position, id) -> {
            final T item = getItem(position);
            if (item != null && isItemEnabled(position, item)) {
                openUserProfile(item);
            }
        });
    }

    /** An empty text clears the results. */
    public void search(@NonNull final String text) {
        query = text;
        if (text.isEmpty()) {
            showResults(text, null, false);
            return;
        }
        searchUsers(text, found -> mainView.runOnUiThread(() -> showResults(text, found, true)));
    }

    private void showResults(@NonNull String text, @Nullable List<T> found, boolean isSearch) {
        if (!text.equals(query)) {
            return;
        }
        results.clear();
        if (found != null) {
            results.addAll(found);
        }
        searched = isSearch;
        notifyDataSetChanged();
    }

    private boolean showsEmptyMessage() {
        return results.isEmpty() && searched && getEmptyMessage() != null;
    }

    @Override
    public int getCount() {
        return showsEmptyMessage() ? 1 : results.size();
    }

    @Nullable
    @Override
    public T getItem(int position) {
        return position < results.size() ? results.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        final T item = getItem(position);
        return item == null ? -1 : getUserId(item);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyMessage() ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        final T item = getItem(position);
        return item != null && isItemEnabled(position, item);
    }

    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        if (showsEmptyMessage()) {
            final TextView emptyView = convertView instanceof TextView ? (TextView) convertView : new TextView(mainView);
            emptyView.setPadding(32, 32, 32, 32);
            emptyView.setText(getEmptyMessage());
            return emptyView;
        }
        return createRowView(convertView, parent, results.get(position));
    }
}
