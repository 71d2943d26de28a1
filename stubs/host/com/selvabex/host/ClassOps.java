package com.selvabex.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in service: the grades with their classes (seed key "grades").
 */
class ClassOps {

    static void register(final SchoolService s) {
        // get_class_list(session_key, isadmin): an admin gets every class, a teacher the classes
        // he teaches
        s.add("get_class_list", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                boolean admin = "true".equals(p.get(1));
                JsonArray gradelist = new JsonArray();
                for (JsonElement e : s.data.getAsJsonArray("grades")) {
                    JsonObject grade = e.getAsJsonObject().deepCopy();
                    JsonArray classlist = new JsonArray();
                    for (JsonElement c : grade.getAsJsonArray("classlist")) {
                        if (admin || c.getAsJsonObject().getAsJsonArray("teachers").contains(user.get("idU"))) {
                            classlist.add(c);
                        }
                    }
                    grade.add("classlist", classlist);
                    if (classlist.size() > 0) {
                        gradelist.add(grade);
                    }
                }
                return SchoolService.success("gradelist", gradelist);
            }
        });
    }
}
