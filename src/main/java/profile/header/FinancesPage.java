/*
 * Lists the finance record the API returns as a single row, its name over its balance. load passes
 * itemCallback to getUserFinance, and the one answer is wrapped in a one-item list.
 */
package profile.header;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.UserFinance;
import com.jalladex.view.MainView;

import profile.ItemListPage;

/**
 * The signed-in user's finance account and its balance.
 */
public class FinancesPage extends ItemListPage<UserFinance> {

    public FinancesPage(@NonNull MainView host) {
        super(host);
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.finances;
    }

    @Override
    protected void load() {
        // itemCallback, not listCallback, because this call answers one resource; a null answer
        // closes the page with the HTTP error.
        controller.getApiRepository().getUserFinance(itemCallback());
    }

    @Nullable
    @Override
    protected String getRowTitle(@NonNull UserFinance finance) {
        return finance.name;
    }

    @Nullable
    @Override
    protected String getRowDescription(@NonNull UserFinance finance) {
        // The balance arrives as text and is shown exactly as it arrives.
        return finance.balance;
    }
}
