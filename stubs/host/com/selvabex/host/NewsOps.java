package com.selvabex.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Stand-in service: news columns, news lists and pages, scroll pictures and comments.
 */
class NewsOps {

    static void register(final SchoolService s) {
        // getmenu(group): the columns whose id starts with the group's code
        s.add("getmenu", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonArray menu = new JsonArray();
                for (JsonElement e : s.data.getAsJsonArray("newsmenu")) {
                    if (e.getAsJsonObject().get("programa_id").getAsString().startsWith((String) p.get(0))) {
                        menu.add(e);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.add("websitemenu", menu);
                return reply.toString();
            }
        });
        // getnewslist(programa_id, page from 0, size, search): one page of the column's news whose
        // title holds the search text
        s.add("getnewslist", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                int page = Integer.parseInt((String) p.get(1));
                int size = Integer.parseInt((String) p.get(2));
                JsonArray found = new JsonArray();
                for (JsonElement e : s.data.getAsJsonArray("news")) {
                    JsonObject news = e.getAsJsonObject();
                    if (news.get("programa_id").getAsString().equals(p.get(0))
                            && news.get("head").getAsString().contains((String) p.get(3))
                            && !ManageNewsOps.status(news).equals("0")) {
                        found.add(news);
                    }
                }
                JsonArray list = new JsonArray();
                for (int i = Math.max(page, 0) * size; i < Math.min((page + 1) * size, found.size()); i++) {
                    JsonObject news = found.get(i).getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("newslist_image", ManageNewsOps.pictureCount(news) == 0 ? ""
                            : s.pictureUrl("news", news.get("id").getAsString() + "_0"));
                    item.addProperty("newslist_head", news.get("head").getAsString());
                    item.addProperty("newslist_point", news.get("point").getAsString());
                    item.addProperty("newslist_time", news.get("time").getAsString());
                    item.addProperty("news_info_detailed", s.pageUrl("news", news.get("id").getAsString()));
                    list.add(item);
                }
                JsonObject reply = new JsonObject();
                reply.add("news", list);
                return reply.toString();
            }
        });
        // The page of a news item.
        s.addPage("news", new SchoolService.Page() {
            @Override
            public String html(String id) {
                JsonObject news = news(s, id);
                if (news == null) {
                    return null;
                }
                String head = NewsOps.html(news.get("head").getAsString());
                return "<html><head><meta charset=\"utf-8\"><title>" + head + "</title></head><body><h2>" + head
                        + "</h2><p>" + news.get("time").getAsString() + "</p><p>"
                        + NewsOps.html(news.get("content").getAsString()) + "</p>" + ManageNewsOps.pictures(s, news) + "</body></html>";
            }
        });
        // getscroll_picture(programa_id)
        s.add("getscroll_picture", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonArray pictures = new JsonArray();
                for (JsonElement e : s.data.getAsJsonArray("scroll_picture")) {
                    JsonObject picture = e.getAsJsonObject();
                    if (picture.get("programa_id").getAsString().equals(p.get(0))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("imgurl", s.pictureUrl("seed", picture.get("picture").getAsString()));
                        item.addProperty("tit", picture.get("tit").getAsString());
                        pictures.add(item);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.add("scroll_image", pictures);
                return reply.toString();
            }
        });
        // getnewsrep(newsId, page from 0, size): one page of the item's comments, newest first
        s.add("getnewsrep", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                int page = Integer.parseInt((String) p.get(1));
                int size = Integer.parseInt((String) p.get(2));
                JsonArray found = new JsonArray();
                for (JsonElement e : s.data.getAsJsonArray("comments")) {
                    if (e.getAsJsonObject().get("newsid").getAsString().equals(p.get(0))) {
                        found.add(e);
                    }
                }
                JsonArray list = new JsonArray();
                for (int i = Math.max(page, 0) * size; i < Math.min((page + 1) * size, found.size()); i++) {
                    JsonObject comment = found.get(i).getAsJsonObject();
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"content", "date", "id", "ip", "name"}) {
                        item.add(key, comment.get(key));
                    }
                    list.add(item);
                }
                JsonObject reply = new JsonObject();
                reply.add("repinfo", list);
                return reply.toString();
            }
        });
        // sendrep(newsId, content, userid, userType, userName): stores the comment
        s.add("sendrep", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (news(s, (String) p.get(0)) == null) {
                    return SchoolService.error("新闻不存在");
                }
                if (((String) p.get(1)).trim().isEmpty()) {
                    return SchoolService.error("评论内容不能为空");
                }
                JsonArray comments = s.data.getAsJsonArray("comments");
                int id = 0;
                for (JsonElement e : comments) {
                    id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("newsid", (String) p.get(0));
                comment.addProperty("id", String.valueOf(id + 1));
                comment.addProperty("content", (String) p.get(1));
                comment.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                comment.addProperty("ip", "127.0.0.1");
                comment.addProperty("name", (String) p.get(4));
                comment.addProperty("userid", (String) p.get(2));
                comment.addProperty("usertype", (String) p.get(3));
                comment.addProperty("status", "0");
                JsonArray stored = new JsonArray();
                stored.add(comment);
                stored.addAll(comments);
                s.data.add("comments", stored);
                return SchoolService.success();
            }
        });
    }

    static JsonObject news(SchoolService s, String id) {
        for (JsonElement e : s.data.getAsJsonArray("news")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
