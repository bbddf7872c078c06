package app.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller.SLMAPIRequestResult;
import com.jalladex.studentlifemobileapi.resource.AppConfiguration;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app configurations already loaded, by school id: a request for one of them is answered
 * from here.
 */
public class AppConfigurationCache {

    @NonNull private final PageController controller;
    private final Map<Integer, AppConfiguration> configurations = new ConcurrentHashMap<>();

    AppConfigurationCache(@NonNull PageController controller) {
        this.controller = controller;
    }

    void put(int schoolId, @NonNull AppConfiguration configuration) {
        configurations.put(schoolId, configuration);
    }

    /** Completes the callback with the school's configuration and returns true, if it is here. */
    public boolean tryServe(@Nullable Integer schoolId, @NonNull GetRequestCallBack<AppConfiguration> callback) {
        AppConfiguration configuration = schoolId == null ? null : configurations.get(schoolId);
        if (configuration == null) {
            return false;
        }
        callback.requestCompleted(new SLMAPIRequestResult<>(configuration));
        return true;
    }

    /** The same for the current school. */
    public boolean tryServeCurrent(@NonNull GetRequestCallBack<AppConfiguration> callback) {
        return tryServe(controller.getSessionModel().getCurrentSchoolId(), callback);
    }
}
