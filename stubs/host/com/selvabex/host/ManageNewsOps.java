package com.selvabex.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in service: the news columns a teacher manages (a column's "admins" in newsmenu, a class's
 * "teachers" and "classsitemenu" in grades), uploading news with pictures into news, releasing
 * (status "1"; none given is released), forbidding ("0": not listed to readers) and deleting news,
 * and reviewing the comments on them. The pictures are served as picture "news", id NEWSID_INDEX.
 */
class ManageNewsOps {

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
                for (JsonElement e : s.data.getAsJsonArray("grades")) {
                    JsonObject grade = e.getAsJsonObject();
                    JsonArray classes = new JsonArray();
                    for (JsonElement c : grade.getAsJsonArray("classlist")) {
                        if (isIn(c.getAsJsonObject().getAsJsonArray("teachers"), user)) {
                            JsonObject clazz = new JsonObject();
                            for (String key : new String[]{"classid", "classname", "classsitemenu"}) {
                                clazz.add(key, c.getAsJsonObject().get(key));
                            }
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
                JsonArray list = s.data.getAsJsonArray("news");
                int id = 0;
                for (JsonElement e : list) {
                    id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
                }
                String content = (String) p.get(2);
                JsonObject news = new JsonObject();
                news.addProperty("id", String.valueOf(id + 1));
                news.addProperty("programa_id", column);
                news.addProperty("head", (String) p.get(3));
                news.addProperty("point", content.length() > 30 ? content.substring(0, 30) : content);
                news.addProperty("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                news.addProperty("content", content);
                news.addProperty("user", (String) p.get(5));
                news.addProperty("status", "0");
                String zipTitle = (String) p.get(4);
                JsonObject title = zipTitle.isEmpty() ? new JsonObject() : s.gson.fromJson(zipTitle, JsonObject.class);
                news.addProperty("classid", title.has("classid") ? title.get("classid").getAsString() : "");
                news.add("images", images(title, (String) p.get(6)));
                JsonArray stored = new JsonArray();
                stored.add(news);
                stored.addAll(list);
                s.data.add("news", stored);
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
                String column = (String) p.get(1);
                if (!manages(s, user, column)) {
                    return SchoolService.error("没有此栏目的权限");
                }
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : s.data.getAsJsonArray("news")) {
                    JsonObject news = e.getAsJsonObject();
                    if (news.get("programa_id").getAsString().equals(column)
                            && news.get("head").getAsString().contains((String) p.get(4))) {
                        found.add(news);
                    }
                }
                JsonArray page = new JsonArray();
                for (JsonObject news : page(found, p.get(2), p.get(3))) {
                    JsonObject item = new JsonObject();
                    item.add("id", news.get("id"));
                    item.add("date", news.get("time"));
                    item.addProperty("status", status(news));
                    item.add("title", news.get("head"));
                    item.addProperty("url", s.pageUrl("news", news.get("id").getAsString()));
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
                JsonObject news = NewsOps.news(s, (String) p.get(1));
                if (news == null || !manages(s, user, news.get("programa_id").getAsString())) {
                    return "false";
                }
                if ("2".equals(p.get(2))) {
                    s.data.getAsJsonArray("news").remove(news);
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
                for (JsonElement e : s.data.getAsJsonArray("comments")) {
                    JsonObject news = NewsOps.news(s, e.getAsJsonObject().get("newsid").getAsString());
                    if (news != null && manages(s, user, news.get("programa_id").getAsString())) {
                        found.add(e.getAsJsonObject());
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
                for (JsonElement e : s.data.getAsJsonArray("comments")) {
                    if (user.get("idU").equals(e.getAsJsonObject().get("userid"))
                            && NewsOps.news(s, e.getAsJsonObject().get("newsid").getAsString()) != null) {
                        found.add(e.getAsJsonObject());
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
                JsonArray comments = s.data.getAsJsonArray("comments");
                JsonObject comment = find(comments, (String) p.get(1));
                JsonObject news = comment == null ? null : NewsOps.news(s, comment.get("newsid").getAsString());
                if (news == null || !manages(s, user, news.get("programa_id").getAsString())) {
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
        s.addPicture("news", new SchoolService.Picture() {
            @Override
            public byte[] bytes(String id) {
                String[] parts = id.split("_");
                JsonObject news = NewsOps.news(s, parts[0]);
                if (news == null || parts.length < 2 || Integer.parseInt(parts[1]) >= pictureCount(news)) {
                    return null;
                }
                JsonObject image = news.getAsJsonArray("images").get(Integer.parseInt(parts[1])).getAsJsonObject();
                return Base64.getDecoder().decode(image.get("data").getAsString());
            }
        });
    }

    /** A news item's status: "1" released (also when none is given), "0" forbidden. */
    static String status(JsonObject news) {
        return news.has("status") ? news.get("status").getAsString() : "1";
    }

    static int pictureCount(JsonObject news) {
        return news.has("images") ? news.getAsJsonArray("images").size() : 0;
    }

    /** The HTML of a news item's pictures, each with its description. */
    static String pictures(SchoolService s, JsonObject news) {
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < pictureCount(news); i++) {
            JsonObject image = news.getAsJsonArray("images").get(i).getAsJsonObject();
            html.append("<p><img src=\"").append(s.pictureUrl("news", news.get("id").getAsString() + "_" + i))
                    .append("\"><br>").append(NewsOps.html(image.get("description").getAsString())).append("</p>");
        }
        return html.toString();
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
        for (JsonElement grade : s.data.getAsJsonArray("grades")) {
            for (JsonElement c : grade.getAsJsonObject().getAsJsonArray("classlist")) {
                if (isIn(c.getAsJsonObject().getAsJsonArray("teachers"), user)) {
                    for (JsonElement menu : array(c.getAsJsonObject(), "classsitemenu")) {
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

    private static String comments(SchoolService s, List<JsonObject> comments) {
        JsonArray list = new JsonArray();
        for (JsonObject comment : comments) {
            JsonObject news = NewsOps.news(s, comment.get("newsid").getAsString());
            JsonObject item = new JsonObject();
            item.add("id", comment.get("id"));
            item.add("title", news.get("head"));
            item.addProperty("status", status(comment));
            item.add("date", comment.get("date"));
            item.add("comment_content", comment.get("content"));
            item.addProperty("url", s.pageUrl("news", news.get("id").getAsString()));
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("comment", list);
        return reply.toString();
    }

    /** The pictures of the zip, each with its description from the zip title. */
    private static JsonArray images(JsonObject title, String zipBase64) throws Exception {
        JsonArray images = new JsonArray();
        for (Map.Entry<String, byte[]> entry : SchoolService.unzip(zipBase64).entrySet()) {
            JsonObject image = new JsonObject();
            image.addProperty("name", entry.getKey());
            image.addProperty("description", "");
            for (JsonElement e : array(title, "images")) {
                if (e.getAsJsonObject().get("name").getAsString().equals(entry.getKey())) {
                    image.add("description", e.getAsJsonObject().get("description"));
                }
            }
            image.addProperty("data", Base64.getEncoder().encodeToString(entry.getValue()));
            images.add(image);
        }
        return images;
    }
}
