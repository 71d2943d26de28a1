package com.selvabex.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in service: function-room booking (功能室预约). Rooms, the periods of a day and the
 * bookings are the seed's "funcrooms", "funcroom_times" and "funcroom_bookings"; a booking is
 * 申请中 until it is reviewed, then 已安排 or 已拒绝.
 */
class OrderOps {
    static final String PENDING = "申请中";

    static void register(final SchoolService s) {
        // my_funcRoom(session_key, status, page, size): the user's own bookings, newest first;
        // status -1 means all, 0 pending, 1 arranged, 2 refused.
        s.add("my_funcRoom", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                int status = Integer.parseInt((String) p.get(1));
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject b : bookings(s)) {
                    if (b.get("idU").equals(user.get("idU"))
                            && (status == -1 || state(status).equals(b.get("status").getAsString()))) {
                        mine.add(b);
                    }
                }
                return page(mine, p.get(2), p.get(3));
            }
        });
        // review_funcRoom_count(session_key): how many bookings wait for review.
        s.add("review_funcRoom_count", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                int count = 0;
                for (JsonObject b : bookings(s)) {
                    if (b.get("status").getAsString().equals(PENDING)) {
                        count++;
                    }
                }
                return SchoolService.success("count", String.valueOf(count));
            }
        });
        s.add("get_funcRoom_name", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                return SchoolService.success("room", s.data.getAsJsonArray("funcrooms"));
            }
        });
        // query_funcRoom(session_key, date, room_id): the periods of the room that day, as the
        // asking user sees them.
        s.add("query_funcRoom", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonArray times = new JsonArray();
                for (JsonElement e : s.data.getAsJsonArray("funcroom_times")) {
                    JsonObject time = e.getAsJsonObject();
                    String arranged = null;
                    boolean mine = false;
                    StringBuilder names = new StringBuilder();
                    for (JsonObject b : bookings(s)) {
                        if (!b.get("date").getAsString().equals(p.get(1)) || !b.get("room_id").getAsString().equals(p.get(2))
                                || !b.get("time_id").equals(time.get("time_id"))) {
                            continue;
                        }
                        if (b.get("status").getAsString().equals("已安排")) {
                            arranged = b.get("person").getAsString();
                        } else if (b.get("status").getAsString().equals(PENDING)) {
                            names.append(names.length() == 0 ? "" : "、").append(b.get("person").getAsString());
                            mine |= b.get("idU").equals(user.get("idU"));
                        }
                    }
                    String status = arranged != null ? "已安排" : names.length() == 0 ? "未申请" : mine ? PENDING : "他人申请中";
                    JsonObject period = time.deepCopy();
                    period.addProperty("user_name", arranged != null ? arranged : names.toString());
                    period.addProperty("status", status);
                    times.add(period);
                }
                return SchoolService.success("time", times);
            }
        });
        // review_funcRoom_content(session_key, date, time_id, room_id): the bookings to review.
        s.add("review_funcRoom_content", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (!reviewer(s, p.get(0))) {
                    return denied(s, p.get(0));
                }
                JsonArray list = new JsonArray();
                for (JsonObject b : bookings(s)) {
                    if (b.get("date").getAsString().equals(p.get(1)) && b.get("time_id").getAsString().equals(p.get(2))
                            && b.get("room_id").getAsString().equals(p.get(3))
                            && b.get("status").getAsString().equals(PENDING)) {
                        list.add(b);
                    }
                }
                return SchoolService.success("admin", list);
            }
        });
        // review_funcRoom(session_key, id, status 1 approve / 2 refuse, reply)
        s.add("review_funcRoom", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (!reviewer(s, p.get(0))) {
                    return denied(s, p.get(0));
                }
                JsonObject b = booking(s, p.get(1));
                if (b == null || !b.get("status").getAsString().equals(PENDING)) {
                    return SchoolService.error("该预约已审核");
                }
                b.addProperty("status", state(Integer.parseInt((String) p.get(2))));
                b.addProperty("reply", (String) p.get(3));
                return SchoolService.success();
            }
        });
        // logistics_funcRoom(session_key, page, size): the bookings that need logistics.
        s.add("logistics_funcRoom", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (!reviewer(s, p.get(0))) {
                    return denied(s, p.get(0));
                }
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject b : bookings(s)) {
                    if (b.get("islogistics").getAsString().equals("是")) {
                        list.add(b);
                    }
                }
                return page(list, p.get(1), p.get(2));
            }
        });
        // get_funcRoom_detail(session_key, id): one booking, for its owner or the logistics staff.
        s.add("get_funcRoom_detail", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonObject b = booking(s, p.get(1));
                if (b == null || !(b.get("idU").equals(user.get("idU")) || reviewer(s, p.get(0)))) {
                    return SchoolService.error("没有该预约");
                }
                return b.toString();
            }
        });
    }

    /** 1 arranged, 2 refused, else pending. */
    static String state(int status) {
        return status == 1 ? "已安排" : status == 2 ? "已拒绝" : PENDING;
    }

    /** A user with the logistics right (who reviews the bookings). */
    static boolean reviewer(SchoolService s, Object sessionKey) {
        JsonObject user = s.user(sessionKey);
        return user != null && user.has("rights")
                && "true".equals(user.getAsJsonObject("rights").get("islogistics").getAsString());
    }

    static String denied(SchoolService s, Object sessionKey) {
        return s.user(sessionKey) == null ? SchoolService.NOT_LOGGED_IN : SchoolService.error("没有审核权限");
    }

    /** The bookings, newest first. */
    static List<JsonObject> bookings(SchoolService s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("funcroom_bookings")) {
            list.add(0, e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject booking(SchoolService s, Object id) {
        for (JsonObject b : bookings(s)) {
            if (b.get("id").getAsString().equals(id)) {
                return b;
            }
        }
        return null;
    }

    /** Page (0-based) of the given size, as {"admin":[...]}. */
    static String page(List<JsonObject> list, Object page, Object size) {
        int n = Integer.parseInt((String) size);
        int from = Integer.parseInt((String) page) * n;
        JsonArray part = new JsonArray();
        for (int i = from; i >= 0 && i < list.size() && i < from + n; i++) {
            part.add(list.get(i));
        }
        return SchoolService.success("admin", part);
    }
}
