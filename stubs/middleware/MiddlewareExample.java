/*
 * Starts the middleware server locally, opens a jdoe session, then prints terms, one enrollment
 * result and current enrollments.
 */
package middleware;

import com.jalladex.middlewareapi.MWAPICredentials;
import com.jalladex.middlewareapi.MWAPIEnrollment;
import com.jalladex.middlewareapi.resource.EnrollmentClass;
import com.jalladex.middlewareapi.resource.Terms;

import logging.Logger;

/**
 * The README's example: the middleware enrollment client against the middleware stand-in.
 */
public class MiddlewareExample {

    public static void main(String[] args) throws Exception {
        Logger.level = 0; // android.util.Log needs an Android host; this runs on a plain JVM
        MiddlewareStandIn middleware = new MiddlewareStandIn();
        String url = middleware.start();
        MWAPICredentials.getInstance().set("jdoe", middleware.openSession("jdoe"));

        for (Terms term : MWAPIEnrollment.callTerms(url, true).get()) {
            System.out.println("term " + term.TermNo + " " + term.TermDescr);
        }
        System.out.println(MWAPIEnrollment.callEnroll(url, "EVU01", "2230", "1005", true, null).get().message);
        for (EnrollmentClass c : MWAPIEnrollment.callCurrentEnrollments(url, "2230").get()) {
            System.out.println("enrolled: " + c.classNbr + " " + c.descr + " (" + c.status + ")");
        }
        middleware.stop();
    }
}
