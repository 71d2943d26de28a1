/*
 * Keeps app-wide mutable state in static fields: the logged-in user and admin, a boss flag, server
 * connection info, screen density and cached school, grade, menu and selected-class lists. Any
 * code reads or writes them directly, without synchronization, and the two methods reset parts of
 * this state.
 */
package com.selvabex.base;

import android.content.Context;

import com.selvabex.app.school.beans.NewsMenu;
import com.selvabex.app.school.beans.SchoolClass;
import com.selvabex.app.school.beans.SchoolGrade;
import com.selvabex.db.UserAdmin;
import com.selvabex.greendao.User;

import java.util.ArrayList;
import java.util.List;

public class Variables {
    /**
     * 管理员对象
     **/
    public static UserAdmin admin;

    /**
     * 用户
     **/
    public static User user;
    /**
     * 是否是老板级领导
     **/
    public static String isBoss;
    /**
     * 从服务器上获得的连接相关信息
     **/
    public static String wcfInfo = "";

    /**
     * 屏幕密度
     **/
    public static float density;
    /**
     * 选择班级的临时存储
     **/
    public static List<SchoolClass> selectedClassList = new ArrayList<>();

    /**
     * 账号对应父母在那所学校的哪个年段班级中
     **/
    public static List<SchoolGrade> userSchoolGradeList = null;

    /**
     * 学校列表
     **/
    public static List<NewsMenu> schoolMenuList;

    /**
     * 管理员可管理的新闻栏目 (getadminmenu)
     **/
    public static List<NewsMenu> adminMenuList;


    /**
     * 清空用户登录信息
     */
    public static void clearAll(Context context) {
        // Only user and isBoss are reset; admin, wcfInfo, density and the cached lists keep their
        // values.
        user = null;
        isBoss = null;
    }

    /**
     * 清除班级缓存
     */
    public static void clearClassCache() {
        // Each class is deselected before the list is emptied, so those objects stop reporting
        // selected if still referenced elsewhere.
        for (SchoolClass clazz : selectedClassList) {
            clazz.setSelected(false);
        }
        selectedClassList.clear();
    }
}
