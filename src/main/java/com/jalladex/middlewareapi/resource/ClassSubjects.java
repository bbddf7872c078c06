/*
 * Turns the subjects array of a middleware answer into ClassSubjects items through
 * ResourceList.parse. A missing Subject or SubjectDescr key leaves that field null.
 */
package com.jalladex.middlewareapi.resource;

import java.util.List;

import org.json.JSONObject;

/**
 * A subject classes are offered in.
 */
public class ClassSubjects {

    public String Subject;
    public String SubjectDescr;

    public static List<ClassSubjects> parse(JSONObject object) {
        return ResourceList.parse(object, "subjects", o -> {
            final ClassSubjects item = new ClassSubjects();
            item.Subject = o.optString("Subject", null);
            item.SubjectDescr = o.optString("SubjectDescr", null);
            return item;
        });
    }
}
