package com.selvabex.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in service: the moral evaluation (seed key "moral": its items, and the scores a class got
 * on a date for an item) over the classes of the seed key "grades".
 */
class MoralOps {

    static void register(final SchoolService s) {
        // get_pxjjmoral_table(session_key, date)
        s.add("get_pxjjmoral_table", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                if (p.size() < 2 || ((String) p.get(1)).isEmpty()) {
                    return SchoolService.error("请选择日期");
                }
                return SchoolService.success("list", moral(s).getAsJsonArray("items"));
            }
        });
        // get_pxjjmoral_class(session_key, date, checkid): every class with its score of the date
        s.add("get_pxjjmoral_class", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                boolean known = false;
                for (JsonElement item : moral(s).getAsJsonArray("items")) {
                    known |= item.getAsJsonObject().get("checkid").getAsString().equals(p.get(2));
                }
                if (!known) {
                    return SchoolService.error("没有这个考评项");
                }
                JsonArray list = new JsonArray();
                for (JsonElement grade : s.data.getAsJsonArray("grades")) {
                    for (JsonElement c : grade.getAsJsonObject().getAsJsonArray("classlist")) {
                        String classid = c.getAsJsonObject().get("classid").getAsString();
                        JsonObject row = new JsonObject();
                        row.addProperty("classid", classid);
                        row.add("classname", c.getAsJsonObject().get("classname"));
                        row.addProperty("score", "");
                        for (JsonElement e : moral(s).getAsJsonArray("scores")) {
                            JsonObject score = e.getAsJsonObject();
                            if (score.get("date").getAsString().equals(p.get(1))
                                    && score.get("checkid").getAsString().equals(p.get(2))
                                    && score.get("classid").getAsString().equals(classid)) {
                                row.add("score", score.get("score"));
                            }
                        }
                        list.add(row);
                    }
                }
                return SchoolService.success("list", list);
            }
        });
    }

    private static JsonObject moral(SchoolService s) {
        return s.data.getAsJsonObject("moral");
    }
}
