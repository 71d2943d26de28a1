package com.selvabex.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in service: patrols. Time slots, the classes ("tea") and offices ("room") with their
 * teachers, and the patrols made (one per type, date, slot and class, with a mark per teacher and
 * the uploaded pictures, kept by name and served by this service from the bytes sent; the seed's
 * from its plain files).
 */
class PatrolOps {
    private static final List<String> STATES = Arrays.asList("正常", "优异", "异常");

    static void register(final SchoolService s) {
        // name → the bytes of a picture uploaded with a patrol
        final Map<String, byte[]> uploaded = new HashMap<>();
        s.addPicture("patrol", new SchoolService.Picture() {
            @Override
            public byte[] bytes(String id) throws Exception {
                return uploaded.containsKey(id) ? uploaded.get(id) : SchoolService.seedPicture(id);
            }
        });
        // patrol_get_time(session_key, date)
        s.add("patrol_get_time", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                return SchoolService.success("list", s.data.getAsJsonArray("patrol_times"));
            }
        });
        // patrol_get_class(session_key, date, timeid, type): the grades (or buildings) with the
        // state of each class on that date and slot.
        s.add("patrol_get_class", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                String type = (String) p.get(3);
                JsonArray grades = new JsonArray();
                for (JsonElement g : places(s, type)) {
                    JsonObject grade = g.getAsJsonObject().deepCopy();
                    JsonArray classes = new JsonArray();
                    for (JsonElement c : grade.getAsJsonArray("classlist")) {
                        JsonObject place = c.getAsJsonObject();
                        JsonObject patrol = find(s, type, (String) p.get(1), (String) p.get(2), place.get("classid").getAsString());
                        JsonObject row = new JsonObject();
                        for (String key : new String[]{"classid", "classname", "type"}) {
                            row.add(key, place.get(key));
                        }
                        row.addProperty("patrol_state", patrol == null ? "未巡查" : "已巡查");
                        row.addProperty("patrol_id", patrol == null ? "" : patrol.get("id").getAsString());
                        row.add("patrol_image", patrol == null ? new JsonArray() : urls(s, patrol));
                        row.add("teacherlist", teachers(s, place, patrol));
                        classes.add(row);
                    }
                    grade.add("classlist", classes);
                    grades.add(grade);
                }
                return SchoolService.success("gradelist", grades);
            }
        });
        // patrol_record_detail(session_key, date, timeid, classid, officetype, type)
        s.add("patrol_record_detail", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                String type = (String) p.get(5);
                JsonObject patrol = find(s, type, (String) p.get(1), (String) p.get(2), (String) p.get(3));
                if (patrol == null) {
                    return SchoolService.error("暂无巡查记录");
                }
                JsonArray record = teachers(s, place(s, type, (String) p.get(3)), patrol);
                for (JsonElement r : record) {
                    r.getAsJsonObject().add("patrol_user", patrol.get("patrol_user"));
                }
                return SchoolService.success("images", urls(s, patrol), "record", record);
            }
        });
        // patrol_set_state(session_key, date, timeid, classid, officetype, type, teacher ids,
        // contents, states[, picture names, pictures zipped in Base64])
        s.add("patrol_set_state", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) throws Exception {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                String type = (String) p.get(5);
                String classid = (String) p.get(3);
                JsonObject place = place(s, type, classid);
                List<String> ids = list(p.get(6));
                List<String> contents = list(p.get(7));
                List<String> states = list(p.get(8));
                if (place == null) {
                    return SchoolService.error("没有这个巡查地点");
                }
                if (ids.isEmpty() || ids.size() != contents.size() || ids.size() != states.size()) {
                    return SchoolService.error("请选择巡查的教师");
                }
                for (int i = 0; i < ids.size(); i++) {
                    if (!STATES.contains(states.get(i))) {
                        return SchoolService.error("巡查状态不对");
                    }
                    if (!place.getAsJsonArray("teachers").contains(new JsonPrimitive(ids.get(i)))) {
                        return SchoolService.error("教师不在此巡查地点");
                    }
                }
                List<String> names = p.size() > 10 ? pictures(uploaded, (String) p.get(9), (String) p.get(10)) : new ArrayList<String>();
                JsonObject patrol = find(s, type, (String) p.get(1), (String) p.get(2), classid);
                if (patrol == null) {
                    JsonArray patrols = s.data.getAsJsonArray("patrols");
                    patrol = new JsonObject();
                    patrol.addProperty("id", String.valueOf(patrols.size() + 1));
                    patrol.addProperty("type", type);
                    patrol.addProperty("date", (String) p.get(1));
                    patrol.addProperty("timeid", (String) p.get(2));
                    patrol.addProperty("classid", classid);
                    patrol.add("images", new JsonArray());
                    patrol.add("marks", new JsonObject());
                    patrols.add(patrol);
                }
                patrol.add("patrol_user", user.get("name"));
                patrol.addProperty("adddate", p.get(1) + " " + new SimpleDateFormat("HH:mm").format(new Date()));
                for (String name : names) {
                    patrol.getAsJsonArray("images").add(name);
                }
                for (int i = 0; i < ids.size(); i++) {
                    JsonObject mark = new JsonObject();
                    mark.addProperty("state", states.get(i));
                    mark.addProperty("content", contents.get(i));
                    patrol.getAsJsonObject("marks").add(ids.get(i), mark);
                }
                return SchoolService.success();
            }
        });
        // patrol_remove_image(session_key, patrol id, picture URL)
        s.add("patrol_remove_image", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                for (JsonElement e : s.data.getAsJsonArray("patrols")) {
                    JsonObject patrol = e.getAsJsonObject();
                    String url = (String) p.get(2);
                    JsonElement name = new JsonPrimitive(url.substring(url.lastIndexOf("id=") + 3));
                    if (patrol.get("id").getAsString().equals(p.get(1)) && patrol.getAsJsonArray("images").remove(name)) {
                        return SchoolService.success();
                    }
                }
                return SchoolService.error("图片不存在");
            }
        });
        // patrol_record_list(session_key, date, state, timeid, type, page, size): one row per
        // teacher marked with that state on that date, a page of size rows.
        s.add("patrol_record_list", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonArray rows = new JsonArray();
                for (JsonElement e : s.data.getAsJsonArray("patrols")) {
                    JsonObject patrol = e.getAsJsonObject();
                    if (!patrol.get("date").getAsString().equals(p.get(1))) {
                        continue;
                    }
                    String type = patrol.get("type").getAsString();
                    JsonObject place = place(s, type, patrol.get("classid").getAsString());
                    for (String id : patrol.getAsJsonObject("marks").keySet()) {
                        JsonObject mark = patrol.getAsJsonObject("marks").getAsJsonObject(id);
                        if (!mark.get("state").getAsString().equals(p.get(2))) {
                            continue;
                        }
                        JsonObject row = mark.deepCopy();
                        row.addProperty("patrol_type", type);
                        row.add("officename", place.get("classname"));
                        row.add("teacherid", new JsonPrimitive(id));
                        row.add("teachername", s.data.getAsJsonObject("patrol_teachers").get(id));
                        row.add("adddate", patrol.get("adddate"));
                        row.add("patrol_user", patrol.get("patrol_user"));
                        row.add("image", urls(s, patrol));
                        rows.add(row);
                    }
                }
                int size = Integer.parseInt((String) p.get(6));
                int from = Integer.parseInt((String) p.get(5)) * size;
                JsonArray page = new JsonArray();
                for (int i = from; i < rows.size() && i < from + size; i++) {
                    page.add(rows.get(i));
                }
                return SchoolService.success("recordlist", page);
            }
        });
    }

    private static JsonArray places(SchoolService s, String type) {
        return s.data.getAsJsonArray("room".equals(type) ? "patrol_rooms" : "patrol_grades");
    }

    private static JsonObject place(SchoolService s, String type, String classid) {
        for (JsonElement g : places(s, type)) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("classlist")) {
                if (c.getAsJsonObject().get("classid").getAsString().equals(classid)) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject find(SchoolService s, String type, String date, String timeid, String classid) {
        for (JsonElement e : s.data.getAsJsonArray("patrols")) {
            JsonObject patrol = e.getAsJsonObject();
            if (patrol.get("type").getAsString().equals(type) && patrol.get("date").getAsString().equals(date)
                    && patrol.get("timeid").getAsString().equals(timeid)
                    && patrol.get("classid").getAsString().equals(classid)) {
                return patrol;
            }
        }
        return null;
    }

    /** The teachers of a place with their marks in the patrol (未巡查 when unmarked). */
    private static JsonArray teachers(SchoolService s, JsonObject place, JsonObject patrol) {
        JsonArray list = new JsonArray();
        for (JsonElement id : place.getAsJsonArray("teachers")) {
            JsonObject mark = patrol == null ? null : patrol.getAsJsonObject("marks").getAsJsonObject(id.getAsString());
            JsonObject teacher = new JsonObject();
            teacher.add("teacherid", id);
            teacher.add("teachername", s.data.getAsJsonObject("patrol_teachers").get(id.getAsString()));
            teacher.addProperty("state", mark == null ? "未巡查" : mark.get("state").getAsString());
            teacher.addProperty("content", mark == null ? "" : mark.get("content").getAsString());
            list.add(teacher);
        }
        return list;
    }

    private static JsonArray urls(SchoolService s, JsonObject patrol) {
        JsonArray urls = new JsonArray();
        for (JsonElement name : patrol.getAsJsonArray("images")) {
            urls.add(s.pictureUrl("patrol", name.getAsString()));
        }
        return urls;
    }

    /** A string array: a list, or the text of one (string elements). */
    @SuppressWarnings("unchecked")
    private static List<String> list(Object param) {
        if (param instanceof List) {
            return (List<String>) param;
        }
        List<String> list = new ArrayList<>();
        Matcher m = Pattern.compile("<string>(.*?)</string>").matcher((String) param);
        while (m.find()) {
            list.add(m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                    .replace("&#39;", "'").replace("&amp;", "&"));
        }
        return list;
    }

    /** The names of the zipped pictures, kept in uploaded; each named one must be in the zip. */
    private static List<String> pictures(Map<String, byte[]> uploaded, String names, String zip) throws Exception {
        List<String> wanted = new ArrayList<>();
        if (!names.isEmpty()) {
            wanted.addAll(Arrays.asList(names.split(",")));
        }
        Map<String, byte[]> found = SchoolService.unzip(zip);
        if (!new ArrayList<>(found.keySet()).equals(wanted)) {
            throw new IllegalArgumentException("pictures " + wanted + " but zip holds " + found.keySet());
        }
        uploaded.putAll(found);
        return wanted;
    }
}
