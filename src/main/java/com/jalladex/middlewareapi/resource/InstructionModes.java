/*
 * Turns the instructionModes array of a middleware answer into InstructionModes items through
 * ResourceList.parse. Elements that are not objects are skipped there, and missing keys leave
 * fields null.
 */
package com.jalladex.middlewareapi.resource;

import java.util.List;

import org.json.JSONObject;

/**
 * A way a class is taught (in person, online...).
 */
public class InstructionModes {

    public String InstructionMode;
    public String InstructionModeDescr;

    public static List<InstructionModes> parse(JSONObject object) {
        return ResourceList.parse(object, "instructionModes", o -> {
            final InstructionModes item = new InstructionModes();
            item.InstructionMode = o.optString("InstructionMode", null);
            item.InstructionModeDescr = o.optString("InstructionModeDescr", null);
            return item;
        });
    }
}
