package com.selvabex.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in service: received notices, their content and read states, and the contacts (teachers by
 * department, students by class). A notice's "receivers" hold each receiver's read state.
 */
class NoticeOps {

    static void register(final SchoolService s) {
        // receive_notice_list(session_key): the notices the user received
        s.add("receive_notice_list", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : s.data.getAsJsonArray("notices")) {
                    JsonObject receiver = receiver(e.getAsJsonObject(), user);
                    if (receiver != null) {
                        JsonObject item = new JsonObject();
                        for (String key : new String[]{"id", "title", "sender", "date"}) {
                            item.add(key, e.getAsJsonObject().get(key));
                        }
                        item.add("status", receiver.get("status"));
                        list.add(item);
                    }
                }
                return SchoolService.success("noticelist", list);
            }
        });
        // get_notice_content(session_key, id)
        s.add("get_notice_content", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonObject notice = notice(s, p);
                if (notice == null || receiver(notice, user) == null) {
                    return SchoolService.error("通知不存在");
                }
                JsonObject reply = notice.deepCopy();
                reply.remove("receivers");
                if (notice.get("images").isJsonArray()) {
                    JsonArray images = new JsonArray();
                    for (JsonElement image : notice.getAsJsonArray("images")) {
                        images.add(s.pictureUrl("seed", image.getAsString()));
                    }
                    reply.add("images", images);
                }
                reply.addProperty("result", "true");
                return reply.toString();
            }
        });
        // read_notice(session_key, id): the user has read the notice
        s.add("read_notice", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonObject notice = notice(s, p);
                JsonObject receiver = notice == null ? null : receiver(notice, user);
                if (receiver == null) {
                    return SchoolService.error("通知不存在");
                }
                receiver.addProperty("status", "1");
                return SchoolService.success();
            }
        });
        // get_notice_readstate(session_key, id): who received the notice and who read it
        s.add("get_notice_readstate", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonObject notice = notice(s, p);
                if (notice == null) {
                    return SchoolService.error("通知不存在");
                }
                return SchoolService.success("noticestate", notice.get("receivers"));
            }
        });
        // readnotice(session_key, type): every received notice is read (notices are the only type here)
        s.add("readnotice", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                for (JsonElement e : s.data.getAsJsonArray("notices")) {
                    JsonObject receiver = receiver(e.getAsJsonObject(), user);
                    if (receiver != null) {
                        receiver.addProperty("status", "1");
                    }
                }
                return SchoolService.success();
            }
        });
        s.add("get_contacts_tea", contacts(s, "contacts_tea"));
        s.add("get_contacts_stu", contacts(s, "contacts_stu"));
    }

    /** get_contacts_tea / get_contacts_stu(session_key): the groups with their people */
    private static SchoolService.Op contacts(final SchoolService s, final String key) {
        return new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                return SchoolService.success("userinfotx", s.data.getAsJsonArray(key));
            }
        };
    }

    /** The notice whose id is the second parameter, or null. */
    private static JsonObject notice(SchoolService s, List<Object> p) {
        for (JsonElement e : s.data.getAsJsonArray("notices")) {
            if (p.size() > 1 && e.getAsJsonObject().get("id").getAsString().equals(p.get(1))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's entry among the notice's receivers, or null. */
    private static JsonObject receiver(JsonObject notice, JsonObject user) {
        for (JsonElement e : notice.getAsJsonArray("receivers")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(user.get("idU").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
