package com.selvabex.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in service: enrolment for after-school care. A term's steps with their items come from the
 * seed ("apply"); what a user submits is kept under apply.filled[idU][termid][listid] and comes back
 * with the items: the value, the dates, and the signature and signed agreement as data URLs.
 */
class ApplyOps {

    static void register(final SchoolService s) {
        final JsonObject apply = s.data.getAsJsonObject("apply");
        // classsign_get_setpall(session_key, termid)
        s.add("classsign_get_setpall", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonArray steps = apply.getAsJsonObject("terms").getAsJsonArray((String) p.get(1));
                if (steps == null) {
                    return SchoolService.error("该学期未开放报名");
                }
                JsonArray reply = new JsonArray();
                boolean done = true;
                for (JsonElement step : steps) {
                    JsonObject filled = step(apply, user, (String) p.get(1), step.getAsJsonObject());
                    done &= !"未填写".equals(filled.get("state").getAsString());
                    reply.add(filled);
                }
                return SchoolService.success("seal", apply.get("seal"), "state", done ? "已完成" : "未完成",
                        "step", reply);
            }
        });
        // classsign_get_txt(session_key, id): the document's HTML
        s.add("classsign_get_txt", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                JsonElement doc = apply.getAsJsonObject("docs").get((String) p.get(1));
                return doc == null ? "" : doc.getAsString();
            }
        });
        // classsign_submit_setp(session_key, ids, contents, sign path, sign Base64, agreement path,
        // agreement Base64, termid)
        s.add("classsign_submit_setp", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) throws Exception {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                List<String> ids = strings(p.get(1));
                List<String> contents = strings(p.get(2));
                String termid = (String) p.get(7);
                JsonArray steps = apply.getAsJsonObject("terms").getAsJsonArray(termid);
                if (steps == null) {
                    return SchoolService.error("该学期未开放报名");
                }
                if (ids.isEmpty() || ids.size() != contents.size()) {
                    return SchoolService.error("提交的内容不完整");
                }
                List<JsonObject> items = new ArrayList<>();
                for (int i = 0; i < ids.size(); i++) {
                    JsonObject item = item(steps, ids.get(i));
                    if (item == null) {
                        return SchoolService.error("没有该项：" + ids.get(i));
                    }
                    String type = item.get("valuetype").getAsString();
                    if (contents.get(i).isEmpty()) {
                        return SchoolService.error("请填写" + item.get("title").getAsString());
                    }
                    if ((type.equals("sign") || type.equals("singlesign")) && ((String) p.get(4)).isEmpty()) {
                        return SchoolService.error("请签字确认");
                    }
                    items.add(item);
                }
                JsonObject mine = child(child(child(apply, "filled"), user.get("idU").getAsString()), termid);
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                for (int i = 0; i < items.size(); i++) {
                    String type = items.get(i).get("valuetype").getAsString();
                    boolean sign = type.equals("sign") || type.equals("singlesign");
                    JsonObject entry = new JsonObject();
                    entry.addProperty("value", sign ? "" : contents.get(i));
                    entry.addProperty("adddate", date);
                    entry.addProperty("signimage", sign ? "data:image/jpeg;base64," + p.get(4) : "");
                    entry.addProperty("image", type.equals("sign") && !((String) p.get(6)).isEmpty()
                            ? "data:image/jpeg;base64," + p.get(6) : "");
                    mine.add(ids.get(i), entry);
                }
                return SchoolService.success();
            }
        });
    }

    /** A step as the user sees it: each item with what the user submitted, the state from them. */
    private static JsonObject step(JsonObject apply, JsonObject user, String termid, JsonObject step) {
        JsonObject mine = child(child(child(apply, "filled"), user.get("idU").getAsString()), termid);
        JsonArray info = new JsonArray();
        boolean filled = true;
        for (JsonElement e : step.getAsJsonArray("info")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonObject entry = mine.getAsJsonObject(item.get("listid").getAsString());
            filled &= entry != null;
            item.addProperty("isadd", entry != null ? "true" : "false");
            item.addProperty("addid", entry != null ? item.get("listid").getAsString() : "");
            for (String key : new String[]{"value", "adddate", "image", "signimage"}) {
                item.addProperty(key, entry != null ? entry.get(key).getAsString() : "");
            }
            item.addProperty("schoolsigndate", apply.get("schoolsigndate").getAsString());
            info.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("stepname", step.get("stepname").getAsString());
        reply.addProperty("state", filled ? "已填写" : "未填写");
        reply.add("info", info);
        return reply;
    }

    private static JsonObject item(JsonArray steps, String listid) {
        for (JsonElement step : steps) {
            for (JsonElement item : step.getAsJsonObject().getAsJsonArray("info")) {
                if (item.getAsJsonObject().get("listid").getAsString().equals(listid)) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject child(JsonObject parent, String key) {
        if (!parent.has(key)) {
            parent.add(key, new JsonObject());
        }
        return parent.getAsJsonObject(key);
    }

    /** A string array parameter: a list of elements, or their XML as text. */
    @SuppressWarnings("unchecked")
    static List<String> strings(Object param) throws Exception {
        if (param instanceof List) {
            return (List<String>) param;
        }
        List<String> list = new ArrayList<>();
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(
                ("<r>" + param + "</r>").getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                list.add(node.getTextContent());
            }
        }
        return list;
    }
}
