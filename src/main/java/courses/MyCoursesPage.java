/*
 * A list page of the signed-in user's current school courses. load asks the API repository for
 * them through the list callback ItemListPage provides, and each course becomes a row titled with
 * its name, which may be null.
 */
package courses;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.SchoolCourse;
import com.jalladex.view.MainView;

import profile.ItemListPage;

/**
 * The courses the signed-in user takes.
 */
public class MyCoursesPage extends ItemListPage<SchoolCourse> {

    public MyCoursesPage(@NonNull MainView host) {
        super(host);
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.my_courses;
    }

    @Override
    protected void load() {
        controller.getApiRepository().getCurrentSchoolCourses(listCallback());
    }

    @Nullable
    @Override
    protected String getRowTitle(@NonNull SchoolCourse course) {
        return course.name;
    }
}
