/*
 * Turns the enrollment middleware's HTTP endpoints into asynchronous calls: each public method
 * schedules a Callable on a new ThreadPool and returns its Future at once. Inside the task, the
 * method builds an endpoint URL from the base URL and its arguments, escaping most values through
 * encodeParam. It sends the URL through MWAPIBridge with the shared MWAPICredentials instance,
 * decodes the body as UTF-8 JSON and hands it to a resource type's parse method. A missing body or
 * a parse failure is caught inside the task rather than thrown, and the Future then yields an
 * empty list, an empty pair or null, depending on the method. Campuses, subjects and terms are
 * sorted before they are returned.
 */
package com.jalladex.middlewareapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.middlewareapi.resource.AcadCareers;
import com.jalladex.middlewareapi.resource.Campuses;
import com.jalladex.middlewareapi.resource.ClassPlanner;
import com.jalladex.middlewareapi.resource.ClassSubjects;
import com.jalladex.middlewareapi.resource.EnrollStatus;
import com.jalladex.middlewareapi.resource.EnrollmentClass;
import com.jalladex.middlewareapi.resource.Institutions;
import com.jalladex.middlewareapi.resource.InstructionModes;
import com.jalladex.middlewareapi.resource.Terms;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;
import utils.StringUtils;
import tuples.Pair;

/**
 * Has no fields; every call takes its base URL as an argument, and the only shared state it
 * reaches is the MWAPICredentials singleton passed to each request.
 */
public class MWAPIEnrollment {

    /**
     * Package-visible entry point to urlEncode. A null argument comes back as null, which the URL
     * builders below then concatenate as the text null.
     */
    static String encodeParam(String param) {
        return urlEncode(param);
    }

    /**
     *
     * 	The Academic Careers (Levels) which are available to the user.
     * 	_url						Middleware base URL
     * 	_term						Querying for available classes in this term.
     */

    @NonNull
    public static Future<List<AcadCareers>> callAcadCareers(@NonNull final String _url, @NonNull final String _term) {

        // A new ThreadPool is created for every call. The Future resolves to the careers list,
        // which is empty rather than null when no body arrives or parsing fails.
        return new ThreadPool<List<AcadCareers>>().schedule(new Callable<List<AcadCareers>>() {
            @Override
            public List<AcadCareers> call() {

                final List<AcadCareers>	careers = new ArrayList<>();
                // The term goes into the query string as given; unlike the path values in the
                // other methods, it is not passed through encodeParam.
                final String				url =
                    _url + "/acadcareers?" + "term=" + _term;

                // build() yields the response object that the following lines read straight away,
                // so the request completes inside this background task and not on the caller's
                // thread.
                MWAPIBridge.Response	response = new MWAPIBridge.Builder().url(url).credentials(MWAPICredentials.getInstance()).build();

                // A null body is the only failure checked, and the log message calls it a timeout.
                // No HTTP status is checked here, so an error reply that has a body still goes to
                // the parser.
                if (response.data != null) {
                    try {
                        JSONObject		object = new JSONObject(new String(response.data, Charset.forName("UTF-8")));
                        List<AcadCareers>		parsed = AcadCareers.parse(object);

                        // Copying into the list created up front keeps the result non-null even
                        // when parse returns null.
                        if (parsed != null)
                            careers.addAll(parsed);
                    } catch (Exception e) {
                        // Any failure, including malformed JSON, is printed and swallowed. The
                        // caller gets an empty list and cannot tell it apart from a term with no
                        // careers.
                        e.printStackTrace();
                    }
                } else {
                    Logger.log(Logger.LogCategory.WS_API_CALLS,"Timed out waiting for a response from the network: " + _url);
                }

                return careers;
            }
        });
    }

    /**
     *
     * 	The list of campuses.
     * 	_url							Middleware base URL
     * 	_institution 					Querying for available campuses at this institution code.
     */

