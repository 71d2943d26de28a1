package com.selvabex.host;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in service: the personal centre's head picture, codes sent to phones, new password and
 * number.
 */
class UserOps {

    static void register(final SchoolService s) {
        // phone number → the last code sent to it
        final JsonObject codes = new JsonObject();
        s.data.add("sms", codes);
        // idU_n → the bytes of a head picture uploaded
        final Map<String, byte[]> heads = new HashMap<>();
        s.addPicture("head", new SchoolService.Picture() {
            @Override
            public byte[] bytes(String id) {
                return heads.get(id);
            }
        });
        // addphoto(session_key, Base64 of a zip holding the picture, file name): the head picture
        // is served from the bytes sent
        s.add("addphoto", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) throws Exception {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                byte[] picture = SchoolService.unzip((String) p.get(1)).values().iterator().next();
                String id = user.get("idU").getAsString() + "_" + heads.size();
                heads.put(id, picture);
                user.addProperty("headPic", s.pictureUrl("head", id));
                return "true";
            }
        });
        // get_phone_code(session_key, mobile): "sends" a code to the number
        s.add("get_phone_code", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                if (s.user(p.get(0)) == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                codes.addProperty((String) p.get(1), String.valueOf(100000 + new Random().nextInt(900000)));
                return SchoolService.success();
            }
        });
        // reset_password_vcode(session_key, mobile, vcode, password): a right code sets the number,
        // and the password when one is given
        s.add("reset_password_vcode", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                if (!codes.has((String) p.get(1)) || !p.get(2).equals(codes.remove((String) p.get(1)).getAsString())) {
                    return SchoolService.error("验证码错误");
                }
                user.addProperty("mobile", (String) p.get(1));
                if (p.size() > 3 && !((String) p.get(3)).isEmpty()) {
                    user.addProperty("password", (String) p.get(3));
                }
                return SchoolService.success();
            }
        });
    }
}
