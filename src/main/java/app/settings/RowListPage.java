package app.settings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapters.SelectionAdapter;

import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.ListSubPage;
import com.jalladex.view.uicomponents.UIBlockListAdapter;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;
import com.jalladex.view.uicomponents.uiblock.UIBBaseRowItem;

import java.util.List;

/**
 * A titled list with a row per item, showing the item's name; the current item is selected.
 */
public abstract class RowListPage<T> extends ListSubPage<AbstractUIBParams>
{
	protected RowListPage(@NonNull MainView _hostView)
	{
		super(_hostView);
	}
	
	@NonNull
	protected abstract List<T> getItems();
	
	@Nullable
	protected abstract String getRowTitle(@NonNull T _item);
	
	protected boolean isCurrent(@NonNull T _item) { return false; }
	
	protected void onRowSelected(@NonNull T _item) { }
	
	@NonNull
	@Override
	protected SelectionAdapter<AbstractUIBParams> createAdapter()
	{
		return new UIBlockListAdapter(controller.getMainActivity(), UIBBaseRowItem.Params.class);
	}
	
	@Override
	protected void initComponents(View _view)
	{
		super.initComponents(_view);
		
		for (T item : getItems())
		{
			UIBBaseRowItem.Params row = new UIBBaseRowItem.Params(controller.getMainActivity())
					.setTitle(getRowTitle(item))
					.setAssociatedObject(item);
			adapter.addItem(row);
			if (isCurrent(item)) { adapter.setSelectedItem(row); }
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected void onItemSelected(@Nullable AbstractUIBParams _row)
	{
		T item = (T) AbstractUIBParams.getAssociatedObject(_row);
		if (item != null) { onRowSelected(item); }
	}
}
