package com.jalladex.studentlifemobileapi.resource;

public class AppConfiguration extends AbstractResource {

    public static final String RESOURCE_PATH = "/app_configurations";

    public boolean is_home_default_tab;
    public boolean is_persona_selection_disabled, is_channels_enabled, is_social_groups_enabled, is_search_restricted;
    public boolean is_friends_enabled, is_health_wellness_enabled, is_upcoming_events_enabled, is_activities_enabled,
            is_form_responses_enabled, is_chat_enabled;
}
