/*
 * Resource at /campus_poi_categories with an id and a category_type_id. CategoryType pairs each
 * named type with a code, from BUILDING 1 to LOCATION 3.
 */
package com.jalladex.studentlifemobileapi.resource;

public class CampusPOICategory extends AbstractResource {

    public static final String RESOURCE_PATH = "/campus_poi_categories";

    public enum CategoryType {
        BUILDING(1), DINING(2), LOCATION(3);

        public final int categoryTypeId;

        CategoryType(int categoryTypeId) {
            this.categoryTypeId = categoryTypeId;
        }
    }

    public int id, category_type_id;
}
