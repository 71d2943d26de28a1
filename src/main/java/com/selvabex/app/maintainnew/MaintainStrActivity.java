/*
 * Lets the user rate an item with stars and a written comment, then submits both as a remote call.
 * onCreate reads the item id from the launching intent and sets up a toolbar whose submit menu
 * runs isSend. isSend checks the text and rating before submitStar builds the parameters and
 * executes the task. The reply is handled only while isActivity holds: success returns RESULT_OK
 * and leaves, and an error shows a failure message.
 */
package com.selvabex.app.maintainnew;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Bind;

import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.view.SQToolBar;

public class MaintainStrActivity extends WcfActivity {
    private static final String TAG = MaintainStrActivity.class.getSimpleName();

    @Bind(R.id.maintain_score_rating)
    RatingBar ratingBar;
    @Bind(R.id.maintain_score_edit)
    EditText score_edit;

    /**
     * Replaced in getData by the intent's class_id extra, which is null if the launching intent
     * does not carry it.
     */
    private String bean_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_star);
        getData();
        initSQToolbar();
    }


    public void getData() {
        bean_id = getIntent().getStringExtra("class_id");
    }

    private void initSQToolbar() {
        toolbar.setTitle("打分评价");
        toolbar.addMenuText(1, R.string.submit);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                isSend();
            }
        });
    }

    // Rounds the rating half away from zero
    public int floatToInt(float star) {
        int p = 0;
        if (star > 0) {
            // For 3.5 stars, 35 + 5 = 40 is cast to 40 and divided by 10, giving 4; for 2.4 stars,
            // 29 / 10 gives 2.
            p = (int) (star * 10 + 5) / 10;
        } else if (star < 0) {
            p = (int) (star * 10 - 5) / 10;
        }
        return p;
    }

    public void isSend() {
        String questionstr = score_edit.getText().toString();
        if (StringJudge.isEmpty(questionstr)) {
            toastShow("请填写内容");
            return;
        }
        float stars = ratingBar.getRating();
        // Only a positive rating reaches submitStar, so floatToInt is never given zero or a
        // negative value on this path.
        if (stars <= 0) {
            toastShow("分数不能为 0！");
            return;
        } else {
            submitStar(stars, questionstr);
        }
    }


    private void submitStar(float stars, String questionstr) {
        // The parameters are, in order, the session key, the item id, the rounded star count and
        // the comment text.
        Object[] params = {Variables.user.getSession_key(), bean_id,
                floatToInt(stars), questionstr};
        ParamsTask task = new ParamsTask(params,
                "setMaintain_star_cdpx", "setMaintain_star_cdpx");
        showProgressDialog("");
        execute(task);
    }

    @Override
    public boolean onSuccess(String content, WcfTask wcf) {
        // A reply that arrives while isActivity is false is ignored, and the progress dialog is
        // not dismissed.
        if (!isActivity())
            return false;
        dismissProgressDialog();
        wcf.getName();
        setResult(RESULT_OK);
        onPageBack();
        return false;
    }

    @Override
    public void onError(WcfTask wcf) {
        if (!isActivity())
            return;
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
