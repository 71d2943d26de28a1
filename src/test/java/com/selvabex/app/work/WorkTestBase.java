/*
 * Shared base for the homework tests, built on ServiceTest. Before each test it clears cached
 * class data. Its helpers read the visible texts of a screen after a fixed-size layout, find a
 * TextView by its text, append homework items to the service data, and check which activity was
 * started next.
 */
package com.selvabex.app.work;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvabex.ServiceTest;
import com.selvabex.base.Variables;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the homework tests: the texts a screen shows, and homework put at the stand-in.
 */
public abstract class WorkTestBase extends ServiceTest {

    /**
     * Resets the static grade list and class cache, so classes loaded in one test cannot show up
     * in the next.
     */
    @Before
    public void forgetClasses() {
        Variables.userSchoolGradeList = null;
        Variables.clearClassCache();
    }

    /** Lays the screen out and gives the texts of its shown TextViews, in order. */
    static List<String> texts(Activity activity) {
        // Measures and lays out the content root at a fixed 480 by 3000 pixels, so lists and grids
        // create their rows before the texts are read.
        View root = activity.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 3000);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is a TextView too; it is left out so typed input does not appear among the
        // shown texts.
        if (view instanceof TextView && !(view instanceof android.widget.EditText)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown TextView with this text (after texts() laid the screen out). */
    static TextView withText(View view, String text) {
        // A depth-first search in child order that returns the first match. Unlike collect, it
        // does not check visibility, and it gives null when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lays the screen out first so adapter rows exist before the search.
     */
    static TextView withText(Activity activity, String text) {
        texts(activity);
        return withText(activity.findViewById(android.R.id.content), text);
    }

    /** Puts a homework of a teacher for classes at the stand-in. */
    void putHomework(String idU, String name, String classid, String classname, String title, String date) {
        JsonObject work = new JsonObject();
        // The id is 9 followed by the title, so two items with the same title share an id. The
        // content is the title plus 作业, which the list tests look for.
        work.addProperty("id", "9" + title);
        work.addProperty("idU", idU);
        work.addProperty("name", name);
        JsonArray classids = new JsonArray();
        classids.add(classid);
        work.add("classids", classids);
        work.addProperty("classname", classname);
        work.addProperty("title", title);
        work.addProperty("content", title + "作业");
        work.addProperty("date", date);
        work.add("pictures", new JsonArray());
        // Appends to the list the service answers from, so items must be put before the screen
        // loads or reloads.
        service.data.getAsJsonObject("homework").getAsJsonArray("list").add(work);
    }

    static Intent started(Activity activity, Class<?> screen) {
        // Takes the next started activity and fails unless it is the expected screen. Its intent
        // is returned so the test can build that screen from it.
        Intent intent = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
