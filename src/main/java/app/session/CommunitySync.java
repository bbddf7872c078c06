package app.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.Channel;
import com.jalladex.studentlifemobileapi.resource.ChannelMembershipRequest;
import com.jalladex.studentlifemobileapi.resource.SocialGroup;

import java.util.Collections;
import java.util.List;

import callback.ResultCallback;

/**
 * The user's social groups, channels and channel invites as last fetched; each refresh fetches
 * them again (a failed fetch keeps the last ones) and then calls back.
 */
public class CommunitySync {

    @NonNull private final PageController controller;
    @NonNull private volatile List<SocialGroup> socialGroups = Collections.emptyList();
    @NonNull private volatile List<Channel> channels = Collections.emptyList();
    @NonNull private volatile List<ChannelMembershipRequest> channelInvites = Collections.emptyList();

    CommunitySync(@NonNull PageController controller) {
        this.controller = controller;
    }

    @Nullable
    public SocialGroup getSocialGroupById(int id) {
        for (SocialGroup group : socialGroups) {
            if (group.id == id) {
                return group;
            }
        }
        return null;
    }

    public void refreshSocialGroups(@Nullable final ResultCallback<Void> done) {
        controller.getApiRepository().getSocialGroups(groups -> {
            if (groups != null) {
                socialGroups = groups;
            }
            ResultCallback.result(done, null);
        });
    }

    public void refreshChannels(@Nullable final ResultCallback<Void> done) {
        controller.getApiRepository().getUserChannels(list -> {
            if (list != null) {
                channels = list;
            }
            ResultCallback.result(done, null);
        });
    }

    public void refreshChannelInvites(@Nullable final ResultCallback<Void> done) {
        controller.getApiRepository().getUserChannelInvites(list -> {
            if (list != null) {
                channelInvites = list;
            }
            ResultCallback.result(done, null);
        });
    }

    /** Viewing the threads changes the groups' unread counts: they are fetched again. */
    public void socialGroupThreadsViewed() {
        refreshSocialGroups(null);
    }

    /** Viewing chat messages changes the unread inbox count: it is fetched again. */
    public void chatMessagesViewed() {
        controller.getApiRepository().fetchUnreadInboxCount(count -> controller.getModels().getUserModel().setUnreadInboxCount(count));
    }
}
