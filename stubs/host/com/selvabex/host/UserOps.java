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
    /** phone number → the last code sent to it */
    static final Map<String, String> CODES = new HashMap<>();

    static void register(final SchoolService s) {
        // addphoto(session_key, Base64 of a zip holding the picture, file name)
        s.add("addphoto", new SchoolService.Op() {
            @Override
            public String run(List<Object> p) {
                JsonObject user = s.user(p.get(0));
                if (user == null) {
                    return SchoolService.NOT_LOGGED_IN;
                }
                user.addProperty("headPic", (String) p.get(2));
                user.addProperty("headPicZip", (String) p.get(1));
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
                CODES.put((String) p.get(1), String.valueOf(100000 + new Random().nextInt(900000)));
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
                if (!p.get(2).equals(CODES.get(p.get(1)))) {
                    return SchoolService.error("验证码错误");
                }
                CODES.remove(p.get(1));
                user.addProperty("mobile", (String) p.get(1));
                if (p.size() > 3 && !((String) p.get(3)).isEmpty()) {
                    user.addProperty("password", (String) p.get(3));
                }
                return SchoolService.success();
            }
        });
    }
}
