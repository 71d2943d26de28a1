/*
 * Drives the homework-adding screen with a teacher logged in. Each helper plays one sub-screen by
 * hand: it checks which activity a tap started, builds that activity from the same intent, acts in
 * it, and passes its result back to the adding screen with receiveResult. The tests then check
 * what a send stored in the homework list of the service data, which inputs are refused before
 * sending, and how the class chooser keeps its two grids in step and starts empty for the next
 * homework.
 */
package com.selvabex.app.work;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.app.work.beans.TagType;
import com.selvabex.calendar.CustomDate;
import com.selvabex.paoxiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkAddActivityTest extends WorkTestBase {

    /**
     * The number of stored homework items. Comparing it before and after shows whether a send
     * reached the service.
     */
    private int sent() {
        return service.data.getAsJsonObject("homework").getAsJsonArray("list").size();
    }

    /** Picks the subject in ChioceProActivity as the user does. */
    private void pickSubject(WorkAddActivity add, String name) throws Exception {
        add.findViewById(R.id.work_chooes_subject).performClick();
        Intent request = started(add, ChioceProActivity.class);
        // The subject screen is built from the very intent the adding screen started, then polled
        // until its subjects have loaded.
        final ChioceProActivity choice = Robolectric.buildActivity(ChioceProActivity.class, request).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(choice).contains("数学");
            }
        });
        withText(choice, name).performClick();
        assertTrue(choice.isFinishing());
        // The subject screen's own result code and intent are passed back, so the adding screen
        // receives exactly what the chooser set.
        shadowOf(add).receiveResult(request, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
    }

    /** Opens the class chooser of add; waits for the classes. */
    private ClassSelectActivity openClasses(WorkAddActivity add) throws Exception {
        add.findViewById(R.id.word_classes_chooes).performClick();
        ClassSelectActivity classes = Robolectric.buildActivity(ClassSelectActivity.class,
                started(add, ClassSelectActivity.class)).setup().get();
        // The chooser counts as ready once the success toast of its class load appears.
        waitForToast("成功");
        return classes;
    }

    private void confirmClasses(WorkAddActivity add, ClassSelectActivity classes) {
        // View id 1 confirms the choice. The result is then delivered with null data, so whatever
        // the adding screen shows afterwards about the classes cannot come from the result intent.
        classes.findViewById(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(classes).getResultCode());
        shadowOf(add).receiveResult(new Intent(add, ClassSelectActivity.class), Activity.RESULT_OK, null);
    }

    /**
     * Creates a file of exactly size bytes. setLength sets the length, and the three bytes written
     * at the start fall inside it, so the length stays as requested for any size of 3 or more. For
     * example, 1000 stays 1000.
     */
    private static File picture(String name, long size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /** Adds a picture the way the album hands it back. */
    private void addPicture(WorkAddActivity add, File file) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        add.findViewById(R.id.word_edit_news_add_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        // The album is never run. The helper checks that it was started and returns one Photo
        // under album_tag as its result.
        Intent request = started(add, AlbumOneActivity.class);
        Photo photo = new Photo();
        photo.setPath(file.getPath());
        ArrayList<Photo> photos = new ArrayList<>(Arrays.asList(photo));
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("album_tag", photos));
    }

    @Test
    public void aTeacherSendsAHomeworkWithSubjectClassAndPicture() throws Exception {
        loginTeacher();
        // Final so the anonymous callbacks in the helpers can use the screen.
        final WorkAddActivity add = Robolectric.buildActivity(WorkAddActivity.class).setup().get();
        pickSubject(add, "数学");
        ClassSelectActivity classes = openClasses(add);
        withText(classes, "二年级1班").performClick();
        confirmClasses(add, classes);
        // With a subject and one class chosen, the screen shows the subject and a count of one
        // chosen class.
        assertTrue(texts(add).containsAll(Arrays.asList("数学", "已选1个")));
        addPicture(add, picture("pic.jpg", 1000));
        ((EditText) add.findViewById(R.id.word_edit_content_et)).setText("练习册第3页");

        // View id 1 is the send action.
        add.findViewById(1).performClick();
        waitForToast("发送成功");
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonArray list = service.data.getAsJsonObject("homework").getAsJsonArray("list");
        JsonObject work = list.get(list.size() - 1).getAsJsonObject();
        assertEquals("数学", work.get("title").getAsString());
        assertEquals("练习册第3页", work.get("content").getAsString());
        assertEquals("张丽", work.get("name").getAsString());
        // The stored date must equal today's CustomDate in its toString form.
        assertEquals(new CustomDate().toString(), work.get("date").getAsString());
        // Only the picked class's id is stored. The single picture entry has a 0_ index prefix on
        // its name and the file's 1000-byte size.
        assertEquals("[\"21\"]", work.get("classids").toString());
        assertEquals("[{\"name\":\"0_pic.jpg\",\"size\":1000}]", work.get("pictures").toString());
    }

    @Test
    public void aMissingTitleOrClassOrTooLargePicturesAreRefusedWithoutSending() throws Exception {
        loginTeacher();
        WorkAddActivity add = Robolectric.buildActivity(WorkAddActivity.class).setup().get();
        // The refusals come in the order the screen checks them: title, then classes, then picture
        // size. Each step supplies what the previous toast asked for.
        int before = sent();
        add.findViewById(1).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

        // Here the subject is passed back directly under object_tag, and the subject screen is not
        // built.
        TagType subject = new TagType();
        subject.setName("语文");
        add.findViewById(R.id.work_chooes_subject).performClick();
        shadowOf(add).receiveResult(started(add, ChioceProActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("object_tag", subject));
        add.findViewById(1).performClick();
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());

        ClassSelectActivity classes = openClasses(add);
        withText(classes, "一年级1班").performClick();
        confirmClasses(add, classes);
        // One byte over 4 MiB (4 × 1024 × 1024 + 1 = 4194305 bytes), enough to get the
        // too-much-memory refusal.
        addPicture(add, picture("big.jpg", 4 * 1024 * 1024 + 1));
        add.findViewById(1).performClick();
        assertEquals("内存不足,请减少图片", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // No send happened at any of the three steps.
        assertEquals(before, sent());
    }

    @Test
    public void theChosenClassesShowInBothGridsAndAreNotCarriedIntoTheNextHomework() throws Exception {
        loginTeacher();
        WorkAddActivity add = Robolectric.buildActivity(WorkAddActivity.class).setup().get();
        ClassSelectActivity classes = openClasses(add);
        GridView selected = (GridView) classes.findViewById(R.id.selected_gridView);
        TextView first = withText(classes, "一年级1班");
        first.performClick();
        // the picked class shows at once in the grid of chosen classes, only its own cell turns blue
        assertEquals(1, selected.getAdapter().getCount());
        assertTrue(texts(classes).contains("一年级一年级1班"));
        // Colors are read as ARGB ints from each cell's GradientDrawable, so a picked cell and a
        // plain white one can be told apart.
        assertEquals(0xFFA9CFE2, ((GradientDrawable) withText(classes, "一年级1班").getBackground()).getColor().getDefaultColor());
        assertEquals(0xFFFFFFFF, ((GradientDrawable) withText(classes, "一年级2班").getBackground()).getColor().getDefaultColor());
        // dropping it from the chosen grid clears it in its grade's grid too
        withText(classes, "一年级一年级1班").performClick();
        assertEquals(0, selected.getAdapter().getCount());
        assertEquals(0xFFFFFFFF, ((GradientDrawable) withText(classes, "一年级1班").getBackground()).getColor().getDefaultColor());

        // A different class is confirmed before a new adding screen opens. The empty chooser
        // afterwards shows that the choice was not kept from one homework to the next.
        withText(classes, "一年级2班").performClick();
        confirmClasses(add, classes);
        WorkAddActivity next = Robolectric.buildActivity(WorkAddActivity.class).setup().get();
        next.findViewById(R.id.word_classes_chooes).performClick();
        ClassSelectActivity again = Robolectric.buildActivity(ClassSelectActivity.class,
                started(next, ClassSelectActivity.class)).setup().get();
        assertEquals(0, ((GridView) again.findViewById(R.id.selected_gridView)).getAdapter().getCount());
        assertEquals(0xFFFFFFFF, ((GradientDrawable) withText(again, "一年级2班").getBackground()).getColor().getDefaultColor());
    }
}
