package com.selvabex.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in service: the news columns a teacher manages (newsmenu, classnewsmenu: a column's
 * "admins" and a class's "teachers" are user ids), uploading news with pictures, releasing,
 * forbidding and deleting news (adminnews), and the comments on them (newscomments). Each news
 * item is served as a page at news/ID.html, its pictures at news/ID/NAME.
 */
class NewsOps {

    static void register(final SchoolService s) {
        s.add("getadminmenu", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonArray menu = new JsonArray();
                for (JsonElement e : s.data.getAsJsonArray("newsmenu")) {
                    JsonObject column = e.getAsJsonObject();
                    if (isIn(column.getAsJsonArray("admins"), user)) {
                        JsonObject item = columnJson(column);
                        JsonArray children = new JsonArray();
                        for (JsonElement child : array(column, "children")) {
                            children.add(columnJson(child.getAsJsonObject()));
                        }
                        item.add("Websitemenu2", children);
                        menu.add(item);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.add("websitemenu", menu);
                return reply.toString();
            }
        });
        s.add("getadminclassmenu", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonArray grades = new JsonArray();
                for (JsonElement e : s.data.getAsJsonArray("classnewsmenu")) {
                    JsonObject grade = e.getAsJsonObject();
                    JsonArray classes = new JsonArray();
                    for (JsonElement c : grade.getAsJsonArray("classinfo")) {
                        if (isIn(c.getAsJsonObject().getAsJsonArray("teachers"), user)) {
                            JsonObject clazz = c.getAsJsonObject().deepCopy();
                            clazz.remove("teachers");
                            classes.add(clazz);
                        }
                    }
                    if (classes.size() > 0) {
                        JsonObject item = new JsonObject();
                        item.add("gradeid", grade.get("gradeid"));
                        item.add("gradename", grade.get("gradename"));
                        item.add("classinfo", classes);
                        grades.add(item);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.add("classmenu", grades);
                return reply.toString();
            }
        });
        // add_news(column, session_key, content, title, zip title, username, zip Base64)
        s.add("add_news", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) throws Exception {
                JsonObject user = s.user(p.get(1));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                String column = (String) p.get(0);
                if (!manages(s, user, column)) {
                    return SchoolService.error("没有此栏目的权限");
                }
                JsonArray list = s.data.getAsJsonArray("adminnews");
                int id = 0;
                for (JsonElement e : list) {
                    id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
                }
                JsonObject news = new JsonObject();
                news.addProperty("id", String.valueOf(id + 1));
                news.addProperty("column", column);
                news.addProperty("title", (String) p.get(3));
                news.addProperty("content", (String) p.get(2));
                news.addProperty("user", (String) p.get(5));
                news.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                news.addProperty("status", "0");
                String zipTitle = (String) p.get(4);
                JsonObject title = zipTitle.isEmpty() ? new JsonObject() : s.gson.fromJson(zipTitle, JsonObject.class);
                news.addProperty("classid", title.has("classid") ? title.get("classid").getAsString() : "");
                news.add("images", images(title, (String) p.get(6)));
                list.add(news);
                return SchoolService.success();
            }
        });
        SchoolService.Op newsList = new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                String column = ((String) p.get(1)).replace("*", "");
                if (!manages(s, user, column)) {
                    return SchoolService.error("没有此栏目的权限");
                }
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : s.data.getAsJsonArray("adminnews")) {
                    JsonObject news = e.getAsJsonObject();
                    if (news.get("column").getAsString().equals(column)
                            && news.get("title").getAsString().contains((String) p.get(4))) {
                        found.add(0, news);
                    }
                }
                JsonArray page = new JsonArray();
                for (JsonObject news : page(found, p.get(2), p.get(3))) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"id", "date", "status", "title"}) {
                        item.add(key, news.get(key));
                    }
                    item.addProperty("url", url(s, news));
                    page.add(item);
                }
                JsonObject reply = new JsonObject();
                reply.add("Newsdata", page);
                return reply.toString();
            }
        };
        // getAdmNews / getclassNews(session_key, column, page, size, search)
        s.add("getAdmNews", newsList);
        s.add("getclassNews", newsList);
        // installNewsStatu(session_key, news id, "1" release / "0" forbid / "2" delete)
        s.add("installNewsStatu", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonObject news = find(s.data.getAsJsonArray("adminnews"), (String) p.get(1));
                if (news == null || !manages(s, user, news.get("column").getAsString())) {
                    return "false";
                }
                if ("2".equals(p.get(2))) {
                    s.data.getAsJsonArray("adminnews").remove(news);
                } else {
                    news.addProperty("status", (String) p.get(2));
                }
                return "true";
            }
        });
        // getAdmComment(session_key, page, size): the comments on news of the user's columns
        s.add("getAdmComment", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : s.data.getAsJsonArray("newscomments")) {
                    JsonObject news = find(s.data.getAsJsonArray("adminnews"), e.getAsJsonObject().get("newsid").getAsString());
                    if (news != null && manages(s, user, news.get("column").getAsString())) {
                        found.add(0, e.getAsJsonObject());
                    }
                }
                return comments(s, page(found, p.get(1), p.get(2)));
            }
        });
        // getMyComment(session_key, page, size): the user's own comments
        s.add("getMyComment", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : s.data.getAsJsonArray("newscomments")) {
                    if (e.getAsJsonObject().get("userid").equals(user.get("idU"))) {
                        found.add(0, e.getAsJsonObject());
                    }
                }
                return comments(s, page(found, p.get(1), p.get(2)));
            }
        });
        // installCommentStatus(session_key, comment id, "1" publish / "0" ban / "2" delete)
        s.add("installCommentStatus", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonArray comments = s.data.getAsJsonArray("newscomments");
                JsonObject comment = find(comments, (String) p.get(1));
                JsonObject news = comment == null ? null
                        : find(s.data.getAsJsonArray("adminnews"), comment.get("newsid").getAsString());
                if (news == null || !manages(s, user, news.get("column").getAsString())) {
                    return "false";
                }
                if ("2".equals(p.get(2))) {
                    comments.remove(comment);
                } else {
                    comment.addProperty("status", (String) p.get(2));
                }
                return "true";
            }
        });
        s.page("news/", new SchoolService.Page() {
            @Override
            public byte[] get(String path) {
                String[] parts = path.substring("news/".length()).split("/", 2);
                JsonObject news = find(s.data.getAsJsonArray("adminnews"), parts[0].replace(".html", ""));
                if (news == null) {
                    return null;
                }
                if (parts.length == 1) {
                    StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                            .append(news.get("title").getAsString()).append("</title></head><body><h1>")
                            .append(news.get("title").getAsString()).append("</h1><p>")
                            .append(news.get("content").getAsString()).append("</p>");
                    for (JsonElement image : news.getAsJsonArray("images")) {
                        html.append("<p><img src=\"").append(news.get("id").getAsString()).append('/')
                                .append(image.getAsJsonObject().get("name").getAsString()).append("\"><br>")
                                .append(image.getAsJsonObject().get("description").getAsString()).append("</p>");
                    }
                    return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
                }
                for (JsonElement image : news.getAsJsonArray("images")) {
                    if (image.getAsJsonObject().get("name").getAsString().equals(parts[1])) {
                        return Base64.getDecoder().decode(image.getAsJsonObject().get("data").getAsString());
                    }
                }
                return null;
            }
        });
    }

    private static JsonObject columnJson(JsonObject column) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"programa_id", "programa_name", "islast"}) {
            item.add(key, column.get(key));
        }
        return item;
    }

    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static boolean isIn(JsonArray ids, JsonObject user) {
        return ids != null && ids.contains(user.get("idU"));
    }

    /** Whether the user manages the column: a school column (or a sub-column) or a class column. */
    private static boolean manages(SchoolService s, JsonObject user, String column) {
        for (JsonElement e : s.data.getAsJsonArray("newsmenu")) {
            JsonObject item = e.getAsJsonObject();
            if (isIn(item.getAsJsonArray("admins"), user)) {
                if (item.get("programa_id").getAsString().equals(column)) {
                    return true;
                }
                for (JsonElement child : array(item, "children")) {
                    if (child.getAsJsonObject().get("programa_id").getAsString().equals(column)) {
                        return true;
                    }
                }
            }
        }
        for (JsonElement grade : s.data.getAsJsonArray("classnewsmenu")) {
            for (JsonElement c : grade.getAsJsonObject().getAsJsonArray("classinfo")) {
                if (isIn(c.getAsJsonObject().getAsJsonArray("teachers"), user)) {
                    for (JsonElement menu : c.getAsJsonObject().getAsJsonArray("classsitemenu")) {
                        if (menu.getAsJsonObject().get("menuid").getAsString().equals(column)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Page number page (from 0) of size items. */
    private static List<JsonObject> page(List<JsonObject> all, Object page, Object size) {
        int n = Integer.parseInt((String) size);
        int from = Math.min(all.size(), Integer.parseInt((String) page) * n);
        return all.subList(from, Math.min(all.size(), from + n));
    }

    private static String url(SchoolService s, JsonObject news) {
        return s.base() + "news/" + news.get("id").getAsString() + ".html";
    }

    private static String comments(SchoolService s, List<JsonObject> comments) {
        JsonArray list = new JsonArray();
        for (JsonObject comment : comments) {
            JsonObject news = find(s.data.getAsJsonArray("adminnews"), comment.get("newsid").getAsString());
            JsonObject item = new JsonObject();
            item.add("id", comment.get("id"));
            item.add("title", news.get("title"));
            item.add("status", comment.get("status"));
            item.add("date", comment.get("date"));
            item.add("comment_content", comment.get("comment_content"));
            item.addProperty("url", url(s, news));
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("comment", list);
        return reply.toString();
    }

    /** The pictures of the zip, each with its description from the zip title. */
    private static JsonArray images(JsonObject title, String zipBase64) throws Exception {
        JsonArray images = new JsonArray();
        if (zipBase64.isEmpty()) {
            return images;
        }
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(zipBase64)))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = zip.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                JsonObject image = new JsonObject();
                image.addProperty("name", entry.getName());
                image.addProperty("description", "");
                for (JsonElement e : array(title, "images")) {
                    if (e.getAsJsonObject().get("name").getAsString().equals(entry.getName())) {
                        image.add("description", e.getAsJsonObject().get("description"));
                    }
                }
                image.addProperty("data", Base64.getEncoder().encodeToString(bytes.toByteArray()));
                images.add(image);
            }
        }
        return images;
    }
}
