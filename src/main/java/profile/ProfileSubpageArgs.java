package profile;

/**
 * What a profile subpage is opened with: the user it shows.
 */
public final class ProfileSubpageArgs {

    public final int userId;

    public ProfileSubpageArgs(int userId) {
        this.userId = userId;
    }
}
