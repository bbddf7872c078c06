/*
 * Lists the license texts bundled in a raw JSON resource, each shown as a section title followed
 * by its body. When the view is added, the whole file is parsed first, then two adapter items are
 * appended per entry. Any failure while reading or parsing closes the subpage with code 404
 * instead of showing a partial list.
 */
package app.settings;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import adapters.BaseListAdapter;
import analytics.AnalyticsContext;
import tuples.Pair;
import utils.ViewUtils;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.ListSubPage;
import com.jalladex.view.uicomponents.UIBlockListAdapter;
import com.jalladex.view.uicomponents.uiblock.UIBDescription;
import com.jalladex.view.uicomponents.uiblock.UIBListSectionTitle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LicensesPage extends ListSubPage
{
	public LicensesPage(MainView _hostView)
	{
		super(_hostView);
	}

	@NonNull
	@Override
	public AnalyticsContext getAnalyticsCurrentContext()
	{
		return AnalyticsContext.LICENSES;
	}

	@Override
	protected int getTitleStringResId()
	{
		return R.string.licenses;
	}

	@NonNull
	@Override
	protected BaseListAdapter createAdapter()
	{
		return new UIBlockListAdapter(controller.getMainActivity(), UIBListSectionTitle.Params.class, UIBDescription.Params.class);
	}

	@Override
	protected void initComponents(View _view)
	{
		super.initComponents(_view);

		// Clears the adapter's empty view, so an empty license array leaves a blank list rather
		// than an empty-state view.
		adapter.setEmptyView(null);
	}

	@Override
	public void viewAdded()
	{
		super.viewAdded();

		try
		{
			loadLicenses();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			closeSubPageWithHttpErrorCode(404);
		}
	}

	private void loadLicenses() throws Exception
	{
		for (Pair<String, String> licenseEntry : parseLicenses(controller.getMainActivity()))
		{
			adapter.addItem(new UIBListSectionTitle.Params(controller.getMainActivity()).setTitleText(licenseEntry.getFirst()));
			adapter.addItem(new UIBDescription.Params(controller.getMainActivity()).setText(licenseEntry.getSecond()));
			// The adapter is notified after each pair, so n entries trigger n notifications.
			adapter.notifyDataSetChanged();
		}
	}

	@NonNull
	private static List<Pair<String, String>> parseLicenses(@NonNull Context _context) throws Exception
	{
		List<Pair<String, String>> entries = new ArrayList<>();

		String licensesJsonString = ViewUtils.readRawResourceAsString(_context, R.raw.licenses_data);
		// The resource must be a JSON array of objects, each with string keys title and body. A
		// missing key throws before any item is added.
		JSONArray jsonArray       = new JSONArray(licensesJsonString);

		for (int i = 0; i < jsonArray.length(); ++i)
		{
			JSONObject licenseJsonObject = jsonArray.getJSONObject(i);

			String licenseTitle = licenseJsonObject.getString("title");
			String licenseBody  = licenseJsonObject.getString("body");

			// Entries keep the array's order, which becomes the on-screen order.
			entries.add(new Pair<>(licenseTitle, licenseBody));
		}

		return entries;
	}
}
