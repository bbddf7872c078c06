package campuslinks;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.jalladex.studentlifemobileapi.resource.CampusLink;
import com.jalladex.view.MainView;

/**
 * Opens campus links.
 */
public final class CampusLinkOpener {

    private CampusLinkOpener() {}

    /** Shows the link's address in the app that views web pages. */
    public static void openCampusLink(@NonNull MainView mainView, @NonNull CampusLink link) {
        mainView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.url)));
    }
}
