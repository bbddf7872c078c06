/*
 * Checks how resources are built from JSON and how request parameter sets become URLs and bodies.
 * ResourceFactory maps JSON keys onto fields of the same name, converts the values, and recurses
 * into nested objects and arrays. It can also turn a resource back into JSON. Get parameter sets
 * write only the values that were set into a query string, while edit sets put the id in the path
 * and the values in a JSON body. A paginated list reads its next-page URL from a Link header.
 */
package com.jalladex.studentlifemobileapi.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalladex.studentlifemobileapi.resource.factory.ResourceFactory;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.UserPutRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.SchoolGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.UserEventGetRequestParamSet;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import okio.Buffer;
import structures.Range;

/** JSON to resources, and param sets to query strings and bodies. */
public class ResourceModelTest {

    @Test
    public void jsonFillsFieldsByNameWithNestedResourcesAndLists() throws Exception {
        // The id arrives as the string "5" and is_hidden as 1, yet the asserts expect int 5 and
        // true, so values are converted to the field types; the unknown key has no field and must
        // not make parsing throw.
        SocialGroupComment c = ResourceFactory.createResourceFromJSON(SocialGroupComment.class,
                "{\"id\":\"5\",\"added_time\":1700000000000,\"is_hidden\":1,\"user_like\":-1,\"display_name\":null,"
                        + "\"comment\":{\"plain_text\":\"hi\"},\"unknown\":3,"
                        + "\"image_list\":[{\"image_url\":\"u1\",\"image_thumb_url\":\"t1\"},{\"image_url\":\"u2\"}]}");
        assertEquals(5, c.id);
        assertEquals(1700000000000L, c.added_time);
        assertTrue(c.is_hidden);
        assertEquals(-1, c.user_like);
        assertNull(c.display_name);
        // A nested JSON object becomes a nested resource, read here through comment.plain_text.
        assertEquals("hi", c.comment.plain_text);
        assertEquals("u2", c.image_list.get(1).image_url);

        List<User> users = ResourceFactory.createResourcesListFromJSON(User.class,
                "[{\"id\":1,\"friend_list\":[{\"id\":2,\"is_friend\":true}]},{\"id\":3}]");
        assertEquals(2, users.size());
        assertEquals(Boolean.TRUE, users.get(0).friend_list.get(0).is_friend);
        // A key missing from the JSON leaves the field null, not an empty list.
        assertNull(users.get(1).friend_list);

        // PlainTextResource keeps the raw input when it is not JSON, while User in the next call
        // must throw on such input.
        assertEquals("not json", ResourceFactory.createResourceFromJSON(PlainTextResource.class, "not json").text);
        try {
            ResourceFactory.createResourceFromJSON(User.class, "<html>");
            fail();
        } catch (Exception expected) {}

        // Round trip: toJSON and then fill must keep the nested friend list, so the friend's id 2
        // survives.
        User back = ResourceFactory.fill(new User(), ResourceFactory.toJSON(users.get(0)));
        assertEquals(2, back.friend_list.get(0).id);
    }

    @Test
    public void getParamsGoIntoTheQueryStringUnderTheirNames() {
        UserEventGetRequestParamSet get = new UserEventGetRequestParamSet(true);
        get.start_end.setValue(new Range<>(1, 20));
        get.calendar_id.setValue(4);
        get.start.setValue(0L);
        // The values were set in the order start_end, calendar_id, start, so the output order does
        // not follow the order of the setValue calls; each pair starts with & and the Range 1..20
        // is written as 1-20.
        assertEquals("&calendar_id=4&start=0&start_end=1-20", get.getQueryStringParams());

        SchoolGetRequestParamSet school = new SchoolGetRequestParamSet(true);
        school.name.setValue("a b&c");
        // integration_dev_env=1 appears although the test never sets it, and the value is
        // form-encoded: the space becomes + and & becomes %26.
        assertEquals("&integration_dev_env=1&name=a+b%26c", school.getQueryStringParams());
    }

    @Test
    public void editParamsGoIntoTheJsonBodyAndIdsIntoThePath() throws Exception {
        UserPutRequestParamSet put = new UserPutRequestParamSet(false, 7);
        put.firstname.setValue("Ann");
        put.has_accepted_latest_tos.setValue(true);
        // The id given to the constructor, 7, becomes the path suffix /7, and nothing goes into
        // the query string.
        assertEquals("/7", put.getPathParams());
        assertEquals("", put.getQueryStringParams());
        Buffer body = new Buffer();
        put.getRequestBody().writeTo(body);
        JSONObject json = new JSONObject(body.readUtf8());
        // Only the two values that were set appear in the body, so unset parameters are left out.
        assertEquals(2, json.length());
        assertEquals("Ann", json.getString("firstname"));
        assertTrue(json.getBoolean("has_accepted_latest_tos"));
    }

    @Test
    public void nextPageComesFromTheLinkHeader() {
        // Of the comma-separated links, the one marked rel="next" is picked.
        assertEquals("http://h/n?p=3", new PaginatedResourcesListResource<User>(null,
                "<http://h/n?p=1>; rel=\"prev\", <http://h/n?p=3>; rel=\"next\"").getNextPageUrl());
        // Without a next link, or with no header at all, the next page URL is null.
        assertNull(new PaginatedResourcesListResource<User>(null, "<http://h/n?p=1>; rel=\"prev\"").getNextPageUrl());
        assertNull(new PaginatedResourcesListResource<User>(null, null).getNextPageUrl());
    }
}
