/*
 * Keeps the logged-in user as Gson JSON under the key "user" in the private preferences file
 * "user", reached through App.getApp, so App's onCreate must have run first.
 */
package com.selvabex.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selvabex.base.App;
import com.selvabex.greendao.User;

/**
 * Stores the one logged-in user, so that the next start finds it.
 */
public class GreenDaoManager {
    private static GreenDaoManager instance;
    private final Gson gson = new Gson();

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    public void saveUser(User user) {
        sp().edit().putString("user", gson.toJson(user)).apply();
    }

    public User getUser() {
        // Returns null when no user is stored, since Gson turns a null string into null.
        return gson.fromJson(sp().getString("user", null), User.class);
    }

    public void clearUser() {
        sp().edit().remove("user").apply();
    }

    private SharedPreferences sp() {
        return App.getApp().getSharedPreferences("user", Context.MODE_PRIVATE);
    }
}
