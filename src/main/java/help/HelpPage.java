/*
 * A static page that inflates the help layout under the help title. initComponents is empty, so
 * all of the page's content comes from the layout resource.
 */
package help;

import android.view.View;

import androidx.annotation.NonNull;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

/**
 * Tells how signing up works.
 */
public class HelpPage extends Page {

    public HelpPage(@NonNull MainView mainView) {
        super(mainView);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.subpage_help;
    }

    @Override
    protected void initComponents(View view) {
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.help;
    }
}
