/*
 * Shows one booking request for a room slot and lets an administrator approve or reject it.
 * onCreate reads the request details from the launching Intent and fills read-only views with
 * them. Both buttons lead into isAudit, which builds a parameter array keyed by the session key
 * and runs the audit task. The reply comes back through onSuccess, which closes the screen when it
 * reports success.
 */
package com.selvabex.app.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dialog.LoadingDialog;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;

public class AdminDoActivity extends WcfActivity {
    @Bind(R.id.audit_order_user_name)
    TextView audit_name;
    @Bind(R.id.audit_order_user_time)
    TextView audit_time;
    @Bind(R.id.audit_order_user_room)
    TextView audit_room;
    @Bind(R.id.audit_order_application_isor)
    TextView isor;
    @Bind(R.id.audit_order_islogistics)
    TextView islog;
    @Bind(R.id.audit_order_application_content)
    EditText description_et;
    @Bind(R.id.audit_order_application_reply)
    EditText reply_et;
    @Bind(R.id.order_application_logistics)
    EditText logisContent;
    @Bind(R.id.order_logistics_layout)
    LinearLayout layout;
    private LoadingDialog loadingDialog;
    /**
     * Used as both the task name and the remote method name, so onSuccess can recognise the audit
     * reply by this value.
     */
    private final String AUDIT = "review_funcRoom";

    private String room, id, time, name, description, device, islogis, logiscontent;
    /**
     * 1 means approved and 2 means rejected; it is set just before each request.
     */
    private int status = 0;
    private String reply = "";
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_admin_pre);
        // Intent data is read before initView, because initView only copies these fields into the
        // views.
        getdatta();
        loadingDialog = new LoadingDialog(mActivity);
        initView();
    }

    private void initView() {
        audit_room.setText(room);
        audit_time.setText(time);
        audit_name.setText(name);
        description_et.setEnabled(false);
        description_et.setText(description);
        isor.setText("是否需要设备：" + device);
        islog.setText("是否需要后勤：" + islogis);
        // An empty logistics note is shown as an empty string, and the field is then made
        // unfocusable so that it stays display-only.
        logisContent.setText(StringJudge.isEmpty(logiscontent) ? "" : logiscontent);
        logisContent.setFocusable(false);
    }

    public void getdatta() {
        Intent intent = getIntent();
        num = intent.getIntExtra("num", 0);
        name = intent.getStringExtra("name");
        id = intent.getStringExtra("id");
        room = intent.getStringExtra("room");
        time = intent.getStringExtra("time");
        device = intent.getStringExtra("device");
        description = intent.getStringExtra("description");
        islogis = intent.getStringExtra("islogistics");
        logiscontent = intent.getStringExtra("getLogisticswords");

        // The islogistics extra must be present, since equals is called on it. Only the exact
        // value "否" hides the logistics block; any other value shows it.
        if (islogis.equals("否")) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Approval needs no reply. A rejection whose reply is blank after trimming stops with a toast
     * and sends nothing, but status has already been changed to 2 by then.
     */
    public void isAudit(boolean result) {
        reply = reply_et.getText().toString().trim();
        if (result) {
            status = 1;
        } else {
            status = 2;
            if (reply.equals("")) {
                toast("请填写拒绝理由");
                return;
            }
        }
        // Parameters go in the order session key, request id, status, reply; a null session key is
        // sent as an empty string.
        Object[] parmas = {
                Variables.user.getSession_key() == null ? "" : Variables.user.getSession_key(),
                id, status, reply
        };
        execute(new ParamsTask(parmas, AUDIT, AUDIT, loadingDialog));
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        if (task.getName().equals(AUDIT)) {
            // A reply that is not a success leaves the screen open with no message, yet the task
            // is still reported as handled.
            if (JsonParser.isSuccess(result)) {
                toast(R.string.success_do);
                AdminDoActivity.this.onPageBack();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {

    }

    @OnClick(R.id.audit_no)
    void setAudit_NO() {
        isAudit(false);
    }

    @OnClick(R.id.audit_ok)
    void setAudit_OK() {
        isAudit(true);
    }

}
