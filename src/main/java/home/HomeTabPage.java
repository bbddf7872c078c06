package home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

/**
 * The main page once signed in.
 */
public class HomeTabPage extends Page {

    public HomeTabPage(@NonNull MainView mainView) {
        super(mainView);
    }

    @Override
    protected int getLayoutID() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected void initComponents(View view) {
        ((TextView) view).setText(R.string.app_name);
    }
}
