package com.selvabex.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in service: homework (seed key "homework": subjects, masters by fxid, the sent homework)
 * and the school's classes for the class chooser (seed key "grades").
 */
class WorkOps {

    static void register(final SchoolService s) {
        // getbj(""): every grade with its classes, in the classmenu shape
        s.add("getbj", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonArray classmenu = new JsonArray();
                for (JsonElement e : s.data.getAsJsonArray("grades")) {
                    JsonObject grade = e.getAsJsonObject();
                    JsonArray classinfo = new JsonArray();
                    for (JsonElement c : grade.getAsJsonArray("classlist")) {
                        JsonObject row = new JsonObject();
                        row.add("classid", c.getAsJsonObject().get("classid"));
                        row.add("classname", c.getAsJsonObject().get("classname"));
                        row.add("classsitemenu", new JsonArray());
                        classinfo.add(row);
                    }
                    JsonObject row = new JsonObject();
                    row.add("gradeid", grade.get("gradeid"));
                    row.add("gradename", grade.get("gradename"));
                    row.add("classinfo", classinfo);
                    classmenu.add(row);
                }
                return SchoolService.success("classmenu", classmenu);
            }
        });
        // get_homework_subject(session_key)
        s.add("get_homework_subject", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                return SchoolService.success("subject", homework(s).get("subjects"));
            }
        });
        // get_master_info(session_key, fxid): the class a master is in charge of, none for others
        s.add("get_master_info", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonElement master = homework(s).getAsJsonObject("masters").get((String) p.get(1));
                return master == null ? SchoolService.success() : SchoolService.success("master", master);
            }
        });
        // send_homework(session_key, name, class ids, title, content, date, zip Base64, entry
        // names, "", isvoice)
        s.add("send_homework", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) throws Exception {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                if (!"tea".equals(user.get("usertype").getAsString())) {
                    return SchoolService.error("没有布置作业的权限");
                }
                String classIds = (String) p.get(2);
                if (classIds.isEmpty() || ((String) p.get(3)).isEmpty()) {
                    return SchoolService.error("请选择班级和科目");
                }
                JsonArray classids = new JsonArray();
                StringBuilder classname = new StringBuilder();
                for (String id : classIds.split(",")) {
                    String name = className(s, id);
                    if (name == null) {
                        return SchoolService.error("没有这个班级");
                    }
                    classids.add(id);
                    classname.append(classname.length() > 0 ? "," : "").append(name);
                }
                JsonArray pictures = pictures((String) p.get(6));
                String titles = (String) p.get(7);
                List<String> names = titles.isEmpty() ? Arrays.<String>asList() : Arrays.asList(titles.split(","));
                for (int i = 0; i < pictures.size() || i < names.size(); i++) {
                    if (i >= pictures.size() || i >= names.size() || !names.get(i)
                            .equals(pictures.get(i).getAsJsonObject().get("name").getAsString())) {
                        return SchoolService.error("图片与图片名不符");
                    }
                }
                JsonArray list = homework(s).getAsJsonArray("list");
                JsonObject work = new JsonObject();
                work.addProperty("id", String.valueOf(list.size() + 1));
                work.add("idU", user.get("idU"));
                work.addProperty("name", (String) p.get(1));
                work.add("classids", classids);
                work.addProperty("classname", classname.toString());
                work.addProperty("title", (String) p.get(3));
                work.addProperty("content", (String) p.get(4));
                work.addProperty("date", (String) p.get(5));
                work.add("pictures", pictures);
                list.add(work);
                return SchoolService.success("id", work.get("id"));
            }
        });
        // homework_stu_info(session_key, date): the homework of the student's class that day
        s.add("homework_stu_info", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonArray rows = new JsonArray();
                for (JsonElement e : homework(s).getAsJsonArray("list")) {
                    JsonObject work = e.getAsJsonObject();
                    if (work.get("date").getAsString().equals(p.get(1)) && user.has("classid")
                            && work.getAsJsonArray("classids").contains(user.get("classid"))) {
                        rows.add(row(work));
                    }
                }
                return SchoolService.success("homework", rows);
            }
        });
        // homework_tea_info(session_key, issueId, date): the homework the teacher sent that day
        s.add("homework_tea_info", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonArray rows = new JsonArray();
                for (JsonElement e : homework(s).getAsJsonArray("list")) {
                    JsonObject work = e.getAsJsonObject();
                    if (work.get("date").getAsString().equals(p.get(2)) && work.get("idU").equals(user.get("idU"))) {
                        rows.add(row(work));
                    }
                }
                return SchoolService.success("homework", rows);
            }
        });
    }

    private static JsonObject homework(SchoolService s) {
        return s.data.getAsJsonObject("homework");
    }

    private static String className(SchoolService s, String classid) {
        for (JsonElement g : s.data.getAsJsonArray("grades")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("classlist")) {
                if (c.getAsJsonObject().get("classid").getAsString().equals(classid)) {
                    return c.getAsJsonObject().get("classname").getAsString();
                }
            }
        }
        return null;
    }

    /** The entries of the Base64 zip, each {name, size}; none for "". */
    private static JsonArray pictures(String zipBase64) throws Exception {
        JsonArray pictures = new JsonArray();
        for (Map.Entry<String, byte[]> entry : SchoolService.unzip(zipBase64).entrySet()) {
            JsonObject picture = new JsonObject();
            picture.addProperty("name", entry.getKey());
            picture.addProperty("size", entry.getValue().length);
            pictures.add(picture);
        }
        return pictures;
    }

    private static JsonObject row(JsonObject work) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "title", "content", "name", "date", "classname"}) {
            row.add(key, work.get(key));
        }
        return row;
    }
}
