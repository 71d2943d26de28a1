/*
 * Collects a guardian's and a student's details for an online application, validates them, and
 * sends the user to three follow-up screens whose results mark the notice as read and the two
 * agreements as signed. onCreate builds the initial state, fires an asynchronous procedure request
 * for the stored term, and sets up the toolbar, a date window and a term list. The flags isRead,
 * is_apply and isAgreement change only in onActivityResult and drive both the status labels and
 * the isCanApply gate. Network replies arrive in onResponse or onFailure, which do UI work only
 * when isActivity returns true.
 */
package com.selvabex.app.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.apply.bean.AgreementRes;
import com.selvabex.app.bean.DateBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.apply.AgreementGetProcedureReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.dialog.CPWListView;
import com.selvabex.dialog.ConfirmDateWindow;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.final_tag.RegexUtils;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiao.R;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own Retrofit callback, so getProcedure passes this to enqueue and the replies land
 * in onResponse or onFailure.
 */
public class ApplyMainActivity extends BaseActivity implements Callback<ResEnv> {
    @Bind(R.id.apply_agreement_item)
    AppCompatTextView apply_book;
    @Bind(R.id.apply_agreement_content)
    AppCompatTextView agreement_content;
    @Bind(R.id.apply_record)
    AppCompatTextView apply_record;
    @Bind(R.id.apply_read_detail)
    AppCompatTextView read_detail;
    @Bind(R.id.apply_edit_phone)
    EditText edit_phone;
    @Bind(R.id.apply_edit_name)
    EditText edit_name;
    @Bind(R.id.apply_edit_card)
    EditText edit_card;
    @Bind(R.id.apply_edit_card_again)
    EditText edit_card_again;
    @Bind(R.id.apply_edit_card_stu)
    EditText edit_card_stu;
    @Bind(R.id.apply_edit_card_again_stu)
    EditText edit_card_again_stu;
    @Bind(R.id.apply_edit_site)
    EditText edit_site;
    @Bind(R.id.apply_edit_stu_name)
    EditText edit_stu;
    @Bind(R.id.apply_edit_what)
    EditText edit_what;

