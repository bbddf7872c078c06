package profile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.FriendRequest;
import com.jalladex.studentlifemobileapi.resource.PlainTextResource;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

import app.session.PageController;
import callback.ResultCallback;

/**
 * Answers the friend requests other users sent to the signed-in user.
 */
final class FriendRequestActions {

    private FriendRequestActions() {
    }

    /**
     * Accepts or declines the request the user sent; the callback, on a request thread, gets
     * whether the answer was taken (false when there is no such request).
     */
    static void respondToRequest(@NonNull final PageController controller, int userId, final boolean accept,
            @NonNull final ResultCallback<Boolean> callback) {
        controller.getApiRepository().getFriendRequestsIncoming(userId, new GetRequestCallBack<ResourcesListResource<FriendRequest>>() {
            @Override
            protected void requestResult(@Nullable ResourcesListResource<FriendRequest> requests) {
                if (requests == null || requests.resourcesList.isEmpty()) {
                    callback.result(false);
                    return;
                }
                controller.getApiRepository().respondFriendRequest(requests.resourcesList.get(0).id, accept, new PutRequestCallBack<PlainTextResource>() {
                    @Override
                    protected void requestResult(@Nullable PlainTextResource response) {
                        callback.result(response != null);
                    }
                });
            }
        });
    }
}
