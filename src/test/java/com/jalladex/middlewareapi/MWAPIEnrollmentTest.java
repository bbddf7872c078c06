/*
 * Robolectric tests of MWAPIEnrollment's static call methods against a local MiddlewareStandIn
 * HTTP server. Each test starts the server and stores a session for "jdoe" in the MWAPICredentials
 * singleton, and the server is stopped after the test. Each call returns a Future that get waits
 * on for at most 10 seconds, and map projects one field from each result so lists can be compared.
 * Some tests edit standIn.data to change what the server answers.
 */
package com.jalladex.middlewareapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalladex.middlewareapi.resource.EnrollmentClass;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import middleware.MiddlewareStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tuples.Pair;

@RunWith(RobolectricTestRunner.class)
public class MWAPIEnrollmentTest {

    private static final String I = "EVU01";
    private static final String T = "2230";

    private MiddlewareStandIn standIn;
    private String url;

    @Before
    public void startStandIn() throws Exception {
        standIn = new MiddlewareStandIn();
        url = standIn.start();
        MWAPICredentials.getInstance().set("jdoe", standIn.openSession("jdoe"));
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    /**
     * A timeout turns a request that never completes into a TimeoutException instead of a hung
     * test.
     */
    private static <T> T get(Future<T> future) throws Exception {
        return future.get(10, TimeUnit.SECONDS);
    }

    private static <T> List<Object> map(List<T> items, Function<T, Object> field) {
        final List<Object> values = new ArrayList<>();
        items.forEach(item -> values.add(field.apply(item)));
        return values;
    }

    @Test
    public void termsSortByBeginDateElseByNumber() throws Exception {
        // With the flag set, three terms come back. Without it, "2250" is left out.
        assertEquals(List.of("2230", "2240", "2250"), map(get(MWAPIEnrollment.callTerms(url, true)), t -> t.TermNo));
        assertEquals(List.of("2230", "2240"), map(get(MWAPIEnrollment.callTerms(url, false)), t -> t.TermNo));
        final JSONArray terms = standIn.data.getJSONArray("terms");
        // Giving one term a begin date moves "2230" to the end. While begin dates are present,
        // they decide the order over term numbers.
        terms.getJSONObject(1).put("TermBeginDate", 1800000000000L);
        assertEquals(List.of("2240", "2250", "2230"), map(get(MWAPIEnrollment.callTerms(url, true)), t -> t.TermNo));
        for (int i = 0; i < terms.length(); i++) {
            terms.getJSONObject(i).remove("TermBeginDate");
        }
        // Once every begin date is removed, the terms fall back to ascending number order.
        assertEquals(List.of("2230", "2240", "2250"), map(get(MWAPIEnrollment.callTerms(url, true)), t -> t.TermNo));
    }

    @Test
    public void careersCampusesSubjectsModesAndInstitution() throws Exception {
        assertEquals(List.of("UGRD", "GRAD"), map(get(MWAPIEnrollment.callAcadCareers(url, T)), c -> c.AcadCareer));
        assertEquals(List.of("Boca Raton", "Orlando"), map(get(MWAPIEnrollment.callCampusList(url, I)), c -> c.CampusDescr));
        assertEquals(List.of("Accounting", "biology", "Mathematics"),
                map(get(MWAPIEnrollment.callSubjects(url, I)), s -> s.SubjectDescr));
        assertEquals(List.of("P", "OL"), map(get(MWAPIEnrollment.callInstructionModes(url)), m -> m.InstructionMode));
        assertEquals("Everglades University", get(MWAPIEnrollment.callInstitutionDetails(url)).InstitutionDescr);
    }

    @Test
    public void classDetailAndPagedSearchSetTheWaitListCode() throws Exception {
        assertEquals(List.of("Calculus I"), map(get(MWAPIEnrollment.callClassesDetail(url, I, T, "1001", "UGRD")), c -> c.descr));
        final JSONObject criteria = new JSONObject().put("term", T).put("subject", "math");
        // A search for "math" spans two pages. Class 1001 has waitListCode 1 and 1002 has 0, and
        // the metadata reports pageCount 2, then page 2 on the second call.
        final Pair<List<EnrollmentClass>, EnrollmentClass.MetaData> first = get(MWAPIEnrollment.callSearch(url, criteria, 1));
        assertEquals(List.of("1001 1", "1002 0"), map(first.first(), c -> c.classNbr + " " + c.waitListCode));
        assertEquals(2, first.second().pageCount);
        final Pair<List<EnrollmentClass>, EnrollmentClass.MetaData> second = get(MWAPIEnrollment.callSearch(url, criteria, 2));
        assertEquals(List.of("2001 0"), map(second.first(), c -> c.classNbr + " " + c.waitListCode));
        assertEquals(2, second.second().page);
    }

    @Test
    public void shoppingCartAddListDrop() throws Exception {
        assertEquals("Success", get(MWAPIEnrollment.callShoppingCartAdd(url, I, T, "1001", "UGRD")).status);
        // A null career is accepted when adding to the cart.
        assertEquals("Success", get(MWAPIEnrollment.callShoppingCartAdd(url, I, T, "1006", null)).status);
        assertEquals(List.of("1001", "1006"), map(get(MWAPIEnrollment.callShoppingCartList(url, T)), c -> c.classNbr));
        assertEquals("Success", get(MWAPIEnrollment.callShoppingCartDrop(url, I, T, "1001", null)).status);
        assertEquals(List.of("1006"), map(get(MWAPIEnrollment.callShoppingCartList(url, T)), c -> c.classNbr));
    }

    @Test
    public void enrollWithCoRequisiteAndWaitListThenDropAndSwap() throws Exception {
        // Enrolling in 1001 without a co-requisite fails. Naming 1002 as the co-requisite enrolls
        // both, and the true flag puts 1005 on the wait list.
        assertEquals("Error", get(MWAPIEnrollment.callEnroll(url, I, T, "1001", false, null)).status);
        assertEquals("Success", get(MWAPIEnrollment.callEnroll(url, I, T, "1001", false, "1002")).status);
        assertEquals("Success", get(MWAPIEnrollment.callEnroll(url, I, T, "1005", true, null)).status);
        assertEquals(List.of("1001 Enrolled", "1002 Enrolled", "1005 Waitlisted"),
                map(get(MWAPIEnrollment.callCurrentEnrollments(url, T)), c -> c.classNbr + " " + c.status));
        // Dropping 1001 with 1002 named drops both. Swapping 1005 for 1006 then leaves only 1006
        // enrolled.
        assertEquals("Success", get(MWAPIEnrollment.callDrop(url, I, T, "1001", "1002")).status);
        assertEquals("Success", get(MWAPIEnrollment.callSwapEnroll(url, I, T, "1005", false, "1006", null)).status);
        assertEquals(List.of("1006 Enrolled"),
                map(get(MWAPIEnrollment.callCurrentEnrollments(url, T)), c -> c.classNbr + " " + c.status));
    }

    @Test
    public void plannerWithAndWithoutTerm() throws Exception {
        // With no term, every planned course is returned. Term "2240" narrows the list to one.
        assertEquals(List.of("MATH 102", "BIO 201"),
                map(get(MWAPIEnrollment.callPlanner(url, I, "UGRD", null)), c -> c.subject + " " + c.catalogNbr));
        assertEquals(List.of("MATH 102"),
                map(get(MWAPIEnrollment.callPlanner(url, I, "UGRD", "2240")), c -> c.subject + " " + c.catalogNbr));
    }

    @Test
    public void collegeSchedulerUrlOnlyOn200() throws Exception {
        // On success, the URL is the base URL with "enrollment" replaced by the scheduler path for
        // EVU01.
        assertEquals(url.replace("enrollment", "collegeScheduler/EVU01"), get(MWAPIEnrollment.callCollegeSchedulerUrl(url)));
        // A session the server does not accept makes the call give null instead of a URL.
        MWAPICredentials.getInstance().set("jdoe", "expired");
        assertNull(get(MWAPIEnrollment.callCollegeSchedulerUrl(url)));
    }

    @Test
    public void invalidUrlAnswers999WithoutARequest() {
        final MWAPIBridge.Response response = new MWAPIBridge.Builder().url(url.substring(7) + "/terms/Y").build();
        assertEquals(999, response.httpCode);
        assertNull(response.data);
    }

    @Test
    public void valuesAreEscapedAsUrlEncodeSays() throws Exception {
        // Every punctuation character and the space are percent-encoded, the space as %20.
        // Letters, digits, the hyphen and the accented letter are left as they are.
        assertEquals("%60%22%3B%3A%40%26%3D%2B%24%2C%2F%3F%25%23%5B%5D%3C%3E%7B%7D%5C%7C%5E%7E%20a-\u00e9",
                MWAPIEnrollment.encodeParam("`\";:@&=+$,/?%#[]<>{}\\|^~ a-\u00e9"));
        // An institution code containing a space, slash, ampersand and question mark still matches
        // its campus once encoded into the request.
        standIn.data.getJSONArray("campuses").put(new JSONObject().put("Institution", "EV U/1&2?")
                .put("Campus", "X").put("CampusDescr", "Annex"));
        assertEquals(List.of("Annex"), map(get(MWAPIEnrollment.callCampusList(url, "EV U/1&2?")), c -> c.CampusDescr));
    }
}
