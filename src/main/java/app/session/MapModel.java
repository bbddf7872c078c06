/*
 * Keeps the campus map's point-of-interest categories; the setter swaps the whole list reference,
 * which starts empty.
 */
package app.session;

import androidx.annotation.NonNull;

import com.jalladex.studentlifemobileapi.resource.CampusPOICategory;

import java.util.Collections;
import java.util.List;

/**
 * The campus map's data: the point-of-interest categories it shows.
 */
public class MapModel {

    @NonNull private volatile List<CampusPOICategory> poiCategories = Collections.emptyList();

    public void setPoiCategories(@NonNull List<CampusPOICategory> categories) {
        poiCategories = categories;
    }
}
