package app.tracking;

import androidx.annotation.Nullable;

/**
 * What an analytics action is logged with besides its name: the id of the item acted on.
 */
public class AnalyticsActionParams {
    
    @Nullable public final Integer extraInt;
    
    public AnalyticsActionParams(@Nullable Integer extraInt) { this.extraInt = extraInt; }
}
