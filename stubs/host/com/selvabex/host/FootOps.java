package com.selvabex.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in service: the recipes (seed key "cookbook"), most praised first, and praising one.
 */
class FootOps {

    static void register(final SchoolService s) {
        // get_popular_cookbook(session_key or "gus0" for a guest, date, type, page, size)
        s.add("get_popular_cookbook", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null && !"gus0".equals(p.get(0))) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                List<JsonObject> foots = new ArrayList<>();
                for (JsonElement e : s.data.getAsJsonArray("cookbook")) {
                    foots.add(e.getAsJsonObject());
                }
                Collections.sort(foots, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return b.get("praise").getAsInt() - a.get("praise").getAsInt();
                    }
                });
                int page = Integer.parseInt((String) p.get(3));
                int size = Integer.parseInt((String) p.get(4));
                JsonArray cookbook = new JsonArray();
                for (int i = page * size; i < foots.size() && i < (page + 1) * size; i++) {
                    JsonObject foot = foots.get(i);
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "name", "image", "content"}) {
                        row.add(key, foot.get(key));
                    }
                    row.addProperty("praise", foot.get("praise").getAsString());
                    row.addProperty("ispraise", String.valueOf(user != null
                            && foot.getAsJsonArray("praised").contains(user.get("idU"))));
                    cookbook.add(row);
                }
                return SchoolService.success("cookbook", cookbook);
            }
        });
        // cookbook_praise(session_key, cookbook id, 1, date): once a user
        s.add("cookbook_praise", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                for (JsonElement e : s.data.getAsJsonArray("cookbook")) {
                    JsonObject foot = e.getAsJsonObject();
                    if (foot.get("id").getAsString().equals(p.get(1))) {
                        JsonArray praised = foot.getAsJsonArray("praised");
                        if (praised.contains(user.get("idU"))) {
                            return SchoolService.error("已经赞过了");
                        }
                        praised.add(user.get("idU"));
                        foot.addProperty("praise", foot.get("praise").getAsInt() + 1);
                        return SchoolService.success("praise", foot.get("praise").getAsString());
                    }
                }
                return SchoolService.error("没有这个食谱");
            }
        });
    }
}
