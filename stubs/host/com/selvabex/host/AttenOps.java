package com.selvabex.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Stand-in service: leave requests (mine and those I approve), their count, leave types,
 * approvers and the teacher's timetable.
 */
class AttenOps {
    private static final String[] STATUS = {"", "待审批", "已批准", "未批准"};

    static void register(final SchoolService s) {
        // attendance_list_cdpx(session_key, type, status, page, size)
        s.add("attendance_list_cdpx", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                return SchoolService.success("leave", leaves(s, "userid", user.get("idU").getAsString(),
                        p.get(1), p.get(2), p.get(3), p.get(4)));
            }
        });
        // attendance_review_list_cdpx(session_key, userid, key, type, status, page, size)
        s.add("attendance_review_list_cdpx", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                if (!approver(user)) {
                    return SchoolService.error("没有审批权限");
                }
                return SchoolService.success("leave", leaves(s, "approver", user.get("idU").getAsString(),
                        p.get(3), p.get(4), p.get(5), p.get(6)));
            }
        });
        // The requests still waiting for my approval.
        s.add("get_attendance_review_count", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                int count = 0;
                for (JsonElement e : s.data.getAsJsonArray("leaves")) {
                    JsonObject leave = e.getAsJsonObject();
                    if (leave.get("approver").getAsString().equals(user.get("idU").getAsString())
                            && leave.get("status").getAsString().equals(STATUS[1])) {
                        count++;
                    }
                }
                return SchoolService.success("count", String.valueOf(count));
            }
        });
        s.add("attendance_type", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                return SchoolService.success("kqtype", s.data.getAsJsonArray("leavetypes"));
            }
        });
        // The users who approve leave.
        s.add("attendance_approve", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonArray approve = new JsonArray();
                for (JsonElement e : s.data.getAsJsonArray("users")) {
                    if (approver(e.getAsJsonObject())) {
                        JsonObject a = new JsonObject();
                        a.add("id", e.getAsJsonObject().get("idU"));
                        a.add("name", e.getAsJsonObject().get("name"));
                        approve.add(a);
                    }
                }
                return SchoolService.success("approve", approve);
            }
        });
        // Today's lessons of the teacher.
        s.add("attendance_timetable", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonElement lessons = s.data.getAsJsonObject("timetable").get(user.get("idU").getAsString());
                return SchoolService.success("time", new SimpleDateFormat("yyyy年MM月dd日").format(new Date()),
                        "timetable", lessons == null ? new JsonArray() : lessons);
            }
        });
    }

    private static boolean approver(JsonObject user) {
        return user.has("rights") && "true".equals(user.getAsJsonObject("rights").get("isqjadmin").getAsString());
    }

    /** One page of the requests whose key is id; type and status 0 take all. */
    private static JsonArray leaves(SchoolService s, String key, String id, Object type, Object status,
                                    Object page, Object size) {
        JsonArray all = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("leaves")) {
            JsonObject leave = e.getAsJsonObject();
            if (leave.get(key).getAsString().equals(id)
                    && ("0".equals(type) || leave.get("typeid").getAsString().equals(type))
                    && ("0".equals(status) || leave.get("status").getAsString()
                    .equals(STATUS[Integer.parseInt((String) status)]))) {
                JsonObject row = leave.deepCopy();
                for (JsonElement t : s.data.getAsJsonArray("leavetypes")) {
                    if (t.getAsJsonObject().get("typeid").equals(leave.get("typeid"))) {
                        row.add("typename", t.getAsJsonObject().get("typename"));
                    }
                }
                all.add(row);
            }
        }
        return page(all, page, size);
    }

    /** Rows page*size up to (page+1)*size, the first page being 0. */
    static JsonArray page(JsonArray all, Object page, Object size) {
        int n = Integer.parseInt((String) size);
        int from = Integer.parseInt((String) page) * n;
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + n); i++) {
            rows.add(all.get(i));
        }
        return rows;
    }
}