    /**
     * These nine strings are refreshed by each isCanApply call and then read as Intent extras by
     * the two agreement launchers.
     */
    private String phone;
    private String card;
    private String card_again;
    private String stu_name;
    private String card_stu;
    private String card_again_stu;
    private String name;
    private String client_what;
    private String site;
    private boolean isRead = false;//是否阅读 申请告知书
    /**
     * Set from the result of request 1203; isCanApply does not check it.
     */
    private boolean isAgreement = false;
    /**
     * Set from the result of request 1102; isCanApply does not check it either.
     */
    private boolean is_apply = false;
    /**
     * Starts at the current time and is overwritten only by the set button of datedialog.
     */
    private DateBean dateBean;
    private ConfirmDateWindow datedialog;
    /**
     * Shared by the toolbar menu and the apply_record label, both of which just show it.
     */
    private CPWListView cpwListView;
    private static final String TAG = ApplyMainActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_main);

        dateBean = new DateBean();
        dateBean.setName(DateUtils.getCurrentTimeName());
        dateBean.setValue(DateUtils.getCurrentTimeValue());
        // The request is enqueued before the views are initialised; its reply arrives later, so
        // the loading dialog shown here is dismissed only after onCreate returns.
        getProcedure(true);
        // initView reads the three flags, which are all still false here, so every status label
        // starts grey and marked as not read or not signed.
        initView();

        initSQtoolbar();
        initDateDialog();
        initCPWLDialog();
        Logger.e("onCreate");
    }

    private void initSQtoolbar() {
        toolbar.setTitle("在线报名");
        toolbar.addMenuText(1, "学期");
        // The listener ignores the menu id, so any toolbar menu item opens the term list.
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int id) {
                cpwListView.showAtCenter();
            }
        });
    }

    private void initView() {
        // edit_site starts prefilled, so the address check in isCanApply passes unless the user
        // clears it.
        edit_site.setText("示例市·示例区·示例路1号1栋一单元");
        if (isRead) {
            read_detail.setText("已阅读");
            read_detail.setTextColor(ColorRgbUtil.getAppBaseColor());
        } else {
            read_detail.setText("未阅读");
            read_detail.setTextColor(ColorRgbUtil.getGrayText());
        }
        if (isAgreement) {
            agreement_content.setText("已签订");
            agreement_content.setTextColor(ColorRgbUtil.getAppBaseColor());
        } else {
            agreement_content.setText("未签订");
            agreement_content.setTextColor(ColorRgbUtil.getGrayText());
        }
        if (is_apply) {
            apply_book.setText("已签订");
            apply_book.setTextColor(ColorRgbUtil.getAppBaseColor());
        } else {
            apply_book.setText("未签订");
            apply_book.setTextColor(ColorRgbUtil.getGrayText());
        }
    }

    /**
     * 是否可以签订告知或申请
     */
    private boolean isCanApply() {
        // Every field is read and trimmed before any check, so the member strings are updated even
        // when validation then fails; callers use them only after a true result.
        phone = edit_phone.getText().toString().trim();
        card = edit_card.getText().toString().trim();
        card_again = edit_card_again.getText().toString().trim();
        card_stu = edit_card_stu.getText().toString().trim();
        card_again_stu = edit_card_again_stu.getText().toString().trim();
        site = edit_site.getText().toString().trim();
        name = edit_name.getText().toString().trim();
        stu_name = edit_stu.getText().toString().trim();
        client_what = edit_what.getText().toString().trim();
        // Checks stop at the first failure and show one toast; for example, with a valid phone and
        // an empty name only the name prompt appears and the card fields are not compared.
        if (!RegexUtils.isMobilePhoneNumber(phone)) {
            toast("支持：13，14，15，17，18，19 .手机号段");
            return false;
        }
        if (StringJudge.isEmpty(name)) {
            toast("请输入甲方代表");
            return false;
        }
        if (StringJudge.isEmpty(card)) {
            toast("请输入证件号码");
            return false;
        }
        if (StringJudge.isEmpty(card_again)) {
            toast("请在此输入证件号码");
            return false;
        }
        // The comparison happens after trimming, so "12345" and " 12345 " count as matching.
        if (!card.equals(card_again)) {
            toast("委托人证件号码输入不一致");
            return false;
        }
        if (StringJudge.isEmpty(card_stu)) {
            toast("请输入学生证件号码");
            return false;
        }
        if (StringJudge.isEmpty(card_again_stu)) {
            toast("请在此输入学生证件号码");
            return false;
        }
        if (!card_stu.equals(card_again_stu)) {
            toast("学生证件号码输入不一致");
            return false;
        }
        if (StringJudge.isEmpty(site)) {
            toast("请输入联系地址");
            return false;
        }
        if (StringJudge.isEmpty(stu_name)) {
            toast("请输入学生姓名");
            return false;
        }
        if (StringJudge.isEmpty(client_what)) {
            toast("请输入委托原因");
            return false;
        }
        // isRead becomes true only through a RESULT_OK reply to request 1101, so the user must
        // open the notice screen before either agreement screen can be reached.
        if (!isRead) {
            toast("未阅读告知书");
            return false;
        }
        return true;
    }

    @OnClick(R.id.apply_read_detail)
    void setRead() {
        // Request code 1101 is matched in onActivityResult to mark the notice as read.
        startActivityForResult(new Intent(mActivity, ToTellTheParentBookActivity.class), 1101);
    }

    @OnClick(R.id.apply_agreement_content)
    void setAgreementContent() {
        if (!isCanApply()) {
            return;
        }
        // The extras reuse key names: the phone goes under "content_tag", the card number under
        // "id_tag" and the address under "uri_tag".
        Intent intent = new Intent(mActivity, AgreementBookActivity.class);
        intent.putExtra("name_tag", name);
        intent.putExtra("stu", stu_name);
        intent.putExtra("content_tag", phone);
        intent.putExtra("id_tag", card);
        intent.putExtra("uri_tag", site);
        intent.putExtra("type_tag", client_what);
        // 1203 routes the reply to the isAgreement branch of onActivityResult.
        startActivityForResult(intent, 1203);
    }

    @OnClick(R.id.apply_agreement_item)
    void setAgreement() {
        if (!isCanApply()) {
            return;
        }
        Intent intent = new Intent(mActivity, AgreementDetailActivity.class);
        intent.putExtra("stu", stu_name);
        intent.putExtra("type_tag", client_what);
        // 1102 routes the reply to the is_apply branch of onActivityResult.
        startActivityForResult(intent, 1102);
    }

    @OnClick(R.id.apply_submit)
    void setApplySubmit() {
        toast("submit");
    }

    @OnClick(R.id.apply_record)
    void setApplyRecord() {
        cpwListView.showAtCenter();
    }

    private void initCPWLDialog() {
        cpwListView = new CPWListView(mActivity);
        // A selection only closes the list; the chosen position is not stored.
        cpwListView.setOnPopClickListenner(new CPWListView.OnPopClickListenner() {
            @Override
            public void onClick(int position) {
                cpwListView.dismiss();
            }
        });
        // The four term labels are fixed in code rather than loaded.
        List<String> list = new ArrayList<>();
        list.add("19-20 上");
        list.add("19-20 下");
        list.add("18-19 上");
        list.add("18-19 下");
        cpwListView.setDatas(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving every flag and label as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1101:
                    // Returning RESULT_OK from the notice screen is enough; no extra is read.
                    isRead = true;
                    if (isRead) {
                        read_detail.setText("已阅读");
                        read_detail.setTextColor(ColorRgbUtil.getAppBaseColor());
                    } else {
                        read_detail.setText("未阅读");
                        read_detail.setTextColor(ColorRgbUtil.getGrayText());
                    }
                    break;
                case 1102:
                    // The flag comes from the boolean extra "type_tag", defaulting to false, so a
                    // reply without it marks the item unsigned; a RESULT_OK reply is expected to
                    // carry an Intent here.
                    is_apply = data.getBooleanExtra("type_tag", false);
                    if (is_apply) {
                        apply_book.setText("已签订");
                        apply_book.setTextColor(ColorRgbUtil.getAppBaseColor());
                    } else {
                        apply_book.setText("未签订");
                        apply_book.setTextColor(ColorRgbUtil.getGrayText());
                    }
                    break;
                case 1203:
                    isAgreement = data.getBooleanExtra("type_tag", false);
                    if (isAgreement) {
                        agreement_content.setText("已签订");
                        agreement_content.setTextColor(ColorRgbUtil.getAppBaseColor());
                    } else {
                        agreement_content.setText("未签订");
                        agreement_content.setTextColor(ColorRgbUtil.getGrayText());
                    }
                    break;
            }

        }
    }

    private void initDateDialog() {
        datedialog = new ConfirmDateWindow(mActivity);
        datedialog.setCancelName(getString(R.string.cancel));
        // Cancel just closes the window; set copies the picked name and value into dateBean before
        // closing.
        datedialog.setOnPopClickListenner(new ConfirmDateWindow.OnPopClickListenner() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel:
                        datedialog.dismiss();
                        break;
                    case R.id.set:
                        dateBean.setName(datedialog.getTimeName());
                        dateBean.setValue(datedialog.getTimeValue());
                        datedialog.dismiss();
                        break;
                }
            }
        });
    }

    public void getProcedure(boolean isloadding) {
        ReqEnv req = new ReqEnv();
        ReqBody body = new ReqBody();
        AgreementGetProcedureReq getProcedureReq = new AgreementGetProcedureReq();
        // The stored term id is converted to int and wrapped three levels deep: request object,
        // then ReqBody, then ReqEnv.
        getProcedureReq.setTermid(ConvertObjtect.getInstance().getInt(UserPreferences.getInstance().getTermId()));
        body.agreementGetProcedureReq = getProcedureReq;
        req.body = body;
        // The call is asynchronous; the progress dialog is shown right after enqueue and only when
        // isloadding is true, and onResponse or onFailure dismisses it.
        RetrofitGenerator.getWeatherInterfaceApi().agreement_get_procedure(req).enqueue(this);
        if (isloadding) {
            showProgressDialog("正在加载");
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // The 500 toast is shown before the activity check, so it appears even when this screen is
        // no longer on top.
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        // Returning here also skips dismissProgressDialog when the screen is not on top.
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        ResEnv evn = response.body();
        if (evn != null) {
            ResBody resBody = evn.body;
            // The result arrives as a JSON string inside the envelope and is parsed with gson into
            // AgreementRes.
            if (resBody.agreementGetProcedureRes != null) {
                String result = resBody.agreementGetProcedureRes.result;
                Logger.e(call.request().headers().toString() + result);
                AgreementRes agreementRes = gson.fromJson(result, AgreementRes.class);
            }
        } else {
            Logger.e("evn:null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        // Failures are logged with the request headers, then the user gets a generic toast and the
        // loading dialog is closed.
        Logger.e("onFailure  " + call.request().headers().toString());
        toast(R.string.fail_do_not);
        dismissProgressDialog();
    }

    @Override
    public boolean isActivity() {
        // Passes this class's simple name as TAG; both network callbacks stop early when this
        // returns false.
        return AppLess.isTopActivy(TAG);
    }
}
