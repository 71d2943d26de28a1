package com.selvabex.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in service: repairs waiting for me, all repairs for the logistics admin, their count, and
 * finishing a repair with a rating.
 */
class MaintainOps {
    private static final String DONE = "已完成";

    static void register(final SchoolService s) {
        // get_Maintain_user(session_key, dealstate, page, size): the repairs I am to do
        s.add("get_Maintain_user", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                return SchoolService.success("maintain", AttenOps.page(
                        repairs(s, user.get("idU").getAsString(), p.get(1)), p.get(2), p.get(3)));
            }
        });
        // get_Maintain_admin_cdpx(session_key, dealstate, page, size): every repair, for the admin
        s.add("get_Maintain_admin_cdpx", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                if (!admin(user)) {
                    return SchoolService.error("没有权限");
                }
                return SchoolService.success("maintain", AttenOps.page(repairs(s, null, p.get(1)),
                        p.get(2), p.get(3)));
            }
        });
        // The repairs not yet done, for the admin.
        s.add("get_maintain_review_count", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                if (!admin(user)) {
                    return SchoolService.error("没有权限");
                }
                int count = 0;
                for (JsonElement e : s.data.getAsJsonArray("repairs")) {
                    if (!DONE.equals(e.getAsJsonObject().get("state").getAsString())) {
                        count++;
                    }
                }
                return SchoolService.success("count", String.valueOf(count));
            }
        });
        // setMaintain_star_cdpx(session_key, id, star, text): the repair is done, with its rating
        s.add("setMaintain_star_cdpx", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                for (JsonElement e : s.data.getAsJsonArray("repairs")) {
                    JsonObject repair = e.getAsJsonObject();
                    if (repair.get("id").getAsString().equals(p.get(1))) {
                        repair.addProperty("state", DONE);
                        repair.addProperty("star", Integer.parseInt((String) p.get(2)));
                        repair.addProperty("evaluate", (String) p.get(3));
                        return SchoolService.success();
                    }
                }
                return SchoolService.error("没有这条报修");
            }
        });
    }

    private static boolean admin(JsonObject user) {
        return user.has("rights") && "true".equals(user.getAsJsonObject("rights").get("ishqadmin").getAsString());
    }

    /** The repairs of worker (all for null); dealstate "0" takes every state, "1" open, "2" done. */
    private static JsonArray repairs(SchoolService s, String worker, Object dealstate) {
        JsonArray all = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("repairs")) {
            JsonObject repair = e.getAsJsonObject();
            boolean done = DONE.equals(repair.get("state").getAsString());
            if ((worker == null || worker.equals(repair.get("worker").getAsString()))
                    && ("0".equals(dealstate) || done == "2".equals(dealstate))) {
                all.add(repair);
            }
        }
        return all;
    }
}
