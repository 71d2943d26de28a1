package com.selvabex.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in service: log in and out, terms, rights and the phone number.
 */
class BaseOps {

    static void register(final SchoolService s) {
        // login(username, password, jpushkey)
        s.add("login", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                for (JsonElement e : s.data.getAsJsonArray("users")) {
                    JsonObject user = e.getAsJsonObject();
                    if (user.get("account").getAsString().equals(p.get(0))
                            && user.get("password").getAsString().equals(p.get(1))) {
                        user.addProperty("jpushkey", p.size() > 2 ? (String) p.get(2) : "");
                        JsonObject reply = new JsonObject();
                        reply.addProperty("result", "true");
                        reply.addProperty("session_key", s.login(user));
                        for (String key : new String[]{"idU", "usertype", "name", "headPic", "fxid"}) {
                            reply.add(key, user.get(key));
                        }
                        return reply.toString();
                    }
                }
                return SchoolService.error("账号或密码错误");
            }
        });
        // logout(session_key, client type, jpushkey)
        s.add("logout", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                s.logout((String) p.get(0));
                return "true";
            }
        });
        s.add("getCurrentTermnew", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                for (JsonElement term : s.data.getAsJsonArray("terms")) {
                    if (term.getAsJsonObject().get("current").getAsBoolean()) {
                        return SchoolService.success("term", term);
                    }
                }
                return SchoolService.error("没有当前学期");
            }
        });
        s.add("gettermlistnew", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                return SchoolService.success("termlist", s.data.getAsJsonArray("terms"));
            }
        });
        // The rights of a teacher; a user without any gets an empty answer.
        s.add("get_user_right", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                return user.has("rights") ? user.get("rights").toString() : "";
            }
        });
        s.add("get_Mobile", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonObject reply = new JsonObject();
                reply.add("mobile", user.get("mobile"));
                return reply.toString();
            }
        });
    }
}
