/*
 * Tests the UI block layer: a paged list adapter fed by a loadPage override, a container that
 * orders its blocks, reuse of row views, and a checkbox block. The paged test records each
 * requested page number and its callback, then answers the callbacks by hand, so it controls order
 * and timing. In that test, scrolling to the end asks for the next page, a short page ends paging,
 * and answers meant for the list before a refresh are dropped. Items are told apart by the id that
 * getUniqueIdForItem returns.
 */
package com.jalladex.view.uicomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalladex.androidutils.view.uicomponents.recyclerview.REPullRecyclerView;
import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.view.uicomponents.uiblock.AbstractUIB;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;
import com.jalladex.view.uicomponents.uiblock.UIBBaseRowItem;
import com.jalladex.view.uicomponents.uiblock.UIBButton;
import com.jalladex.view.uicomponents.uiblock.UIBDescription;
import com.jalladex.view.uicomponents.uiblock.UIBSelectableButton;
import com.jalladex.view.uicomponents.uiblock.UIBTitle;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import paging.PageLoadCallback;

@RunWith(RobolectricTestRunner.class)
public class UIBlocksTest {
    
    /**
     * A plain activity is enough to host the views; no app pages are involved.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    
    /**
     * A minimal resource whose id also serves as its unique id in the paged list.
     */
    static final class Item extends AbstractResource {
        final int id;
        
        Item(int id) { this.id = id; }
    }
    
    /**
     * Makes items with ids from "from" up to to - 1, so page(18, 23) holds ids 18 to 22.
     */
    private static ResourcesListResource<Item> page(int from, int to) {
        return new ResourcesListResource<>(IntStream.range(from, to).mapToObj(Item::new).collect(Collectors.toList()));
    }
    
    @Test
    public void pagedListLoadsPagesOnScrollSkipsRepeatedItemsStopsAtAShortPageAndDropsPagesFromBeforeARefresh() {
        final List<Integer> requested = new ArrayList<>();
        // Callbacks are kept in request order, so answers.get(n) belongs to requested.get(n).
        final List<PageLoadCallback<Item>> answers = new ArrayList<>();
        final REPullRecyclerView list = new REPullRecyclerView(activity, null);
        final UIBPagedListAdapter<Item> adapter = new UIBPagedListAdapter<Item>(activity, list, UIBBaseRowItem.Params.class) {
            @Override protected void loadPage(int pageToLoad, int itemsPerPage, PageLoadCallback<Item> response) {
                requested.add(pageToLoad);
                answers.add(response);
            }
            
            @Override protected AbstractUIBParams createUIBParams(Item item) { return new UIBBaseRowItem.Params(activity).setTitle("item " + item.id); }
            
            @Override protected int getUniqueIdForItem(Item item) { return item.id; }
            
            @Override protected TextView createEmptyStateView() { return new TextView(activity); }
        };
        // The adapter installs a scroll listener on the inner list view; the test calls it
        // directly instead of scrolling.
        final AbsListView.OnScrollListener scroll = shadowOf(list.getListView()).getOnScrollListener();
        
        adapter.refresh();
        // The first refresh asked for page 1, and its twenty items fill the list.
        answers.get(0).onLoaded(page(0, 20));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, adapter.getCount());
        // First visible 10 plus 10 visible reaches the total of 20, which triggers the request for
        // page 2.
        scroll.onScroll(list.getListView(), 10, 10, 20);
        // Ids 18 and 19 are already shown, so only 20, 21 and 22 are added: 20 + 3 = 23, and
        // position 22 holds id 22.
        answers.get(1).onLoaded(page(18, 23));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(23, adapter.getCount());
        assertEquals(22, ((Item) AbstractUIBParams.getAssociatedObject(adapter.getItem(22))).id);
        // The list is at its end again, but the five-item page was shorter than the first page's
        // twenty, so no page 3 is requested.
        scroll.onScroll(list.getListView(), 13, 10, 23);
        assertEquals(List.of(1, 2), requested);
        
        adapter.refresh();
        // The refresh requested page 1 again, answered through answers.get(2); this late answer to
        // the old page 2 request is dropped, so ids 40 to 59 never show up in the count.
        answers.get(1).onLoaded(page(40, 60));
        // A null answer leaves no items, so the single row is the empty state view, and it is not
        // enabled.
        answers.get(2).onLoaded(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 2, 1), requested);
        assertEquals(1, adapter.getCount());
        assertTrue(adapter.getView(0, null, list.getListView()) instanceof TextView);
        assertFalse(adapter.isEnabled(0));
    }
    
    @Test
    public void containerKeepsBottomDockedBlocksLastAndListRowsReuseOnlyABlockOfTheSameKind() {
        final UIBlocksContainer container = new UIBlocksContainer(activity);
        final UIBTitle title = container.addUIBlockItem(activity, new UIBTitle.Params(activity).setText("Title"));
        final UIBButton button = container.addUIBlockItem(activity, new UIBButton.Params(activity).setText(android.R.string.ok),
                new UIBlocksContainer.UIBAddParams().setBottomDocked(true));
        final UIBDescription description = container.addUIBlockItem(activity, new UIBDescription.Params(activity).setText("Text"));
        assertSame(title.getInflatedView(), container.getChildAt(0));
        assertSame(description.getInflatedView(), container.getChildAt(1));
        // The button was added second with bottom docking, yet the description added after it
        // comes before it, so the docked block stays last.
        assertSame(button.getInflatedView(), container.getChildAt(2));
        
        // With a null convert view, a new block is made.
        final AbstractUIB row = UIBlocksContainer.getAsViewHolder(activity, new UIBDescription.Params(activity).setText("a"), null);
        // Passing that block's view back with params of the same kind returns the same block,
        // rebound to the new text.
        assertSame(row, UIBlocksContainer.getAsViewHolder(activity, new UIBDescription.Params(activity).setText("b"), row.getInflatedView()));
        assertEquals("b", ((TextView) row.getInflatedView()).getText().toString());
        // A view from another kind of block is not reused; a new block is made instead.
        assertNotSame(row, UIBlocksContainer.getAsViewHolder(activity, new UIBTitle.Params(activity), row.getInflatedView()));
    }
    
    @Test
    public void aCheckboxRowShowsTheParamsStateAndATapOnlyReachesTheListener() {
        final List<String> taps = new ArrayList<>();
        final UIBSelectableButton toggle = UIBlocksContainer.createUIBlock(activity, new UIBSelectableButton.Params(activity)
                .setText(android.R.string.ok).setOnClickListener(v -> taps.add("tap")));
        // The CheckBox is the first child of the block's view.
        final CheckBox checkBox = (CheckBox) ((ViewGroup) toggle.getInflatedView()).getChildAt(0);
        
        // The click reaches the listener once but leaves the box unchecked; only params with
        // setSelected(true) check it.
        toggle.getInflatedView().performClick();
        assertEquals(List.of("tap"), taps);
        assertFalse(checkBox.isChecked());
        toggle.setParams(new UIBSelectableButton.Params(activity).setSelected(true));
        assertTrue(checkBox.isChecked());
    }
}
