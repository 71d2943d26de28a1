package com.selvabex.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selvabex.base.App;

/**
 * The user's settings: the current term, the rights, the phone number and the push key.
 */
public class UserPreferences {
    private static UserPreferences instance;
    private final Gson gson = new Gson();

    public static synchronized UserPreferences getInstance() {
        if (instance == null) {
            instance = new UserPreferences();
        }
        return instance;
    }

    public void saveTermId(String id) {
        sp().edit().putString("term_id", id).apply();
    }

    public String getTermId() {
        return sp().getString("term_id", "");
    }

    public void saveTermName(String name) {
        sp().edit().putString("term_name", name).apply();
    }

    public String getTermName() {
        return sp().getString("term_name", "");
    }

    public void saveUserAdmin(UserAdmin userAdmin) {
        sp().edit().putString("user_admin", gson.toJson(userAdmin)).apply();
    }

    /**
     * The stored rights; without any, rights that are all empty.
     */
    public UserAdmin getUserAdmin() {
        UserAdmin userAdmin = gson.fromJson(sp().getString("user_admin", null), UserAdmin.class);
        return userAdmin == null ? new UserAdmin() : userAdmin;
    }

    public void saveJpushKey(String key) {
        sp().edit().putString("jpush_key", key).apply();
    }

    public String getJpushKey() {
        return sp().getString("jpush_key", "");
    }

    public void saveTell(String tell) {
        sp().edit().putString("tell", tell).apply();
    }

    /**
     * Clears what belongs to the logged-out user: term, rights and phone number.
     */
    public void clearUserData() {
        sp().edit().remove("term_id").remove("term_name").remove("user_admin").remove("tell").apply();
    }

    private SharedPreferences sp() {
        return App.getApp().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
    }
}
