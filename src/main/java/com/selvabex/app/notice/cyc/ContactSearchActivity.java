/*
 * Turns the grouped contacts it is given into one flat list of people, with each user id kept
 * once, before the single-choice search starts.
 */
package com.selvabex.app.notice.cyc;

import android.os.Bundle;

import com.selvabex.app.ContactSearchSingleActivity;
import com.selvabex.app.bean.ChildBean;
import com.selvabex.app.bean.ContactsGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 多选通讯录的搜索: 收到的是分组 ("object_tag", ArrayList&lt;ContactsGroup&gt;), 搜的是其中的人员
 * (一人一次); 其余和单选的搜索一样, 点一个人就把他 ("object_tag") 交回。
 */
public class ContactSearchActivity extends ContactSearchSingleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        List<ContactsGroup> groups = getIntent().getExtras().getParcelableArrayList("object_tag");
        ArrayList<ChildBean> users = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        for (ContactsGroup group : groups) {
            for (ChildBean user : group.getUserinfob()) {
                // HashSet.add returns false for an id already seen, so only the first copy is
                // kept: groups {u1, u2} and {u2, u3} give [u1, u2, u3].
                if (ids.add(user.getUserid())) {
                    users.add(user);
                }
            }
        }
        // The extra is replaced before super.onCreate runs, so anything the parent reads from the
        // intent at that point sees the flat list.
        getIntent().putParcelableArrayListExtra("object_tag", users);
        super.onCreate(savedInstanceState);
    }
}