    @NonNull
    public static Future<List<Campuses>>	 callCampusList(@NonNull final String _url, @NonNull final String _institution) {

        return new ThreadPool<List<Campuses>>().schedule(new Callable<List<Campuses>>() {
            @Override
            public List<Campuses> call() {

                // The institution code becomes an escaped path segment; for example, code A B is
                // requested as /campusList/A%20B.
                final String								url =
                        _url + "/campusList/" + encodeParam(_institution);
                MWAPIBridge.Response						response =
                        new MWAPIBridge.Builder().url(url).credentials(MWAPICredentials.getInstance()).build();
                // Stays null unless parsing succeeds. The Future therefore yields null for a
                // missing body, bad JSON or a null parse result, unlike the empty list of
                // callAcadCareers.
                List<Campuses>		campuses = null;

                if (response.data != null) {
                    try {
                        JSONObject	object = new JSONObject(new String(response.data, Charset.forName("UTF-8")));

                        campuses = Campuses.parse(object);
                        if (campuses != null)
                        {
                            // Sorts in place by description, ignoring case. A null description is
                            // compared as "0000", which puts it ahead of descriptions that start
                            // with a letter, because '0' comes before letters. For Biology, null
                            // and art, the order becomes null, art, Biology.
                            Collections.sort(campuses, new Comparator<Campuses>() {
                                @Override
                                public int compare(Campuses lhs, Campuses rhs)
                                {
                                    String lhsDescr = lhs.CampusDescr;

                                    if (lhsDescr == null)
                                        lhsDescr = "0000";

                                    String rhsDescr = rhs.CampusDescr;
                                    if (rhsDescr == null)
                                        rhsDescr = "0000";

                                    return lhsDescr.compareToIgnoreCase(rhsDescr);
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.log(Logger.LogCategory.WS_API_CALLS,"Timed out waiting for a response from the network: " + url);
                }

                return campuses;
            }
        });
    }

    /**
    *
    * 	The detail data for a specific class.
    * 	_url							Middleware base URL
    * 	_institution 					Institution code.
    * 	_term							The term of the class.
    * 	_classNo						The class number being queried.
    *   _acadCareer                     AcadCareer
    */

    @NonNull
    public static Future<List<EnrollmentClass>> callClassesDetail(@NonNull final String _url, @NonNull final String _institution,
                                                                  @NonNull final String _term, @NonNull final String _classNo,
                                                                  @NonNull final String _acadCareer) {

        return new ThreadPool<List<EnrollmentClass>>().schedule(new Callable<List<EnrollmentClass>>() {
            @Override
            public List<EnrollmentClass> call() {

                final List<EnrollmentClass>	classes = new ArrayList<>();
                // Four escaped path segments in a fixed order: institution, term, class number,
                // career. For example, /classes/INST/T1/1234/CAR.
                final String				url =
                        _url + "/classes/" + encodeParam(_institution) + "/" + encodeParam(_term) + "/" + encodeParam(_classNo)
                        + "/" + encodeParam(_acadCareer);

                MWAPIBridge.Response	response = new MWAPIBridge.Builder().url(url).credentials(MWAPICredentials.getInstance()).build();

                if (response.data != null) {
                    try {
                        JSONObject		object = new JSONObject(new String(response.data, Charset.forName("UTF-8")));
                        // Parsed classes are copied into the list created up front, so a missing
                        // body, bad JSON or a null parse all give an empty list rather than null.
                        List<EnrollmentClass>		parsed = EnrollmentClass.parse(object);

                        if (parsed != null)
                            classes.addAll(parsed);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.log(Logger.LogCategory.WS_API_CALLS,"Timed out waiting for a response from the network: " + url);
                }

                return classes;
            }
        });
    }

    /**
     *
     * 	The College Scheduler URL, read from the addons endpoint.
     * 	_url 					Middleware base URL
     */

    @NonNull
    public static Future<String> callCollegeSchedulerUrl(@NonNull final String _url) {

        return new ThreadPool<String>().schedule(new Callable<String>() {
            @Override
            public String call() {

                // Derives the addons endpoint by replacing every occurrence of enrollment in the
                // base URL, so a base ending in /enrollment ends in /addons. A base URL without
                // that word is requested unchanged.
                final String			url = _url.replace("enrollment", "addons");
                MWAPIBridge.Response	response = new MWAPIBridge.Builder().url(url).credentials(MWAPICredentials.getInstance()).build();
                String					scheduleUrl = null;

                // Only this method checks the HTTP status. Any code other than 200, or a missing
                // body, takes the else branch and is logged with the same timeout message.
                if (response.httpCode == 200 && response.data != null) {
                    try {
                        JSONObject		object = new JSONObject(new String(response.data, Charset.forName("UTF-8")));
                        // Reads CollegeScheduler.url from the body. If either the object or its
                        // url key is missing, the result stays null.
                        JSONObject		scheduler = object.optJSONObject("CollegeScheduler");

                        if (scheduler != null)
                            scheduleUrl = scheduler.optString("url", null);
                    } catch (JSONException e) {
                        // Only JSONException is caught here, whereas the other methods catch
                        // Exception.
                        Logger.log(Logger.LogCategory.WS_API_CALLS,e.toString());
                    }
                } else {
                    Logger.log(Logger.LogCategory.WS_API_CALLS,"Timed out waiting for a response from the network: " + url);
                }

                return scheduleUrl;
            }
        });
    }

    /**
     *
     * 	The list of classes the user is currently enrolled in.
     * 	_url							Middleware base URL
     * 	_term							Term
     */

    @NonNull
    public static Future<List<EnrollmentClass>>	callCurrentEnrollments(@NonNull final String _url, @NonNull final String _term) {

        return new ThreadPool<List<EnrollmentClass>>().schedule(new Callable<List<EnrollmentClass>>() {
            @Override
            public List<EnrollmentClass> call() {

                // The term is escaped as the single path segment after /currentEnrollments/.
                final String				url = _url +
                        "/currentEnrollments/" + encodeParam(_term);
                MWAPIBridge.Response		response =
                        new MWAPIBridge.Builder().url(url).credentials(MWAPICredentials.getInstance()).build();

                if (response.data != null) {
                    try {
                        JSONObject			object = new JSONObject(new String(response.data, Charset.forName("UTF-8")));

                        // Returns the result of parse directly, so a null from parse passes
                        // through. A missing body or bad JSON also yields null, and a missing body
                        // is not logged here.
                        return EnrollmentClass.parse(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }
        });
    }

    /**
     *
     * 	Drop a Class
     * 	_url							Middleware base URL
     * 	_institution 					Institution
     * 	_term							Term
     * 	_classNo						Class number
     *  _coReqClassNo					Co-requisite class number - Optional
     */

    @NonNull
    public static Future<EnrollStatus> callDrop(@NonNull final String _url, @NonNull final String _institution, @NonNull final String _term,
                                                @NonNull final String _classNo, @Nullable final String _coReqClassNo) {

        return new ThreadPool<EnrollStatus>().schedule(new Callable<EnrollStatus>() {
            @Override
            public EnrollStatus call() {

                // Path segments are institution, term, then class number, each escaped.
                String				url = _url + "/dropClass/" + encodeParam(_institution) + "/" +
                                            encodeParam(_term) + "/" + encodeParam(_classNo);

                // The co-requisite is added only when it is non-empty, as the only query
                // parameter; for example, /dropClass/I/T/100?coreq=101.
                if (!StringUtils.isEmpty(_coReqClassNo))
                    url += "?coreq=" + encodeParam(_coReqClassNo);

                MWAPIBridge.Response		response = new MWAPIBridge.Builder().url(url).credentials(MWAPICredentials.getInstance()).build();

                if (response.data != null) {
                    try {
                        JSONObject			object = new JSONObject(new String(response.data, Charset.forName("UTF-8")));

                        // A null result means no body or a parse failure; otherwise the caller
                        // gets whatever EnrollStatus.parse produced.
                        return EnrollStatus.parse(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.log(Logger.LogCategory.WS_API_CALLS,"Timed out waiting for a response from the network: " + _url);
                }

                return null;
            }
        });
    }

    /**
     *
     * 	Enroll a Class
     * 	_url							Middleware base URL
     * 	_institution 					Institution
     * 	_term							Term
     * 	_classNo						Class number
     *  _waitList						Is wait list
     *  _coReqClassNo					Co-requisite class number - Optional
     */

    @NonNull
    public static Future<EnrollStatus>	callEnroll(@NonNull final String _url, @NonNull final String _institution, @NonNull final String _term,
                                                   @NonNull final String _classNo, final boolean _waitList,
                                                   @Nullable final String _coReqClassNo) {

        return new ThreadPool<EnrollStatus>().schedule(new Callable<EnrollStatus>() {
            @Override
            public EnrollStatus call() {

                // The wait-list flag is sent as a Y or N path segment after the class number; for
                // example, /enrollClass/I/T/100/Y for a wait-list request.
                final String		waitList = (_waitList) ? "Y" : "N";
                String    			url = _url + "/enrollClass/" + encodeParam(_institution) + "/" +
                                            encodeParam(_term) + "/" + encodeParam(_classNo) + "/" + waitList;

                // The optional co-requisite is the first and only query parameter, so it starts
                // with a question mark.
                if (!StringUtils.isEmpty(_coReqClassNo)) {
                    url += "?coreq=" + encodeParam(_coReqClassNo);
                }

                MWAPIBridge.Response		response = new MWAPIBridge.Builder().url(url).credentials(MWAPICredentials.getInstance()).build();

                if (response.data != null) {
                    try {
                        JSONObject			object = new JSONObject(new String(response.data, Charset.forName("UTF-8")));

                        return EnrollStatus.parse(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.log(Logger.LogCategory.WS_API_CALLS,"Timed out waiting for a response from the network: " + _url);
                }

                return null;
            }
        });
    }

    /**
     *
     * 	Institution Details
     * 	_url							Middleware base URL
     */


    @NonNull
    public static Future<Institutions> callInstitutionDetails(@NonNull final String _url) {

        return new ThreadPool<Institutions>().schedule(new Callable<Institutions>() {
            @Override
            public Institutions call() {

                // No arguments besides the base URL; the endpoint is fixed.
                final String				url = _url + "/institutionDetails";
                MWAPIBridge.Response		response =
                        new MWAPIBridge.Builder().url(url).credentials(MWAPICredentials.getInstance()).build();

                if (response.data != null) {
                    try {
                        JSONObject		object = new JSONObject(new String(response.data, Charset.forName("UTF-8")));

                        // The result is null for a missing body, bad JSON or a null parse; a
                        // missing body is not logged.
                        return Institutions.parse(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }
        });
    }


    /**
     *
     * 	Instruction modes
     * 	_url							Middleware base URL
     */

    @NonNull
    public static Future<List<InstructionModes>> callInstructionModes(@NonNull final String _url) {

        return new ThreadPool<List<InstructionModes>>().schedule(new Callable<List<InstructionModes>>() {
            @Override
            public List<InstructionModes> call() {

                final List<InstructionModes>		modes = new ArrayList<>();
                // Fixed endpoint with no parameters. The result list is created up front, so
                // failures give an empty list.
                final String						url = _url + "/instructionmodes";

                MWAPIBridge.Response	response = new MWAPIBridge.Builder().url(url).credentials(MWAPICredentials.getInstance()).build();

                if (response.data != null) {
                    try {
                        JSONObject				object = new JSONObject(new String(response.data, Charset.forName("UTF-8")));
                        List<InstructionModes>	parsed = InstructionModes.parse(object);

                        if (parsed != null)
                            modes.addAll(parsed);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.log(Logger.LogCategory.WS_API_CALLS,"Timed out waiting for a response from the network: " + _url);
                }

                return modes;
            }
        });
    }

    /**
     *
     * 	Class Planner
     * 	_url				Middleware base URL
     * 	_institution 		Institution (institution code)
     * 	_acadCareer			Academic career
     *  _termNo             Term number.  Optional.
     */

    @NonNull
    public static Future<List<ClassPlanner>>	callPlanner(@NonNull final String _url, final String _institution,
                                                            final String _acadCareer, final String _termNo) {

        return new ThreadPool<List<ClassPlanner>>().schedule(new Callable<List<ClassPlanner>>() {
            @Override
            public List<ClassPlanner> call() {

                // The base URL is trimmed of surrounding whitespace first. Institution and career
                // carry no NonNull annotation; if one is null, encodeParam returns null and it is
                // concatenated as the text null, as in institution=null.
                String				url = _url.trim() + "/planner?institution=" + encodeParam(_institution) +
                                        "&acadCareer=" + encodeParam(_acadCareer);

                // The term number is optional. It is added only when non-empty, after the URL
                // built so far has been trimmed.
                if (!StringUtils.isEmpty(_termNo))
                    url = url.trim() + "&termNo=" + encodeParam(_termNo);

                MWAPIBridge.Response	response = new MWAPIBridge.Builder().url(url).credentials(MWAPICredentials.getInstance()).build();

                if (response.data != null) {
                    try {
                        JSONObject		object = new JSONObject(new String(response.data, Charset.forName("UTF-8")));

                        return ClassPlanner.parse(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.log(Logger.LogCategory.WS_API_CALLS,"Timed out waiting for a response from the network: " + url);
                }

                return null;
            }
        });
    }

    /**
     *
     * 	Search Classes
     * 	_url				Middleware base URL
     * 	_criteria 			Json object of our search terms
     * 	_page				The page to return
     */

    @NonNull
    public static Future<Pair<List<EnrollmentClass>, EnrollmentClass.MetaData>>	callSearch(@NonNull final String _url,
                                                                                                @NonNull final JSONObject _criteria,
                                                                                                final int _page) {

        return new ThreadPool<Pair<List<EnrollmentClass>, EnrollmentClass.MetaData>>().schedule(new Callable<Pair<List<EnrollmentClass>, EnrollmentClass.MetaData>>() {
            @Override
            public Pair<List<EnrollmentClass>, EnrollmentClass.MetaData> call() {

                // Seeded with an empty list and metadata parsed from an empty object, so a missing
                // network response still returns a non-null, empty Pair. Only an unparseable
                // body, or one without a class list, returns null.
                final Pair<List<EnrollmentClass>, EnrollmentClass.MetaData>		results = new Pair<>(new ArrayList<>(), EnrollmentClass.MetaData.parse(new JSONObject()));
                // The page number goes in the query string, and the criteria JSON is sent as the
                // request body in UTF-8 bytes through data().
                final String		url = _url + "/search?page=" + _page;
                MWAPIBridge.Response	response = new MWAPIBridge.Builder().url(url).credentials(MWAPICredentials.getInstance())
                        .data(_criteria.toString().getBytes(Charset.forName("UTF-8")))
                        .build();

                if (response.data != null) {
                    JSONObject	object = null;

                    try {
                        object = new JSONObject(new String(response.data, Charset.forName("UTF-8")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (object == null)		// unparseable response.
                        return null;

                    final List<EnrollmentClass>		classes = EnrollmentClass.parse(object);

                    if (classes == null)			// no class list in the response.
                        return null;

                    // The metadata comes from the same top-level object and replaces the empty
                    // placeholder before any classes are added.
                    EnrollmentClass.MetaData		meta = EnrollmentClass.MetaData.parse(object);

                    results.setSecond(meta);

                    // Flags classes whose wait list has people but still has room: waitListCode is
                    // set to 1 only when 0 < total < cap. A total of 3 with a cap of 10 sets it;
                    // 10 of 10, 0 of 10, or a missing cap (read as 0) leaves the class unchanged.
                    for (EnrollmentClass value : classes) {
                        String		waitListTotal = value.waitListTotal;
                        String		waitListCap = value.waitListCap;
                        int			total = 0;
                        int			cap = 0;

                        // Empty or null counts count as 0. A non-numeric value makes parseInt
                        // throw NumberFormatException, which nothing in this task catches.
                        if (!StringUtils.isEmpty(waitListTotal) )
                            total = Integer.parseInt(waitListTotal);

                        if (!StringUtils.isEmpty(waitListCap) )
                            cap = Integer.parseInt(waitListCap);

                        if (total > 0 && cap > 0 && total < cap)
                            value.set("waitListCode", 1);

                        // Every class is kept, flagged or not, in the order the server sent them.
                        results.getFirst().add(value);
                    }
                } else {
                    // A missing body returns the seeded empty pair rather than null.
                    Logger.log(Logger.LogCategory.WS_API_CALLS,"Timed out waiting for a response from the network.\nFrom: " + url);
                }

                return results;
            }
        });
    }

    /**
     *
     * 	Add class to shopping cart
     * 	_url				Middleware base URL
     * 	_institution 		Institution (institution code)
     * 	_term 				Term
     * 	_classNo			Class Number (nbr)
     *  _acadCareer         Academic Career code (can be null)
     *
     */

    @NonNull
    public static Future<EnrollStatus>	callShoppingCartAdd(@NonNull final String _url, @NonNull final String _institution, @NonNull final String _term,
                                                                @NonNull final String _classNo, @Nullable final String _acadCareer) {

        return new ThreadPool<EnrollStatus>().schedule(new Callable<EnrollStatus>() {
            @Override
            public EnrollStatus call() {

                // The career may be null. encodeParam then returns null, and the last path segment
                // becomes the text null.
                final String		url = _url + "/addToShoppingCart/" + encodeParam(_institution) + "/" +
                                        encodeParam(_term) + "/" + encodeParam(_classNo) + "/" +
                                        encodeParam(_acadCareer);
                MWAPIBridge.Response	response = new MWAPIBridge.Builder().url(url).credentials(MWAPICredentials.getInstance()).build();

                if (response.data != null) {
                    try {
                        JSONObject			object = new JSONObject(new String(response.data, Charset.forName("UTF-8")));

                        // Returns parse's status unchanged; null covers both a missing body and
                        // any parse failure.
                        return EnrollStatus.parse(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.log(Logger.LogCategory.WS_API_CALLS,"Timed out waiting for a response from the network: " + _url);
                }

                return null;
            }
        });
    }

    /**
     *
     * 	Drop class from shopping cart
     * 	_url				Middleware base URL
     * 	_institution 		Institution (institution code)
     * 	_term 				Term
     * 	_classNo			Class Number (nbr)
     * 	_acadCareer			Academic Career code (can be null)
     *
     */

    @NonNull
    public static Future<EnrollStatus>	callShoppingCartDrop(@NonNull final String _url, @NonNull final String _institution, @NonNull final String _term,
                                                                 @NonNull final String _classNo, @Nullable final String _acadCareer) {

        return new ThreadPool<EnrollStatus>().schedule(new Callable<EnrollStatus>() {

            @Override
            public EnrollStatus call() {

                // Same segment order as callShoppingCartAdd, and a null career likewise becomes
                // the text null.
                final String		url = _url + "/dropFromShoppingCart/" + encodeParam(_institution) + "/" +
                                            encodeParam(_term) + "/" + encodeParam(_classNo) + "/" +
                                            encodeParam(_acadCareer);
                MWAPIBridge.Response	response = new MWAPIBridge.Builder().url(url).credentials(MWAPICredentials.getInstance()).build();

                if (response.data != null) {
                    try {
                        JSONObject			object = new JSONObject(new String(response.data, Charset.forName("UTF-8")));

                        return EnrollStatus.parse(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.log(Logger.LogCategory.WS_API_CALLS,"Timed out waiting for a response from the network: " + _url);
                }

                return null;
            }
        });
    }

    /**
     *
     * 	List shopping cart classes
     * 	_url				Middleware base URL
     * 	_term 				Term code
     *
     */

    @NonNull
    public static Future<List<EnrollmentClass>>	callShoppingCartList(@NonNull final String _url, @NonNull final String _term) {

        return new ThreadPool<List<EnrollmentClass>>().schedule(new Callable<List<EnrollmentClass>>() {

            @Override
            public List<EnrollmentClass> call() {

                // Created up front so the Future never yields null; failures give an empty list.
                final List<EnrollmentClass>		classes = new ArrayList<>();
                // The term is appended without passing through encodeParam.
                final String	url = _url + "/listShoppingCart/" + _term;
                MWAPIBridge.Response	response = new MWAPIBridge.Builder().url(url).credentials(MWAPICredentials.getInstance()).build();

                if (response.data != null) {
                    try {
                        JSONObject		object = new JSONObject(new String(response.data, Charset.forName("UTF-8")));
                        List<EnrollmentClass>		parsed = EnrollmentClass.parse(object);

                        if (parsed != null)
                            classes.addAll(parsed);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.log(Logger.LogCategory.WS_API_CALLS,"Timed out waiting for a response from the network: " + url);
                }

                return classes;
            }
        });
    }

    /**
     *
     * 	The list of subjects
     * 	_url							Middleware base URL
     * 	_institution 					Querying for available subjects at this institution code.
     */

    @NonNull
    public static Future<List<ClassSubjects>>	callSubjects(@NonNull final String _url, @NonNull final String _institution) {

        return new ThreadPool<List<ClassSubjects>>().schedule(new Callable<List<ClassSubjects>>() {
            @Override
            public List<ClassSubjects> call() {

                // The institution is escaped as the single path segment.
                final String	url = _url + "/subjects/" + encodeParam(_institution);
                MWAPIBridge.Response	response = new MWAPIBridge.Builder().url(url).credentials(MWAPICredentials.getInstance()).build();
                // Stays null unless parsing succeeds, so failures yield null rather than an empty
                // list.
                List<ClassSubjects>		subjects = null;

                if (response.data != null) {
                    try {
                        JSONObject		object = new JSONObject(new String(response.data, Charset.forName("UTF-8")));

                        subjects = ClassSubjects.parse(object);
                        if (subjects != null)
                        {
                            // Same ordering rule as the campus list: case-insensitive by
                            // description, with null compared as "0000" so it sorts before
                            // descriptions that start with letters.
                            Collections.sort(subjects, new Comparator<ClassSubjects>() {
                                @Override
                                public int compare(ClassSubjects lhs, ClassSubjects rhs)
                                {
                                    String lhsDescr = lhs.SubjectDescr;

                                    if (lhsDescr == null)
                                        lhsDescr = "0000";

                                    String rhsDescr = rhs.SubjectDescr;
                                    if (rhsDescr == null)
                                        rhsDescr = "0000";

                                    return lhsDescr.compareToIgnoreCase(rhsDescr);
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.log(Logger.LogCategory.WS_API_CALLS,"Timed out waiting for a response from the network: " + url);
                }

                return subjects;
            }
        });
    }

    /**
     *
     * 	Swap enroll a Class
     * 	_url							Middleware base URL
     * 	_institution 					Institution
     * 	_term							Term
     * 	_classNo						Class number
     *  _waitList						Is wait list
     *  _swapClassNo					Class number to swap to
     *  _coReqClassNo					Co-requisite class number - Optional
     */

    @NonNull
    public static Future<EnrollStatus>	callSwapEnroll(@NonNull final String _url, @NonNull final String _institution, @NonNull final String _term,
                                                       @NonNull final String _classNo, final boolean _waitList, @NonNull final String _swapClassNo,
                                                       @Nullable final String _coReqClassNo) {

        return new ThreadPool<EnrollStatus>().schedule(new Callable<EnrollStatus>() {

            @Override
            public EnrollStatus call() {

                final String	waitList = (_waitList) ? "Y" : "N";
                // The target class always goes in the to query parameter, so the optional
                // co-requisite is joined with an ampersand rather than a question mark; for
                // example, /swapClass/I/T/100/N?to=200&coreq=201.
                String			url = _url + "/swapClass/" + encodeParam(_institution) + "/" +
                                    encodeParam(_term) + "/" + encodeParam(_classNo) + "/" + waitList +
                                    "?to=" + encodeParam(_swapClassNo);

                if (!StringUtils.isEmpty(_coReqClassNo))
                    url += "&coreq=" + encodeParam(_coReqClassNo);

                MWAPIBridge.Response	response = new MWAPIBridge.Builder().url(url).credentials(MWAPICredentials.getInstance()).build();

                if (response.data != null) {
                    try {
                        JSONObject			object = new JSONObject(new String(response.data, Charset.forName("UTF-8")));

                        return EnrollStatus.parse(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.log(Logger.LogCategory.WS_API_CALLS,"Timed out waiting for a response from the network: " + _url);
                }

                return null;
            }
        });
    }

    /**
     *
     * 	Orders terms by begin date; when neither term has a begin date, by term number.
     */

    private static class SortTerms implements Comparator<Terms> {
        /**
         * Used by callTerms through Collections.sort, which is stable, so terms that compare equal
         * keep their parsed order.
         */
        @Override
        public int compare(Terms lhs, Terms rhs) {

            // A begin date of 0 is treated as absent. Only when both sides are 0 does the ordering
            // fall back to TermNo read as an int, so 5 sorts before 12, where plain string order
            // would put 12 first.
            if (lhs.TermBeginDate == 0 && rhs.TermBeginDate == 0) {
                String l = lhs.TermNo;
                String r = rhs.TermNo;

                try {
                    // If either number is empty or not an integer, the terms compare as equal and
                    // keep their relative order.
                    if (!StringUtils.isEmpty(l) && !StringUtils.isEmpty(r)) {
                        int lhsNum = Integer.parseInt(l);
                        int rhsNum = Integer.parseInt(r);
                        return Integer.compare(lhsNum, rhsNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return 0;
            } else {
                // If only one side has a date, it is compared against the other side's 0, so a
                // term without a date sorts ahead of any term with a positive date.
                return Long.compare(lhs.TermBeginDate, rhs.TermBeginDate);
            }
        }
    }

    /**
     *
     * 	The list of terms, sorted by begin date.
     * 	_url							Middleware base URL
     *  _fetchAll						Fetch all terms
     */

    @NonNull
    public static Future<List<Terms>>	callTerms(@NonNull final String _url, final boolean _fetchAll) {

        return new ThreadPool<List<Terms>>().schedule(new Callable<List<Terms>>() {

            @Override
            public List<Terms> call() {

                // The fetch-all flag becomes a Y or N path segment.
                final String		url =
                        _url + "/terms/" + (_fetchAll ? "Y" : "N");
                MWAPIBridge.Response	response = new MWAPIBridge.Builder().url(url).credentials(MWAPICredentials.getInstance()).build();
                List<Terms>				terms = null;

                if (response.data != null) {
                    try {
                        JSONObject		object = new JSONObject(new String(response.data, Charset.forName("UTF-8")));

                        // Sorted with SortTerms. A null parse, bad JSON or a missing body all
                        // yield null, and no timeout is logged in this method.
                        terms = Terms.parse(object);
                        if (terms != null)
                            Collections.sort(terms, new SortTerms());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return terms;
            }
        });
    }

    /**
     * Percent-encodes only the listed ASCII characters and copies every other character as it is,
     * including letters, digits and non-ASCII text. A null input returns null, and an empty string
     * returns an empty string.
     */
    private static String		urlEncode(String value) {
        if (value != null) {
            // The initial capacity is the input length; each escaped character grows to three, so
            // the builder may have to expand.
            StringBuilder		sb = new StringBuilder(value.length());

            for (int i = 0; i < value.length(); i++) {
                char		ch = value.charAt(i);
                boolean		replace;

                switch (ch) {
                    case '`':
                    case '\"':
                    case ';':
                    case ':':
                    case '@':
                    case '&':
                    case '=':
                    case '+':
                    case '$':
                    case ',':
                    case '/':
                    case '?':
                    case '%':
                    case '#':
                    case '[':
                    case ']':
                    case '<':
                    case '>':
                    case '{':
                    case '}':
                    case '\\':
                    case '|':
                    case '^':
                    case '~':
                    case ' ':
                        replace = true;
                        break;

                    default:
                        replace = false;
                        break;
                }

                if (replace) {
                    sb.append("%");
                    // Every listed character has a code between 0x20 and 0x7E, so toHexString
                    // always gives two digits. A space becomes %20, a slash %2F and a tilde %7E,
                    // with the hex digits uppercased.
                    sb.append(Integer.toHexString(ch).toUpperCase(Locale.getDefault()));
                } else
                    sb.append(ch);
            }
            return sb.toString();
        } else
            return null;
    }
}
