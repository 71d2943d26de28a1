/*
 * Exercises the patrol screens against the service: teaching patrol by time slot, office patrol by
 * building, the records list and the class list. Tests edit the service's JSON before a screen
 * loads and read it back after a save. Screens are laid out by hand 1080 wide so RecyclerViews
 * bind their rows, which are then reached by adapter position. texts joins all visible texts with
 * "|", so a row's whole content is compared as one string. Pop-up lists and date windows are found
 * among shown dialogs by a view id they hold. startNext builds a screen from the intent it was
 * started with, and returnTo hands its result back; some tests hold the lock on service while
 * screens start and go to the background.
 */
package com.selvabex.app.patrol;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvabex.ServiceTest;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.MultPicShowActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.base.Variables;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.paoxiao.R;
import com.selvabex.view.multi.MultiPictureView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three patrol tiles of the home grid: teaching patrol, office patrol and the records.
 */
public class PatrolTest extends ServiceTest {

    /** Lays the screen out, so that lists and pagers show their rows. */
    private static void layout(Activity activity) {
        // 4000 pixels is tall enough for every row of a short list to be bound at once. Tests that
        // need recycling pass 800 instead.
        layout(activity, 4000);
    }

    private static void layout(Activity activity, int height) {
        // Idling before measuring applies posted adapter updates, and idling after runs work
        // posted during layout.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether each picture under view has loaded (a failed load leaves no drawable). */
    private static boolean picturesLoaded(View view) {
        // Recursion stops at each picture image. A subtree without any image gives true, so
        // callers that need pictures also check one exists.
        if (view.getId() == R.id.multi_picture_image) {
            return ((ImageView) view).getDrawable() != null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (!picturesLoaded(((ViewGroup) view).getChildAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The visible texts under a view, joined by "|". */
    private static String texts(View view) {
        // Hidden subtrees add nothing. Unlike Views.texts, an empty TextView still adds a bare
        // "|", so an empty field shows as "||" in the joined string.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The open dialog that holds the view id. */
    private static Dialog dialogWith(int id) {
        // Searches from the newest shown dialog back, so the latest showing dialog with the id
        // wins. It throws when none holds it.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog with " + id);
    }

    private static void pick(int position) {
        ((ListView) dialogWith(R.id.cpw_list).findViewById(R.id.cpw_list)).performItemClick(null, position, position);
    }

    /** Picks a date in the open date window and presses set. */
    private static void pickDate(int year, int month, int day) {
        Dialog dialog = dialogWith(R.id.date_picker);
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.set).performClick();
    }

    private static void menu(Activity activity) {
        // Clicks the view with id 1 in the toolbar; the tests use it to save on editors and to
        // open the date window on the records list.
        activity.findViewById(R.id.toolbar).findViewById(1).performClick();
    }

    private static View row(View list, int position) {
        // Only bound holders are found and an unbound position throws, which is why the screen is
        // laid out first.
        return ((android.support.v7.widget.RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the screen that activity asked for, as Android does. */
    private static <T extends Activity> T startNext(Activity activity, Class<T> type) {
        // Peeking leaves the request queued, so returnTo can later consume the same request for
        // receiveResult.
        Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result of the finished screen back to activity. */
    private static void returnTo(Activity activity, Activity finished) {
        // Consumes the request and delivers the finished screen's own result code and intent under
        // it.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    private static boolean progressShowing() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Scrolls the list to its end step by step; no row may show its quick mark already checked. */
    private static void scrollWithoutACheckedMark(RecyclerView list) {
        // Scrolls in 40 px steps, at most 200 of them (8000 px), checking every attached row after
        // each step. A recycled holder that kept the first row's checked state would fail here.
        for (int step = 0; step < 200 && list.canScrollVertically(1); step++) {
            list.scrollBy(0, 40);
            for (int i = 0; i < list.getChildCount(); i++) {
                CompoundButton mark = list.getChildAt(i).findViewById(R.id.patrol_type_one);
                assertFalse(mark.getVisibility() == View.VISIBLE && mark.isChecked());
            }
        }
    }

    /** Adds count copies of a place (a class or an office) of the grade or building at index grade. */
    private void addPlaces(String key, int grade, int place, int count) {
        // key names the array ("patrol_grades", "patrol_rooms" or "grades"). Copies get classids
        // from 1000 up, so 20 copies get 1000 to 1019, and each gets its own name.
        JsonArray places = service.data.getAsJsonArray(key).get(grade).getAsJsonObject().getAsJsonArray("classlist");
        for (int i = 0; i < count; i++) {
            JsonObject copy = places.get(place).getAsJsonObject().deepCopy();
            copy.addProperty("classid", String.valueOf(1000 + i));
            copy.addProperty("classname", "第" + i + "室");
            places.add(copy);
        }
    }

    /** Starts the screen while the service holds the reply, sends the app away, lets the reply land. */
    private <T extends Activity> T away(ActivityController<T> screen) throws Exception {
        // The screen is set up, paused and stopped while this test holds service's lock.
        synchronized (service) {
            screen.setup().pause().stop();
        }
        // Afterwards the looper is idled in 100 ms steps until no progress dialog shows, and only
        // then is the screen resumed.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !progressShowing();
        });
        return screen.resume().get();
    }

    /** The stand-in's patrol of a class on a date ("" for today). */
    private JsonObject patrol(String type, String date, String classid) {
        // An empty date is replaced by DateUtils' current date value. The first patrol matching
        // type, classid and date is returned, or null when none matches.
        date = date.isEmpty() ? DateUtils.getCurrentTimeValue() : date;
        for (JsonElement e : service.data.getAsJsonArray("patrols")) {
            JsonObject patrol = e.getAsJsonObject();
            if (patrol.get("type").getAsString().equals(type) && patrol.get("classid").getAsString().equals(classid)
                    && patrol.get("date").getAsString().equals(date)) {
                return patrol;
            }
        }
        return null;
    }

    /**
     * Kept so a test can pause, stop and destroy the teaching screen itself.
     */
    private ActivityController<PatrolClassOneActivity> teachingScreen;

    private PatrolClassOneActivity startTeachingPatrol() throws Exception {
        loginTeacher();
        teachingScreen = Robolectric.buildActivity(PatrolClassOneActivity.class).setup();
        final PatrolClassOneActivity activity = teachingScreen.get();
        // the slot list opens 500 ms after the reply
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Idles 100 ms per poll, so the delayed open of the slot list can happen at all.
            return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.cpw_list) != null);
        });
        return activity;
    }

    @Test
    public void teachingPatrolListsTheClassesOfASlotAndSavesATeachersMark() throws Exception {
        final PatrolClassOneActivity activity = startTeachingPatrol();
        assertEquals("上午第1节|上午第2节|下午第1节|", texts(dialogWith(R.id.cpw_list).findViewById(R.id.cpw_list)));
        // Picks the second slot; the title then shows its name and each grade becomes a tab.
        pick(1);
        waitFor(() -> activity.tabLayout.getTabCount() == 2);
        layout(activity);
        assertEquals("上午第2节", activity.title.getText().toString());
        assertEquals("初一年级", activity.tabLayout.getTabAt(0).getText());
        View list = activity.fragments.get(0).getView();
        // Rows show one teacher's name, a count when there are two, or the not-arranged text; the
        // quick mark text shows on the first row only here.
        assertEquals("初一(1)班|教师:王芳|状态:未巡查|正常|初一(2)班|教师:2人|状态:未巡查|初一(3)班|教师:未安排|状态:未巡查|",
                texts(list));

        row(list, 0).findViewById(R.id.patrol_item_layout).performClick();
        final RedactActivity redact = startNext(activity, RedactActivity.class);
        assertTrue(texts(redact.findViewById(android.R.id.content)).contains("巡查班级:初一年级初一(1)班|任课老师:王芳|"));
        redact.findViewById(R.id.patrol_choose_type).performClick();
        // pick(2) takes the third state in the list, which is what the saved mark's state shows.
        pick(2);
        ((EditText) redact.findViewById(R.id.redact_content_edit)).setText("板书工整");
        menu(redact);
        waitFor(redact::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // The mark is stored under today's patrol of class 101 for teacher 301. The slot picked
        // with pick(1), the second, is saved as timeid "2".
        JsonObject mark = patrol("tea", "", "101").getAsJsonObject("marks").getAsJsonObject("301");
        assertEquals("优异", mark.get("state").getAsString());
        assertEquals("板书工整", mark.get("content").getAsString());
        assertEquals("2", patrol("tea", "", "101").get("timeid").getAsString());

        // Handing the editor's result back refreshes the row, which then shows the new state.
        returnTo(activity, redact);
        layout(activity);
        assertTrue(texts(row(list, 0)).contains("状态:优异"));
    }

    @Test
    public void anEmptyOrFailedSlotListClosesTheProgressAndSaysSo() throws Exception {
        loginTeacher();
        // Removes from the end so earlier indices stay valid; removing index 0 first would shift
        // the others and remove the wrong entries.
        service.data.getAsJsonArray("patrol_times").remove(2);
        service.data.getAsJsonArray("patrol_times").remove(1);
        service.data.getAsJsonArray("patrol_times").remove(0);
        Robolectric.buildActivity(PatrolClassOneActivity.class).setup();
        waitForToast("暂无数据");
        // After the empty reply no dialog may still show, the progress dialog included.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        // the stand-in fails on slots that are no list: HTTP 500
        service.data.addProperty("patrol_times", "none");
        // The failing reply must toast the error and also close the progress dialog.
        Robolectric.buildActivity(PatrolClassOneActivity.class).setup();
        waitForToast("数据出差了");
        assertFalse(progressShowing());
    }

    @Test
    public void aCheckedQuickMarkStaysWithItsClass() throws Exception {
        // Twenty extra classes make the list longer than an 800 px screen, so holders are recycled
        // while scrolling.
        addPlaces("patrol_grades", 0, 0, 20);
        final PatrolClassOneActivity activity = startTeachingPatrol();
        pick(1);
        waitFor(() -> activity.tabLayout.getTabCount() == 2);
        layout(activity, 800);
        RecyclerView list = (RecyclerView) activity.fragments.get(0).getView();
        // Only the first row's quick mark is checked; after the success toast, no other row may
        // show a checked mark.
        row(list, 0).findViewById(R.id.patrol_type_one).performClick();
        waitForToast("设置成功");
        scrollWithoutACheckedMark(list);
    }

    @Test
    public void anEmptyRecordListStillOpensTheEditorAndTheDetail() throws Exception {
        String today = DateUtils.getCurrentTimeValue();
        // Moves the seeded teaching and office patrols to today, so today's lists show them as
        // already patrolled.
        patrol("tea", "2026-12-01", "101").addProperty("date", today);
        patrol("room", "2026-12-01", "501").addProperty("date", today);
        // the office's teachers have moved away since its patrol
        service.data.getAsJsonArray("patrol_rooms").get(0).getAsJsonObject().getAsJsonArray("classlist").get(0)
                .getAsJsonObject().add("teachers", new JsonArray());
        final PatrolClassOneActivity activity = startTeachingPatrol();
        pick(0);
        waitFor(() -> activity.tabLayout.getTabCount() == 2);
        layout(activity);
        // and so has the class's teacher, after the list was loaded
        service.data.getAsJsonArray("patrol_grades").get(0).getAsJsonObject().getAsJsonArray("classlist").get(0)
                .getAsJsonObject().add("teachers", new JsonArray());
        // The row still refers to the teacher loaded with the list, although the service no longer
        // has one for it.
        row(activity.fragments.get(0).getView(), 0).findViewById(R.id.patrol_item_layout).performClick();
        final RedactActivity redact = startNext(activity, RedactActivity.class);
        waitFor(() -> !progressShowing());
        // The editor loads the stored patrol and shows its saved content regardless.
        assertEquals("课堂纪律差", ((EditText) redact.findViewById(R.id.redact_content_edit)).getText().toString());

        final PatrolTabActivity office = Robolectric.buildActivity(PatrolTabActivity.class).setup().get();
        waitFor(() -> office.tabLayout.getTabCount() == 2);
        layout(office);
        View row = row(office.fragments.get(0).getView(), 0);
        // An office without teachers still shows the not-arranged text and its patrolled state.
        assertEquals("教务处|教师:未安排|状态:已巡查|", texts(row));
        row.findViewById(R.id.patrol_item_layout).performClick();
        PatrolDetailActivity detail = startNext(office, PatrolDetailActivity.class);
        waitFor(() -> !progressShowing());
        // The detail shows who made the stored patrol.
        assertTrue(texts(detail.findViewById(android.R.id.content)).contains("巡查老师:张丽|"));
    }

    @Test
    public void aQuickMarkThatFailsAfterTheScreenIsLeftIsDropped() throws Exception {
        final PatrolClassOneActivity teaching = startTeachingPatrol();
        pick(1);
        waitFor(() -> teaching.tabLayout.getTabCount() == 2);
        layout(teaching);
        ActivityController<PatrolTabActivity> office = Robolectric.buildActivity(PatrolTabActivity.class).setup();
        waitFor(() -> office.get().tabLayout.getTabCount() == 2);
        layout(office.get());
        // With the service stopped, both quick marks fail. Both screens are destroyed before the
        // failures arrive.
        service.stop();
        row(teaching.fragments.get(0).getView(), 0).findViewById(R.id.patrol_type_one).performClick();
        row(office.get().fragments.get(0).getView(), 1).findViewById(R.id.patrol_type_one).performClick();
        teachingScreen.pause().stop().destroy();
        office.pause().stop().destroy();
        // the failures land on fragments whose screens are gone
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aReplyWhileTheAppIsAwayStillClosesTheProgress() throws Exception {
        final PatrolClassOneActivity activity = startTeachingPatrol();
        pick(1);
        waitFor(() -> activity.tabLayout.getTabCount() == 2);
        layout(activity);
        row(activity.fragments.get(0).getView(), 0).findViewById(R.id.patrol_item_layout).performClick();
        // The editor the row asked for goes through away, so its reply lands while it is stopped.
        away(Robolectric.buildActivity(RedactActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent));

        // Each screen is run through away in turn, and its content must still be built once
        // resumed.
        assertEquals(2, away(Robolectric.buildActivity(PatrolTabActivity.class)).tabLayout.getTabCount());
        away(Robolectric.buildActivity(PatrolMainActivity.class));
        away(Robolectric.buildActivity(PatrolClassOneActivity.class));
        // The slot list still opens for a teaching screen whose reply came in while it was away.
        assertEquals("上午第1节|上午第2节|下午第1节|", texts(dialogWith(R.id.cpw_list).findViewById(R.id.cpw_list)));
    }

    @Test
    public void anotherDateShowsThatDaysClassesAndAStoredPictureCanBeRemoved() throws Exception {
        final PatrolClassOneActivity activity = startTeachingPatrol();
        pick(0);
        waitFor(() -> activity.tabLayout.getTabCount() == 2);
        // menuOne opens the date window, and after the pick it shows the chosen date.
        activity.menuOne.performClick();
        pickDate(2026, 12, 1);
        assertEquals("2026年12月01日", activity.menuOne.getText().toString());
        // Each poll lays the screen out again, since the page is rebuilt when that day's classes
        // arrive.
        waitFor(() -> {
            layout(activity);
            View page = activity.fragments.get(0).getView();
            return page != null && texts(page).startsWith("初一(1)班|教师:王芳|状态:异常|");
        });
        View list = activity.fragments.get(0).getView();

        row(list, 0).findViewById(R.id.patrol_item_layout).performClick();
        final RedactActivity redact = startNext(activity, RedactActivity.class);
        waitFor(() -> ((EditText) redact.findViewById(R.id.redact_content_edit)).getText().toString().equals("课堂纪律差"));
        assertEquals("异常", ((TextView) redact.findViewById(R.id.patrol_choose_type)).getText().toString());
        final MultiPictureView stored = redact.findViewById(R.id.redact_del_multi);
        // The stored record brings two pictures into the editor's removable list.
        assertEquals(2, stored.getList().size());
        // the seed's pictures load from the service (a failed load leaves no drawable)
        waitFor(() -> picturesLoaded(stored));

        stored.getChildAt(0).findViewById(R.id.multi_picture_delete).performClick();
        // Removal needs confirmation in the pop-up; the service keeps only the other picture.
        dialogWith(R.id.pop_dialog_ok).findViewById(R.id.pop_dialog_ok).performClick();
        waitFor(() -> stored.getList().size() == 1);
        assertTrue(stored.getList().get(0).endsWith("/picture/patrol?id=patrol_desk.png"));
        assertEquals("[\"patrol_desk.png\"]", patrol("tea", "2026-12-01", "101").get("images").toString());
    }

    @Test
    public void officePatrolMarksOneTeacherOrSavesTheDetailWithAPicture() throws Exception {
        loginTeacher();
        final PatrolTabActivity activity = Robolectric.buildActivity(PatrolTabActivity.class).setup().get();
        waitFor(() -> activity.tabLayout.getTabCount() == 2);
        layout(activity);
        assertEquals("教学楼", activity.tabLayout.getTabAt(1).getText());
        View list = activity.fragments.get(0).getView();
        assertEquals("教务处|教师:2人|状态:未巡查|总务处|教师:李强|状态:未巡查|正常|", texts(list));

        // A quick mark on the second office saves its teacher 302 in room 502 with the first
        // state, without opening the editor.
        row(list, 1).findViewById(R.id.patrol_type_one).performClick();
        waitForToast("设置成功");
        layout(activity);
        assertTrue(texts(row(list, 1)).contains("状态:已巡查"));
        assertEquals("正常", patrol("room", "", "502").getAsJsonObject("marks").getAsJsonObject("302").get("state").getAsString());

        row(list, 0).findViewById(R.id.patrol_item_layout).performClick();
        final PatrolDetailActivity detail = startNext(activity, PatrolDetailActivity.class);
        layout(detail);
        assertTrue(texts(detail.findViewById(android.R.id.content)).contains("巡查地点:行政楼(教务处)|巡查类型:办公巡查|"));
        View teachers = detail.findViewById(R.id.redact_tea_list);
        // Each teacher row offers the three states in this order.
        assertTrue(texts(teachers).startsWith("周杰|正常|优异|异常|"));
        // The second teacher gets the third state and a note.
        row(teachers, 1).findViewById(R.id.patrol_tea_three).performClick();
        ((EditText) row(teachers, 1).findViewById(R.id.patrol_tea_content)).setText("迟到");

        // Copies a fixture picture into a temporary file, so the album result points at a real
        // file that can be uploaded.
        File picture = File.createTempFile("patrol", ".jpg");
        Files.copy(new File("stubs/host/pictures/patrol_class.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Granting the media permission lets the add button go on to the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        detail.multi.findViewById(R.id.multi_picture_add).performClick();
        dialogWith(R.id.popu_select_two).findViewById(R.id.popu_select_two).performClick();
        ShadowActivity.IntentForResult album = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AlbumOneActivity.class.getName(), album.intent.getComponent().getClassName());
        // The album is asked for a multiple choice; "single" is false.
        assertFalse(album.intent.getBooleanExtra("single", true));
        Photo photo = new Photo();
        photo.setPath(picture.getPath());
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        shadowOf(detail).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("album_tag", photos));
        assertEquals(1, detail.multi.getList().size());

        menu(detail);
        waitFor(detail::isFinishing);
        JsonObject patrol = patrol("room", "", "501");
        // The untouched teacher 305 is saved with the first state, while 301 gets the third one
        // together with the note.
        assertEquals("正常", patrol.getAsJsonObject("marks").getAsJsonObject("305").get("state").getAsString());
        assertEquals("异常", patrol.getAsJsonObject("marks").getAsJsonObject("301").get("state").getAsString());
        assertEquals("迟到", patrol.getAsJsonObject("marks").getAsJsonObject("301").get("content").getAsString());
        assertEquals(1, patrol.getAsJsonArray("images").size());
        // The uploaded picture is stored under a name ending in "1.jpg".
        assertTrue(patrol.getAsJsonArray("images").get(0).getAsString().endsWith("1.jpg"));

        returnTo(activity, detail);
        layout(activity);
        assertTrue(texts(row(list, 0)).contains("状态:已巡查"));

        // the saved marks are today's records
        PatrolMainActivity records = Robolectric.buildActivity(PatrolMainActivity.class).setup().get();
        final View rows = records.findViewById(R.id.public_recycler);
        // Today's records now hold the two saved marks.
        waitFor(() -> ((android.support.v7.widget.RecyclerView) rows).getAdapter().getItemCount() == 2);
        layout(records);
        assertTrue(texts(row(rows, 0)).startsWith("王芳|异常|巡查类型:办公巡查|巡查地点:教务处|备注:迟到|"));
        MultiPictureView uploaded = (MultiPictureView) row(rows, 0).findViewById(R.id.patrol_item_multi);
        assertEquals(1, uploaded.getList().size());
        // the uploaded picture is served from the bytes sent
        waitFor(() -> picturesLoaded(uploaded));
    }

    /**
     * The session is ended on the service after the editor opened, so the save is refused.
     */
    @Test
    public void aRefusedSaveShowsTheServersErrorAndStays() throws Exception {
        loginTeacher();
        final PatrolTabActivity activity = Robolectric.buildActivity(PatrolTabActivity.class).setup().get();
        waitFor(() -> activity.tabLayout.getTabCount() == 2);
        layout(activity);
        row(activity.fragments.get(0).getView(), 0).findViewById(R.id.patrol_item_layout).performClick();
        final PatrolDetailActivity detail = startNext(activity, PatrolDetailActivity.class);
        service.logout(Variables.user.getSession_key());
        menu(detail);
        waitForToast("登录已失效，请重新登录");
        assertFalse(detail.isFinishing());
        // Nothing is stored, and the editor stays open.
        assertEquals(null, patrol("room", "", "501"));
    }

    @Test
    public void aRefusedPermissionOpensNoAlbum() throws Exception {
        loginTeacher();
        final PatrolTabActivity activity = Robolectric.buildActivity(PatrolTabActivity.class).setup().get();
        waitFor(() -> activity.tabLayout.getTabCount() == 2);
        layout(activity);
        row(activity.fragments.get(0).getView(), 1).findViewById(R.id.patrol_item_layout).performClick();
        PatrolDetailActivity detail = startNext(activity, PatrolDetailActivity.class);
        detail.multi.findViewById(R.id.multi_picture_add).performClick();
        dialogWith(R.id.popu_select_two).findViewById(R.id.popu_select_two).performClick();
        // Without a grant, the add button asks for the permission with request code 1004, and the
        // test answers that same request with a denial.
        assertEquals(1004, shadowOf(detail).getLastRequestedPermission().requestCode);
        detail.onRequestPermissionsResult(1004, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有存储权限，无法打开相册", ShadowToast.getTextOfLatestToast());
        // Drains every started activity, so no album may have been started at any point.
        for (Intent started = shadowOf(detail).getNextStartedActivity(); started != null;
             started = shadowOf(detail).getNextStartedActivity()) {
            assertFalse(String.valueOf(started.getComponent()).contains("Album"));
        }
    }

    @Test
    public void recordsFilterByStateAndDate() throws Exception {
        loginTeacher();
        ActivityController<PatrolMainActivity> screen = Robolectric.buildActivity(PatrolMainActivity.class).setup();
        final PatrolMainActivity activity = screen.get();
        // Today has no records, and the first load ends with the end-of-data toast.
        waitForToast("没有更多数据了");
        menu(activity);
        pickDate(2026, 12, 1);
        final View list = activity.findViewById(R.id.public_recycler);
        // Three records exist for the chosen day; the list must be visible and bound to all of
        // them.
        waitFor(() -> list.getVisibility() == View.VISIBLE && ((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount() == 3);
        // the seed's pictures load from the service before the rows are read
        waitFor(() -> {
            View first = ((android.support.v7.widget.RecyclerView) list).getLayoutManager().findViewByPosition(0);
            // Requires an image to exist, because picturesLoaded alone is true for a row without
            // pictures.
            return first != null && first.findViewById(R.id.multi_picture_image) != null && picturesLoaded(first);
        });
        layout(activity);
        assertEquals("王芳|异常|巡查类型:教学巡查|巡查地点:初一(1)班|备注:课堂纪律差|巡查时间:2026-12-01 08:50|巡查人:张丽|",
                texts(row(list, 0)));
        assertEquals(2, ((MultiPictureView) row(list, 0).findViewById(R.id.patrol_item_multi)).getList().size());
        assertTrue(texts(row(list, 1)).startsWith("王芳|异常|巡查类型:办公巡查|巡查地点:教务处|备注:未在岗|"));
        // A record without pictures hides its picture view.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.patrol_item_multi).getVisibility());

        row(list, 0).findViewById(R.id.multi_picture_image).performClick();
        Activity pictures = Robolectric.buildActivity(MultPicShowActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Tapping the first picture opens the viewer at position 1 of 2.
        assertEquals("返回|1/2|", texts(pictures.findViewById(R.id.toolbar)));
        // Pausing and resuming the list screen is what returning from the viewer does to it.
        screen.pause().resume();

        // The state filter narrows the day's records to two.
        activity.findViewById(R.id.patrol_top_two).performClick();
        waitFor(() -> ((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount() == 2);
        layout(activity);
        assertTrue(texts(row(list, 0)).startsWith("周杰|优异|巡查类型:办公巡查|"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Adds eleven copies of one record on a single day.
        for (int i = 0; i < 11; i++) {
            JsonObject patrol = service.data.getAsJsonArray("patrols").get(1).getAsJsonObject().deepCopy();
            patrol.addProperty("date", "2026-12-02");
            service.data.getAsJsonArray("patrols").add(patrol);
        }
        loginTeacher();
        final PatrolMainActivity activity = Robolectric.buildActivity(PatrolMainActivity.class).setup().get();
        waitForToast("没有更多数据了");
        // Clears earlier toasts, so the null check below only sees toasts from the date change.
        ShadowToast.reset();
        menu(activity);
        pickDate(2026, 12, 2);
        final android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.public_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Loading the eleven rows must not toast the end of the data.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        layout(activity, 800);
        // Scrolling an 800 px screen past the end loads one more row, and then the end toast
        // shows.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void officeRowsShowTheirOwnTeachersAndQuickMark() throws Exception {
        // Marks office 501 patrolled today. The twenty copies of the second office make the list
        // recycle at 800 px.
        patrol("room", "2026-12-01", "501").addProperty("date", DateUtils.getCurrentTimeValue());
        addPlaces("patrol_rooms", 0, 1, 20);
        loginTeacher();
        final PatrolTabActivity activity = Robolectric.buildActivity(PatrolTabActivity.class).setup().get();
        waitFor(() -> activity.tabLayout.getTabCount() == 2);
        layout(activity, 800);
        RecyclerView list = (RecyclerView) activity.fragments.get(0).getView();
        assertEquals("教务处|教师:2人|状态:已巡查|", texts(row(list, 0)));
        // Only the second row's quick mark is checked; the scroll then checks that no other row
        // shows it checked.
        row(list, 1).findViewById(R.id.patrol_type_one).performClick();
        waitForToast("设置成功");
        scrollWithoutACheckedMark(list);
    }

    @Test
    public void recordsOfAnExpiredSessionSaySo() throws Exception {
        loginTeacher();
        service.logout(Variables.user.getSession_key());
        Robolectric.buildActivity(PatrolMainActivity.class).setup();
        waitForToast("登录已失效，请重新登录");
    }

    @Test
    public void aClassListRefreshedBehindTheDatePickerStillLands() throws Exception {
        loginTeacher();
        ActivityController<PatrolClassActivity> screen = Robolectric.buildActivity(PatrolClassActivity.class).setup();
        final PatrolClassActivity activity = screen.get();
        final RecyclerView list = activity.findViewById(R.id.public_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(activity);
        // A third grade with gradeid "3" is added, so a reload shows three rows instead of two.
        JsonObject grade = service.data.getAsJsonArray("grades").get(1).getAsJsonObject().deepCopy();
        grade.addProperty("gradeid", "3");
        service.data.getAsJsonArray("grades").add(grade);
        final SwipeRefreshLayout swipe = activity.findViewById(R.id.public_swip);
        ActivityController<PatrolDateActivity> picker;
        // While the lock on service is held, the pull-down reload starts, the date screen opens
        // and the class screen is paused and stopped.
        synchronized (service) {
            // pulled down: the spinner shows and the list reloads
            pullDown(swipe);
            menu(activity);
            screen.pause();
            picker = Robolectric.buildActivity(PatrolDateActivity.class,
                    shadowOf(activity).getNextStartedActivityForResult().intent).setup();
            screen.stop();
        }
        // The reload lands while the class screen is stopped.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        picker.pause().stop().destroy();
        screen.resume();
        // After the date screen closes and the class screen resumes, the refresh spinner must
        // stop.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !swipe.isRefreshing();
        });
    }

    @Test
    public void aCheckedClassRowOpensTheEditorAsNormalOnlyItself() throws Exception {
        // Two more classes in the second grade make its expanded rows reuse the holders the first
        // grade used.
        addPlaces("grades", 1, 0, 2);
        loginTeacher();
        final PatrolClassActivity activity = Robolectric.buildActivity(PatrolClassActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.public_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(activity);
        // the first grade's classes: its first row is not patrolled yet and is marked normal
        row(list, 0).findViewById(R.id.stu_grid_parent_name).performClick();
        layout(activity);
        // Opening the editor from the quick-marked row passes "正常" as its type.
        row(list, 1).findViewById(R.id.patrol_type_one).performClick();
        row(list, 1).findViewById(R.id.patrol_item_layout).performClick();
        assertEquals("正常", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("type_tag"));
        // its rows go, the second grade's come in their holders; none of these is marked
        row(list, 0).findViewById(R.id.stu_grid_parent_name).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout(activity);
        row(list, 1).findViewById(R.id.stu_grid_parent_name).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout(activity);
        // Rows 2 to 4 are the second grade's classes in reused holders, and each must open the
        // editor with an empty type.
        for (int i = 2; i < 5; i++) {
            row(list, i).findViewById(R.id.patrol_item_layout).performClick();
            assertEquals("", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("type_tag"));
        }
    }
}
