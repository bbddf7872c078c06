/*
 * Loads grades in two chained calls: the current courses first, then the grades for the set of
 * their ids, which listCallback lists as name over grade. A failed course call goes straight to
 * showItems with null, which shows the HTTP error and closes the page, and then no grade call is
 * made.
 */
package profile.header;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.Grade;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.SchoolCourse;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;

import java.util.HashSet;
import java.util.Set;

import profile.ItemListPage;

/**
 * The signed-in user's grades in the courses the user takes.
 */
public class GradesPage extends ItemListPage<Grade> {

    public GradesPage(@NonNull MainView host) {
        super(host);
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.my_grades;
    }

    @Override
    protected void load() {
        controller.getApiRepository().getCurrentSchoolCourses(new GetRequestCallBack<ResourcesListResource<SchoolCourse>>() {
            @Override
            protected void requestResult(@Nullable ResourcesListResource<SchoolCourse> courses, int httpResponseCode, @Nullable String body) {
                // Null means the course call failed; passing null rather than an empty list makes
                // the page show the error instead of listing nothing.
                if (courses == null) {
                    showItems(null, httpResponseCode);
                    return;
                }
                // A set drops repeated ids, so courses 7, 7 and 9 give {7, 9}. An empty course
                // list still makes the grade call, with an empty set.
                final Set<Integer> courseIds = new HashSet<>();
                for (SchoolCourse course : courses.resourcesList) {
                    courseIds.add(course.id);
                }
                // Made inside the first callback, so the grade request starts only once the course
                // ids are known.
                controller.getApiRepository().getGrades(courseIds, listCallback());
            }
        });
    }

    @Nullable
    @Override
    protected String getRowTitle(@NonNull Grade grade) {
        return grade.name;
    }

    @Nullable
    @Override
    protected String getRowDescription(@NonNull Grade grade) {
        return grade.grade;
    }
}
