/*
 * Drives the enrolment flow end to end under Robolectric against the service fixture that the
 * ServiceTest base supplies. Most tests log in, pick a term from the term list and build the
 * registration screen from the intent that list starts, then tap chips, rows and buttons as a user
 * would. Results are checked on screen (toasts, chip colours, row texts, signature icons) and in
 * the fixture's JSON under apply/filled, keyed by the fixed entry "201", then the term id, then
 * the list item id. fill writes into that JSON before a screen opens, so a test can start partway
 * through the steps.
 */
package com.selvabex.app.apply;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvabex.ServiceTest;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.paoxiao.R;
import com.selvabex.view.textView.FlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EnrolmentTest extends ServiceTest {
    /**
     * Set only by openTerm; title, chipName, row, rowShows, visible and nextAfterChip all read it,
     * so they throw NullPointerException in a test that has not called openTerm first.
     */
    private AgreementMainActivity main;

    @Test
    public void aStudentReadsFillsSignsAndSubmitsTheStepsOfTheChosenTerm() throws Exception {
        openTerm(0);
        final FlowLayout chips = (FlowLayout) main.findViewById(R.id.agree_main_top);
        assertEquals(4, chips.getChildCount());
        assertEquals("签订协议", chipName(1).getText().toString());
        assertEquals("2026-2027学年第一学期(未完成)", title());
        // Row 0 must show the notice text before anything is tapped, because the rows arrive after
        // the chips that openTerm waited for.
        waitFor(rowShows(0, R.id.apply_tell_the_parent_content, "各位家长"));

        // The agreement step cannot be opened while the notice is unread.
        click(chips.getChildAt(1).findViewById(R.id.agree_top_layout));
        assertEquals("上一步未填写", ShadowToast.getTextOfLatestToast());

        // On the notice step the del button is the submit action; a successful submit stores item
        // 501 as the string "true", then the screen swaps del for next.
        click(main.findViewById(R.id.public_recycler_del));
        waitForToast("操作成功");
        assertEquals("true", filled("5", "501").get("value").getAsString());
        waitFor(visible(R.id.public_recycler_next));
        assertEquals(View.GONE, main.findViewById(R.id.public_recycler_del).getVisibility());

        click(main.findViewById(R.id.public_recycler_next));
        waitFor(rowShows(2, R.id.agreement_book_content, "课后延时托管协议"));
        ((EditText) row(0).findViewById(R.id.agree_singe_edit)).setText("林海");
        // Name is filled but phone is not, so this tap must stop at the phone prompt; the next
        // tap, with the phone set, must stop at the signature prompt, which shows the rows are
        // checked in that order.
        click(main.findViewById(R.id.public_recycler_del));
        assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) row(1).findViewById(R.id.agree_singe_edit)).setText("13905910021");
        click(main.findViewById(R.id.public_recycler_del));
        assertEquals("请签字确认", ShadowToast.getTextOfLatestToast());

        // sign shows its own success toast before submit, which is checked separately from the
        // submit toast.
        sign(row(2));
        assertEquals("签名成功", ShadowToast.getTextOfLatestToast());
        click(main.findViewById(R.id.public_recycler_del));
        waitForToast("操作成功");
        assertEquals("林海", filled("5", "511").get("value").getAsString());
        assertEquals("13905910021", filled("5", "512").get("value").getAsString());
        // The signature is stored twice, under signimage and image, each as a base64 JPEG data
        // URI.
        assertTrue(filled("5", "513").get("signimage").getAsString().startsWith("data:image/jpeg;base64,/9j/"));
        assertTrue(filled("5", "513").get("image").getAsString().startsWith("data:image/jpeg;base64,/9j/"));

        // Reloaded from the service: the step is filled and leads on.
        waitFor(visible(R.id.public_recycler_next));
        // After reload the finished step's chip (index 1) takes the app base colour while the
        // following chip (index 2) stays grey.
        assertEquals(ColorRgbUtil.getAppBaseColor(), chipName(1).getCurrentTextColor());
        assertEquals(ColorRgbUtil.getGray(), chipName(2).getCurrentTextColor());
        assertEquals("林海", ((EditText) row(0).findViewById(R.id.agree_singe_edit)).getText().toString());
        assertTrue(((TextView) row(2).findViewById(R.id.client_signature_time)).getText().length() > 0);
    }

    @Test
    public void anotherTermIsTitledAndSubmittedAsThatTerm() throws Exception {
        // Term 1 has only two chips, and its submission must land under term id "4"; the
        // assertNull shows nothing leaked into term "5".
        openTerm(1);
        assertEquals("2025-2026学年第二学期(未完成)", title());
        assertEquals(2, ((FlowLayout) main.findViewById(R.id.agree_main_top)).getChildCount());
        click(main.findViewById(R.id.public_recycler_del));
        waitForToast("操作成功");
        assertEquals("true", filled("4", "401").get("value").getAsString());
        // filledTerm creates empty objects for missing keys, so this read cannot throw even when
        // term "5" was never written.
        assertNull(filledTerm("5").get("401"));
    }

    @Test
    public void theFormChecksIdNumbersAndEachStepNeedsItsOwnSignature() throws Exception {
        // Seeding items 501 and 511 to 513 marks the notice and agreement as already done, so next
        // is shown as soon as the screen loads.
        fill("5", "501", "true", "");
        fill("5", "511", "林海", "");
        fill("5", "512", "13905910021", "");
        fill("5", "513", "", "data:image/jpeg;base64,AAAA");
        openTerm(0);
        waitFor(visible(R.id.public_recycler_next));
        click(main.findViewById(R.id.public_recycler_next));
        waitFor(rowShows(2, R.id.agreement_book_content, "课后延时托管协议"));
        // A filled agreement is signed again, then the student moves on without submitting it.
        sign(row(2));
        click(main.findViewById(R.id.public_recycler_next));
        waitFor(rowShows(0, R.id.agree_choice_name, "学生姓名"));

        // Rows 0 to 4 take the student name, the parent ID twice and the student ID twice; the two
        // parent IDs differ in the last digit on purpose.
        String[] values = {"林晓雨", "350100198001010011", "350100198001010012", "350100201501010021",
                "350100201501010021"};
        for (int i = 0; i < values.length; i++) {
            ((EditText) row(i).findViewById(R.id.agree_singe_edit)).setText(values[i]);
        }
        // Baseline for the check that neither rejected tap below changes service.requests.
        int sent = service.requests;
        click(main.findViewById(R.id.public_recycler_del));
        // Row 5 (the reason field) is still empty, so the missing reason is reported before the ID
        // mismatch.
        assertEquals("请填写委托原因", ShadowToast.getTextOfLatestToast());
        ((EditText) row(5).findViewById(R.id.agree_more_edit)).setText("家长下班晚");
        click(main.findViewById(R.id.public_recycler_del));
        assertEquals("家长身份证件号不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, service.requests);
        ((EditText) row(2).findViewById(R.id.agree_singe_edit)).setText(values[1]);
        click(main.findViewById(R.id.public_recycler_del));
        waitForToast("操作成功");
        assertEquals("家长下班晚", filled("5", "526").get("value").getAsString());

        waitFor(visible(R.id.public_recycler_next));
        click(main.findViewById(R.id.public_recycler_next));
        waitFor(rowShows(0, R.id.agree_content, "托管申请"));
        // The application step refuses to submit without a signature, and item 531 stays absent
        // from the fixture.
        click(main.findViewById(R.id.public_recycler_del));
        assertEquals("请签字确认", ShadowToast.getTextOfLatestToast());
        assertNull(filledTerm("5").get("531"));
    }

    @Test
    public void signingOnItsOwnScreenReturnsTheSavedFileAndLeavingReturnsNothing() throws Exception {
        // Uses the signature screen directly, outside the registration flow; save with an empty
        // pad must only toast.
        SignatureMainActivity signing = Robolectric.buildActivity(SignatureMainActivity.class).setup().get();
        signing.findViewById(R.id.save_button).performClick();
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        draw(signing.findViewById(R.id.sign_pad));
        signing.findViewById(R.id.save_button).performClick();
        // After a stroke, save finishes with RESULT_OK and the extra "object_tag" carries the path
        // of a written, non-empty file.
        assertEquals(Activity.RESULT_OK, shadowOf(signing).getResultCode());
        String path = shadowOf(signing).getResultIntent().getStringExtra("object_tag");
        assertTrue(new File(path).length() > 0);

        SignatureMainActivity left = Robolectric.buildActivity(SignatureMainActivity.class).setup().get();
        draw(left.findViewById(R.id.sign_pad));
        left.findViewById(R.id.back).performClick();
        assertTrue(left.isFinishing());
        // Back after drawing finishes the screen without setting a result, so the result code
        // stays 0.
        assertEquals(0, shadowOf(left).getResultCode());
    }

    @Test
    public void aReasonOrSignatureNotSubmittedIsGoneWhenTheStepIsLoadedAgain() throws Exception {
        // Same seed as the ID-check test: the notice and agreement are done, so the form step is
        // reachable at once.
        fill("5", "501", "true", "");
        fill("5", "511", "林海", "");
        fill("5", "512", "13905910021", "");
        fill("5", "513", "", "data:image/jpeg;base64,AAAA");
        openTerm(0);
        waitFor(visible(R.id.public_recycler_next));
        click(main.findViewById(R.id.public_recycler_next));
        waitFor(rowShows(2, R.id.agreement_book_content, "课后延时托管协议"));
        click(main.findViewById(R.id.public_recycler_next));
        waitFor(rowShows(0, R.id.agree_choice_name, "学生姓名"));
        ((EditText) row(5).findViewById(R.id.agree_more_edit)).setText("家长下班晚");
        // back to the agreement by its chip, then on again: the step is loaded anew
        nextAfterChip(1);
        waitFor(rowShows(0, R.id.agree_choice_name, "学生姓名"));
        // The reason typed before leaving is not restored; the form row comes back empty.
        assertEquals("", ((EditText) row(5).findViewById(R.id.agree_more_edit)).getText().toString());

        // the form sent from elsewhere meanwhile: on to the application
        for (String listid : new String[]{"521", "522", "523", "524", "525", "526"}) {
            // Items 521 to 526 are written straight into the fixture, so the next reload must show
            // them even though this screen never submitted them.
            fill("5", listid, "350100198001010011", "");
        }
        nextAfterChip(1);
        // Row 5's text must contain the value seeded for item 526.
        waitFor(rowShows(5, R.id.agree_more_edit, "350100198001010011"));
        click(main.findViewById(R.id.public_recycler_next));
        waitFor(rowShows(0, R.id.agree_content, "托管申请"));
        final ImageView icon = (ImageView) row(0).findViewById(R.id.client_signature_icon);
        // The drawable before signing; the wait below only passes once signing has replaced it.
        final Drawable unsigned = icon.getDrawable();
        sign(row(0));
        waitFor(() -> icon.getDrawable() != null && icon.getDrawable() != unsigned);
        final Drawable signed = icon.getDrawable();
        nextAfterChip(2);
        waitFor(rowShows(0, R.id.agree_content, "托管申请"));
        // Same view instance after the reload, so comparing the held icon's drawable is
        // meaningful; the following wait expects the unsubmitted signature to be replaced.
        assertTrue(row(0).findViewById(R.id.client_signature_icon) == icon);
        waitFor(() -> icon.getDrawable() != null && icon.getDrawable() != signed);
    }

    @Test
    public void theOnlineFormSendsWhatWasTypedAndTheApplicationShowsItsSignature() throws Exception {
        // Uses the standalone online form rather than the step screens, so main is never set in
        // this test.
        loginStudent();
        ApplyMainActivity form = Robolectric.buildActivity(ApplyMainActivity.class).setup().get();
        int[] fields = {R.id.apply_edit_phone, R.id.apply_edit_name, R.id.apply_edit_card, R.id.apply_edit_card_again,
                R.id.apply_edit_card_stu, R.id.apply_edit_card_again_stu, R.id.apply_edit_stu_name, R.id.apply_edit_what};
        String[] values = {"13905910021", "林海", "350100198001010011", "350100198001010011",
                "350100201501010021", "350100201501010021", "林晓雨", "家长下班晚"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        // Opening the detail and feeding back RESULT_OK stands for having read it; the agreement
        // item is tapped only afterwards.
        click(form.findViewById(R.id.apply_read_detail));
        ShadowActivity.IntentForResult read = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(read.intent, Activity.RESULT_OK, new Intent());
        click(form.findViewById(R.id.apply_agreement_item));
        ShadowActivity.IntentForResult apply = shadowOf(form).getNextStartedActivityForResult();
        // The intent that opens the application carries the student name as "stu" and the reason
        // as "type_tag".
        assertEquals("林晓雨", apply.intent.getStringExtra("stu"));
        assertEquals("家长下班晚", apply.intent.getStringExtra("type_tag"));

        AgreementDetailActivity detail = Robolectric.buildActivity(AgreementDetailActivity.class, apply.intent).setup().get();
        final ImageView icon = (ImageView) detail.findViewById(R.id.client_signature_icon);
        final Drawable unsigned = icon.getDrawable();
        click(icon);
        // Tapping the icon starts SignatureMainActivity for a result; that screen is built from
        // the same intent, and its result is fed back by hand.
        ShadowActivity.IntentForResult signs = shadowOf(detail).getNextStartedActivityForResult();
        SignatureMainActivity signing = Robolectric.buildActivity(SignatureMainActivity.class, signs.intent).setup().get();
        draw(signing.findViewById(R.id.sign_pad));
        signing.findViewById(R.id.save_button).performClick();
        shadowOf(detail).receiveResult(signs.intent, shadowOf(signing).getResultCode(), shadowOf(signing).getResultIntent());
        waitFor(() -> icon.getDrawable() != null && icon.getDrawable() != unsigned);
    }

    /** Taps the view; the screen's click handlers take one tap a frame, so the frame is let run. */
    private static void click(View view) {
        // The assertion fails if the view has no click listener, because performClick then returns
        // false.
        assertTrue(view.performClick());
        // Runs what the tap posted to the main looper, so the next step sees its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the student in, chooses the term in the list and opens its registration as the app does. */
    private void openTerm(int position) throws Exception {
        loginStudent();
        final ChoiceTermActivity choice = Robolectric.buildActivity(ChoiceTermActivity.class).setup().get();
        final ListView list = (ListView) choice.findViewById(R.id.public_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The fixture has two terms; waiting for both rows keeps performItemClick from
                // hitting an empty list.
                return list.getAdapter().getCount() == 2;
            }
        });
        shadowOf(list).performItemClick(position);
        Intent intent = shadowOf(choice).getNextStartedActivity();
        assertEquals(AgreementMainActivity.class.getName(), intent.getComponent().getClassName());
        // The registration screen is built from the intent the list started, so any extras it set
        // for the term carry over.
        main = Robolectric.buildActivity(AgreementMainActivity.class, intent).setup().get();
        final FlowLayout chips = (FlowLayout) main.findViewById(R.id.agree_main_top);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Chips are added only after loading, so a test that reads them right after setup
                // would see none without this wait.
                return chips.getChildCount() > 0;
            }
        });
    }

    private String title() {
        // Relies on the toolbar's title being its second child.
        return ((TextView) ((ViewGroup) main.findViewById(R.id.toolbar)).getChildAt(1)).getText().toString();
    }

    /** Opens step i by its chip, then moves on, so that the next step is loaded anew. */
    private void nextAfterChip(int i) throws Exception {
        // Reopening an earlier step by its chip and then tapping next makes the screen load the
        // following step again instead of keeping its old rows.
        click(((FlowLayout) main.findViewById(R.id.agree_main_top)).getChildAt(i).findViewById(R.id.agree_top_layout));
        waitFor(visible(R.id.public_recycler_next));
        click(main.findViewById(R.id.public_recycler_next));
    }

    private TextView chipName(int i) {
        return (TextView) ((FlowLayout) main.findViewById(R.id.agree_main_top)).getChildAt(i)
                .findViewById(R.id.agree_top_name);
    }

    private View row(int position) {
        RecyclerView recycler = (RecyclerView) main.findViewById(R.id.public_recycler);
        // An exact 480 by 4000 measure and layout gives the recycler room to bind every row the
        // tests use; findViewHolderForAdapterPosition returns null for an unbound position, and
        // .itemView would then throw.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private Callable<Boolean> rowShows(final int position, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView recycler = (RecyclerView) main.findViewById(R.id.public_recycler);
                // Checking the count first keeps row() from being called for a position the
                // adapter does not have yet.
                if (recycler.getAdapter().getItemCount() <= position) {
                    return false;
                }
                TextView view = (TextView) row(position).findViewById(id);
                // Null when this row's layout lacks the id; the match uses contains, not equals.
                return view != null && view.getText().toString().contains(text);
            }
        };
    }

    private Callable<Boolean> visible(final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }

    /** Taps the row's signature, draws on the pad and saves. */
    private void sign(View row) {
        click(row.findViewById(R.id.client_signature_icon));
        // The pad opens as a popup, which Robolectric records on the application, so the latest
        // one is taken.
        PopupWindow pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pad.isShowing());
        draw(pad.getContentView().findViewById(R.id.sign_pad));
        click(pad.getContentView().findViewById(R.id.save_button));
    }

    private static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp; the down, move and up points differ, so the pad
        // receives a stroke and not just a tap.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 60, 10, 0));
    }

    private JsonObject filledTerm(String termid) {
        JsonObject filled = service.data.getAsJsonObject("apply").getAsJsonObject("filled");
        // Missing levels are created on read, so every caller gets a usable object even on a fresh
        // fixture.
        if (!filled.has("201")) {
            filled.add("201", new JsonObject());
        }
        if (!filled.getAsJsonObject("201").has(termid)) {
            filled.getAsJsonObject("201").add(termid, new JsonObject());
        }
        return filled.getAsJsonObject("201").getAsJsonObject(termid);
    }

    private JsonObject filled(String termid, String listid) {
        // Returns null when the item was never filled; callers that chain .get then throw
        // NullPointerException.
        return filledTerm(termid).getAsJsonObject(listid);
    }

    /** What the student submitted earlier, as the stand-in keeps it. */
    private void fill(String termid, String listid, String value, String signimage) {
        // Same entry shape that the tests read back: value, adddate, image (left empty) and
        // signimage.
        JsonObject entry = new JsonObject();
        entry.addProperty("value", value);
        entry.addProperty("adddate", "2026-09-02");
        entry.addProperty("image", "");
        entry.addProperty("signimage", signimage);
        filledTerm(termid).add(listid, entry);
    }
}
