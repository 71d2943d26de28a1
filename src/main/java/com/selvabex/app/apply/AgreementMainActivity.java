/*
 * Runs a multi-step agreement form: it fetches the steps for the term id passed in the intent,
 * shows them as chips in a flow layout, and fills a recycler with the fields of one step. Replies
 * to the step request and to the text request both arrive at onResponse, which maps each field's
 * value type to an adapter view type and then asks for that step's text to merge into matching
 * items. Submitting checks every field, packs ids and contents into XML, and sends them through a
 * task whose runnable adds Base64 signature images; onSuccess then reloads the steps. The shared
 * index field picks the step on screen, and sign_path carries the last saved signature from the
 * dialog to submit.
 */
package com.selvabex.app.apply;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.apply.bean.AgreementRes;
import com.selvabex.app.apply.bean.ProcedureBean;
import com.selvabex.app.apply.bean.ProcedureInfo;
import com.selvabex.app.bean.DateBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.apply.AgreementGetProcedureReq;
import com.selvabex.app.net.apply.AgreementGetTxtReq;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.dialog.CPWSign;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.Base64Utils;
import com.selvabex.final_tag.BitmapLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.final_tag.FileTools;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.final_tag.TagFinal;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ExtraRunTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.permission.PermissionFail;
import com.selvabex.permission.PermissionGen;
import com.selvabex.permission.PermissionSuccess;
import com.selvabex.permission.PermissionTools;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.textView.FlowLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AgreementMainActivity extends WcfActivity implements retrofit2.Callback<ResEnv> {
    /**
     * The generated binder assigns these three fields directly by id, so they must stay
     * non-private.
     */
    @Bind(R.id.agree_main_top)
    FlowLayout flowlayout;
    @Bind(R.id.public_recycler_del)
    Button del;
    @Bind(R.id.public_recycler_next)
    Button next_button;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private AgreementMainAdapter adapter;
    /**
     * Seal image from the last successful procedure response, copied onto each "sign" item when a
     * step is shown.
     */
    private String bailee_image;

    /**
     * Items of the step on screen; this same list goes to the adapter and is updated in place when
     * the step text arrives.
     */
    private List<ProcedureBean> procedures = new ArrayList<>();
    /**
     * All steps from the last successful procedure response, replaced wholesale on each load;
     * index points into it.
     */
    private List<ProcedureInfo> procedureInfos = new ArrayList<>();

    /**
     * Set from the "id_tag" extra in getData, sent as an int in the procedure request and as the
     * last submit slot.
     */
    private String term_id = "";
    private CPWSign sign_dialog;
    private View view_select;
    /**
     * Position of the item whose sign button was tapped; the dialog's save handler writes
     * sign_path onto that item.
     */
    private int adapter_index;
    /**
     * Rebuilt by setDel in adapter order: one id per item, and for signature fields the literal
     * "[image]" as content.
     */
    private List<String> ids = new ArrayList<>();
    private List<String> contents = new ArrayList<>();
    /**
     * Path of the signature saved from the dialog; cleared whenever a step is opened or the next
     * step is loaded, so submit demands a fresh signature.
     */
    private String sign_path = "";
    /**
     * Set by setDel for a "sign" field; when non-empty, extraRunnable fills slot 6 from
     * signatureBitmap rather than from a file.
     */
    private String path = "";
    private Bitmap signatureBitmap;
    /**
     * Called by ExtraRunTask with the params array built in saveProcedure and overwrites slots 3
     * to 6 from the fields as they are at that moment, so setDel must set sign_path, path and
     * signatureBitmap before saveProcedure. An empty path yields an empty string instead of
     * encoding.
     */
    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {

        @Override
        public Object[] onExecute(Object[] params) {
            params[3] = sign_path;
            params[4] = StringJudge.isEmpty(sign_path) ? "" : Base64Utils.fileToBase64Str(sign_path);
            params[5] = path;
            params[6] = StringJudge.isEmpty(path) ? "" :
                    Base64Utils.fileToBase64Str(signatureBitmap);
            return params;
        }
    };

    private String sign_type;
    private TextView title;
    private String procedure_id = "0";
    private String next_id = "0";
    private DateBean dateBean;

    private static final String TAG = AgreementMainActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.agreement_main);
        PermissionTools.tryWRPerm(mActivity);
        initSign();
        // The next button starts hidden; the procedure response later decides which of submit and
        // next is visible.
        next_button.setVisibility(View.GONE);
        dateBean = new DateBean();
        dateBean.setName(DateUtils.getCurrentTimeName());
        dateBean.setValue(DateUtils.getCurrentTimeValue());
        // del serves as the submit button on this screen.
        del.setText("提交");
        Logger.e("onCreate");
        initRecycler();
        // title must exist before any procedure response, since setChild writes the overall state
        // into it.
        initSQtoolbar();
        getData();
    }

    private void getData() {
        // The response then builds the step at index, which is 0 on first load.
        term_id = getIntent().getStringExtra("id_tag");
        getProcedure(true);
    }

    @OnClick(R.id.public_recycler_next)
    void setNext() {
        if (index == 0 || !procedureInfos.get(index - 1).getState().equals("未填写")) {
            if (index < procedureInfos.size() - 1) {
                index++;
            }
            // Like opening a step by its chip, moving on drops the signature drawn for this one.
            sign_path = "";
            getProcedure(false);
        } else {
            toast("上一步未填写");
        }
    }

    @OnClick(R.id.public_recycler_del)
    void setDel() {
        closeKeyWord();
        // Nothing to submit when no step items are loaded.
        if (StringJudge.isEmpty(procedures))
            return;
        // Reset on each attempt so an earlier aborted attempt leaves no stale image path or
        // entries behind.
        path = "";
        ids.clear();
        contents.clear();
        List<ProcedureBean> listCard = new ArrayList<>();
        for (ProcedureBean bean : adapter.getDataList()) {
            ids.add(bean.getListid());
            switch (bean.getValuetype()) {
                case "read":
                    // A "read" item needs no input and is always sent as "true".
                    contents.add("true");
                    break;
                case "mobile":
                    if (StringJudge.isEmpty(bean.getValue())) {
                        toast(StringUtils.getTextJoint("请填写%1$s", bean.getTitle()));
                        return;
                    }
                    contents.add(bean.getValue());
                    break;
                case "text":
                    if (StringJudge.isEmpty(bean.getValue())) {
                        toast(StringUtils.getTextJoint("请填写%1$s", bean.getTitle()));
                        return;
                    }
                    contents.add(bean.getValue());
                    break;
                case "idcard":
                    // Collected before the emptiness check, in adapter order, for the pairwise
                    // comparison below.
                    listCard.add(bean);
                    if (StringJudge.isEmpty(bean.getValue())) {
                        toast(StringUtils.getTextJoint("请填写%1$s", bean.getTitle()));
                        return;
                    }
                    contents.add(bean.getValue());
                    break;

                case "stuname":
                    if (StringJudge.isEmpty(bean.getValue())) {
                        toast(StringUtils.getTextJoint("请填写%1$s", bean.getTitle()));
                        return;
                    }
                    contents.add(bean.getValue());
                    break;

                case "multitext":
                    if (StringJudge.isEmpty(bean.getValue())) {
                        toast(StringUtils.getTextJoint("请填写%1$s", bean.getTitle()));
                        return;
                    }
                    contents.add(bean.getValue());
                    break;

                case "sign":
                    contents.add("[image]");
                    // A signature must have been saved since the step was opened, whether or not
                    // the item already carries an image; only the toast differs. The item's view
                    // is then rendered into signatureBitmap for slot 6.
                    if (StringJudge.isEmpty(bean.getSignimage())) {
                            if (StringJudge.isEmpty(sign_path)) {
                                toast("请签字确认");
                                return;
                            }
                    } else {
                        if (StringJudge.isEmpty(sign_path)) {
                            toast("请重新签字再提交");
                            return;
                        }
                    }
                    // A fresh name from the current milliseconds; its non-empty value also makes
                    // extraRunnable encode signatureBitmap.
                    path = TagFinal.getAppFile() + System.currentTimeMillis() + ".png";
                    signatureBitmap = BitmapLess.createImage(mActivity, view_select);
                    break;
                case "singlesign":
                    // Same signature checks as "sign", but no view capture: only the file at
                    // sign_path is sent, through slot 4.
                    if (StringJudge.isEmpty(bean.getSignimage())) {
                            if (StringJudge.isEmpty(sign_path)) {
                                toast("请签字确认");
                                return;
                            }
                    } else {
                            if (StringJudge.isEmpty(sign_path)) {
                                toast("请重新签字再提交");
                                return;
                            }
                    }
                    contents.add("[image]");
                    break;
                default:
                    break;
            }
        }

        // The first four idcard items are read as parent ID, its confirmation, student ID and its
        // confirmation; extra ones are ignored and missing ones stay "". Example: with exactly two
        // idcard items the student pair is "" and "", so that check passes, and a step with none
        // passes both.
        String parentIdcard = "";
        String parentIdcardConfirm = "";
        String studentCardId = "";
        String studentConfirm = "";
        for (int i = 0; i < listCard.size(); i++) {
            switch (i) {
                case 0:
                    parentIdcard = listCard.get(i).getValue();
                    break;
                case 1:
                    parentIdcardConfirm = listCard.get(i).getValue();
                    break;
                case 2:
                    studentCardId = listCard.get(i).getValue();
                    break;
                case 3:
                    studentConfirm = listCard.get(i).getValue();
                    break;

            }
        }
        if (!parentIdcard.equals(parentIdcardConfirm)) {
            toast("家长身份证件号不一致");
            return;
        }
        if (!studentCardId.equals(studentConfirm)) {
            toast("学生身份证件号不一致");
            return;
        }

        saveProcedure();
    }


    private void initSQtoolbar() {
        // Keeps the TextView that setTitle returns so setChild can later append the overall state.
        title = toolbar.setTitle(getIntent().getStringExtra("name_tag"));

    }

    /**
     * Slot layout: 0 session key, 1 ids XML, 2 contents XML, 3 to 6 filled by extraRunnable, 7
     * the chosen term id.
     */
    public void saveProcedure() {
        Object[] paramsValue = {Variables.user.getSession_key(),
                StringUtils.getParamsXml(ids),
                StringUtils.getParamsXml(contents), "", "", "",
                "",
                term_id
        };
        // Both strings are the same; onSuccess recognises the reply by task name, so it must match
        // the case label there.
        ParamsTask paramsTask = new ParamsTask(paramsValue,
                "classsign_submit_setp",
                "classsign_submit_setp");
        ExtraRunTask extraRunTask = new ExtraRunTask(paramsTask);

        // The runnable is attached before execute so the signature slots are filled for this task.
        extraRunTask.setExtraRunnable(extraRunnable);
        showProgressDialog("");
        execute(extraRunTask);
    }


    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout
                .OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads without a dialog; onResponse or onFailure stops the
                // spinner via closeSwipeRefresh.
                getProcedure(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new AgreementMainAdapter(this);
        recyclerView.setAdapter(adapter);
        // A tap on an item's sign control records its view and position, which the save handler
        // and setDel rely on, then opens the dialog.
        adapter.setOnClickSign(new AgreementMainAdapter.OnClickSign() {
            @Override
            public void sign(String type, int position, View v) {
                view_select = v;
                adapter_index = position;
                sign_dialog.showAtCenter();
            }
        });
    }

    private void initSign() {
        sign_dialog = new CPWSign(mActivity);
        sign_dialog.setOnPopClickListenner(new CPWSign.OnPopClickListenner() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.clear_button:
                        sign_dialog.clearBitmap();
                        break;
                    // Save writes the drawn bitmap to a new sign_path and, on success, puts that
                    // path on the tapped item and hands the list back to the adapter; the dialog
                    // closes either way.
                    case R.id.save_button:
                        boolean result = addJpgSignatureToGallery(sign_dialog.getBitmap());
                        if (result) {
                            Logger.e(sign_path);
                            Toast.makeText(mActivity, "签名成功", Toast.LENGTH_SHORT).show();
                            List<ProcedureBean> list = adapter.getDataList();
                            ProcedureBean bean = list.get(adapter_index);
                            bean.setSignimage(sign_path);
                            Logger.e(bean.getSignimage());
                            adapter.setDataList(list);
                            adapter.setLoadState(2);
                        } else {
                            Toast.makeText(mActivity, "无法储存签名", Toast.LENGTH_SHORT).show();
                        }
                        sign_dialog.dismiss();
                        break;
                    case R.id.back:
                        sign_dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Stops the spinner after 200 ms; the checks are repeated inside the runnable because the
     * state can differ when it runs.
     */
    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                }
            }, 200);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Position in procedureInfos of the step on screen, shared by setNext, onclick, setChild for
     * the highlight and onResponse for the items; a reload does not reset it, so a refresh keeps
     * the same step.
     */
    private int index = 0;

    //获取流程
    public void getProcedure(boolean isDialong) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        AgreementGetProcedureReq req = new AgreementGetProcedureReq();
        req.setTermid(ConvertObjtect.getInstance().getInt(term_id));
        reqBody.agreementGetProcedureReq = req;
        reqEnv.body = reqBody;
        Logger.e(reqEnv.toString());
        retrofit2.Call<ResEnv> resEnvCall = RetrofitGenerator.getWeatherInterfaceApi().agreement_get_procedure(reqEnv);
        resEnvCall.enqueue(this);
        if (isDialong)
            showProgressDialog("正在加载");
    }

    //获取流程文件
    public void getProcedureTxt(String id) {
        // An empty id means the step has no text, so nothing is sent; replies are matched against
        // txt_id in onResponse.
        if (StringJudge.isEmpty(id))
            return;
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        AgreementGetTxtReq req = new AgreementGetTxtReq();
        req.setId(ConvertObjtect.getInstance().getInt(id));
        reqBody.agreementGetTxtReq = req;
        reqEnv.body = reqBody;
        Logger.e(reqEnv.toString());
        retrofit2.Call<ResEnv> resEnvCall = RetrofitGenerator.getWeatherInterfaceApi().agreement_get_txt(reqEnv);
        resEnvCall.enqueue(this);
        showProgressDialog("正在加载");
    }

    /**
     * Opens each step whose name equals the tapped chip's text unless the step before it is still
     * "未填写". It rebuilds procedures, maps value types to view types, chooses submit or next,
     * clears sign_path and txt_id, requests the step text and redraws the chips; with duplicate
     * names every match is processed in turn and the last one stays on screen.
     */
    private void onclick(String step_name) {
        for (int i = 0; i < procedureInfos.size(); i++) {
            ProcedureInfo info = procedureInfos.get(i);
            if (step_name.equals(info.getStepname())) {
                if (i != 0)
                    if (procedureInfos.get(i - 1).getState().equals("未填写")) {
                        toast("上一步未填写");
                        return;
                    }
                // The step state picks submit or next first; a "read" item's isadd flag below can
                // override that choice.
                if (info.getState().equals("未填写")) {
                    del.setVisibility(View.VISIBLE);
                    next_button.setVisibility(View.GONE);
                } else {
                    del.setVisibility(View.GONE);
                    next_button.setVisibility(View.VISIBLE);
                }
                sign_path="";
                txt_id = "";
                procedures.clear();
                // Value types map to view types 4 for read, 2 for single-line inputs, 1 for
                // multitext, 0 for sign with the seal attached and 3 for singlesign; any other
                // type keeps its existing view type.
                for (ProcedureBean p : info.getInfo()) {
                    switch (p.getValuetype()) {
                        case "read":
                            p.setView_type(4);
                            // Each read, sign or singlesign item overwrites txt_id, so the last
                            // such item in the step decides which text is fetched.
                            txt_id = p.getText();
                            if(p.getIsadd().equals("true")){
                                del.setVisibility(View.GONE);
                                next_button.setVisibility(View.VISIBLE);
                            }else{
                                del.setVisibility(View.VISIBLE);
                                next_button.setVisibility(View.GONE);
                            }
                            break;
                        case "mobile":
                            p.setView_type(2);
                            break;
                        case "text":
                            p.setView_type(2);
                            break;
                        case "idcard":
                            p.setView_type(2);
                            break;

                        case "stuname":
                            p.setView_type(2);
                            break;

                        case "multitext":
                            p.setView_type(1);
                            break;

                        case "sign":
                            txt_id = p.getText();
                            p.setView_type(0);
                            p.setBailee_iamge(bailee_image);

                            break;
                        case "singlesign":
                            txt_id = p.getText();
                            p.setView_type(3);
                            break;
                        default:
                            break;
                    }
                    procedures.add(p);
                }

                adapter.setDataList(procedures);
                adapter.setLoadState(2);
                getProcedureTxt(txt_id);
                // index is set before setChild so the highlight moves to the opened chip.
                index = i;
                setChild(procedureInfos, flowlayout);
            }

        }
    }

    /**
     * Rebuilds one chip per step: the first hides its left connector and the last its right,
     * unfilled steps are gray and others use the app color, and the chip at index gets the
     * highlight background. Tapping a chip passes its shown name to onclick. The title shows state
     * only when no step is "未填写"; example: two steps with the second unfilled gives "name(未完成)".
     */
    public void setChild(List<ProcedureInfo> infos, FlowLayout layout) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (layout.getChildCount() != 0) {
            layout.removeAllViews();
        }
        boolean isRight = true;
        for (int i = 0; i < infos.size(); i++) {
            ProcedureInfo info = infos.get(i);
            final View layout_item = inflater.inflate(R.layout.agree_top_item, layout, false);
            final RelativeLayout agree_top_layout = (RelativeLayout) layout_item.findViewById(R.id.agree_top_layout);
            final TextView agree_top_name = (TextView) layout_item.findViewById(R.id.agree_top_name);
            AppCompatImageView agree_top_icon = (AppCompatImageView) layout_item.findViewById(R.id.agree_top_icon);
            AppCompatImageView agree_top_bg_left = (AppCompatImageView) layout_item.findViewById(R.id.agree_top_bg_left);
            AppCompatImageView agree_top_bg_right = (AppCompatImageView) layout_item.findViewById(R.id.agree_top_bg_right);
            if (i == 0) {
                agree_top_bg_left.setVisibility(View.INVISIBLE);
            }
            if (i == infos.size() - 1) {
                agree_top_bg_right.setVisibility(View.INVISIBLE);
            }
            if (info.getState().equals("未填写")) {
                agree_top_icon.setColorFilter(ColorRgbUtil.getGray());
                agree_top_name.setTextColor(ColorRgbUtil.getGray());
                agree_top_bg_left.setBackgroundColor(ColorRgbUtil.getGray());
                agree_top_bg_right.setBackgroundColor(ColorRgbUtil.getGray());
                isRight = false;
            } else {
                agree_top_icon.setColorFilter(ColorRgbUtil.getAppBaseColor());
                agree_top_name.setTextColor(ColorRgbUtil.getAppBaseColor());
                agree_top_bg_left.setBackgroundColor(ColorRgbUtil.getAppBaseColor());
                agree_top_bg_right.setBackgroundColor(ColorRgbUtil.getAppBaseColor());
            }
            agree_top_name.setText(info.getStepname());
            agree_top_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String step_name = agree_top_name.getText().toString();
                    onclick(step_name);
                }
            });
            if (i == index) {
                agree_top_layout.setBackground(getDrawable(R.drawable.ic_line_weight_black_24dp));
            } else {
                agree_top_layout.setBackgroundColor(Color.TRANSPARENT);
            }
            layout.addView(layout_item);

        }
        if (isRight) {
            // state holds the overall state from the last procedure response.
            title.setText(StringUtils.getTextJoint("%1$s(%2$s)", getIntent().getStringExtra("name_tag"), state));
        } else {
            title.setText(StringUtils.getTextJoint("%1$s(%2$s)", getIntent().getStringExtra("name_tag"), "未完成"));
        }
    }

    String state="";

    //申请网络监听

    @Override
    public void onResponse(retrofit2.Call<ResEnv> call, retrofit2.Response<ResEnv> response) {
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        // The 500 toast above runs even when this activity is not on top; every view update below
        // does not.
        if (!isActivity()) return;
        dismissProgressDialog();
        closeSwipeRefresh();
        ResEnv body = response.body();
        if (body != null) {
            ResBody resBody = body.body;
            // On success it replaces all steps, keeps the seal and overall state, redraws the
            // chips, rebuilds the items for the step at index and requests its text.
            if (resBody.agreementGetProcedureRes != null) {//流程获取
                String json = resBody.agreementGetProcedureRes.result;
                Logger.e(call.request().headers().toString() + json);
                AgreementRes agreementRes = gson.fromJson(json, AgreementRes.class);
                if (agreementRes.getResult().equals("true")) {
                    bailee_image=agreementRes.getSeal();
                    procedureInfos = agreementRes.getStep();
                    // An empty step list only toasts; the items on screen are left as they were.
                    if (StringJudge.isEmpty(procedureInfos)) {
                        toast(R.string.success_result_error);
                    } else {
                        state=agreementRes.getState();
                        setChild(procedureInfos, flowlayout);
                        procedures.clear();
                        del.setVisibility(View.VISIBLE);
                        next_button.setVisibility(View.GONE);
                        // Requires the reloaded list to still have a step at index. Unlike
                        // onclick, isadd is checked on every item, so the last item in the step
                        // decides between submit and next.
                        for (ProcedureBean p : procedureInfos.get(index).getInfo()) {
                            if(p.getIsadd().equals("true")){
                                del.setVisibility(View.GONE);
                                next_button.setVisibility(View.VISIBLE);
                            }else{
                                del.setVisibility(View.VISIBLE);
                                next_button.setVisibility(View.GONE);
                            }
                            switch (p.getValuetype()) {
                                case "read":
                                    p.setView_type(4);
                                    txt_id = p.getText();
                                    break;
                                case "mobile":
                                    p.setView_type(2);
                                    break;
                                case "text":
                                    p.setView_type(2);
                                    break;
                                case "idcard":
                                    p.setView_type(2);
                                    break;

                                case "stuname":
                                    p.setView_type(2);
                                    break;

                                case "multitext":
                                    p.setView_type(1);
                                    break;

                                case "sign":
                                    txt_id = p.getText();
                                    p.setView_type(0);
                                    p.setBailee_iamge(bailee_image);
                                    break;

                                case "singlesign":
                                    txt_id = p.getText();
                                    p.setView_type(3);
                                    break;
                                default:
                                    break;
                            }
                            procedures.add(p);
                        }

                        adapter.setDataList(procedures);
                        adapter.setLoadState(2);
                        getProcedureTxt(txt_id);
                    }
                } else {
                    // A false result toasts the server's error code and skips the rest of the
                    // body.
                    toast(agreementRes.getError_code());
                    return;
                }
            }

            // The select-procedure reply is only logged.
            if (resBody.agreementProcedureRes != null) {//选择流程
                String result = resBody.agreementProcedureRes.result;
                Logger.e(call.request().headers().toString() + result);
            }
            if (resBody.agreementGetTxtRes != null) {//流程文件
                String result = resBody.agreementGetTxtRes.result;
                Logger.e(call.request().headers().toString() + result);
                // The HTML's text-align:right becomes text-align:end, and the text is attached to
                // every current item whose text id equals txt_id.
                result = result.replace("text-align:right", "text-align:end");
                for (ProcedureBean p : procedures) {
                    if (p.getText().equals(txt_id)) {
                        p.setCharSequence(result);
                    }
                }
                adapter.setDataList(procedures);
                adapter.setLoadState(2);
            }
        } else {
            Logger.e("evn:null");
        }
    }
    /**
     * Text id of the step on screen, set by onclick and the procedure response and matched when
     * the text reply arrives; null until first set.
     */
    private String txt_id;
    @Override
    public void onFailure(retrofit2.Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e(call.request().headers().toString() + "  onFailure");
        toast(R.string.fail_do_not);
        dismissProgressDialog();
        closeSwipeRefresh();
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) return;
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean onSuccess(final String result, WcfTask task) {
        if (!isActivity()) return false;
        dismissProgressDialog();
        String name = task.getName();
        Logger.e(result);
        switch (name) {
            case "classsign_submit_setp":
                AgreementRes agreementRes = gson.fromJson(result, AgreementRes.class);
                if (agreementRes.getResult().equals("true")) {
                    toast(R.string.success_do);
                    getProcedure(false);
                } else {
                    toast(agreementRes.getError_code());
                }
                break;
        }
        return false;
    }


    @SuppressWarnings("unused")
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {

    }

    @SuppressWarnings("unused")
    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {

    }

    @PermissionFail(requestCode = 1003)
    private void showCamere() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 1004)
    private void showTip1() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_album, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        // PermissionGen dispatches to the annotated methods above by request code 1003 or 1004.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Draws the bitmap onto a white canvas of the same size so transparent areas turn white, since
     * JPEG has no alpha, then writes JPEG at quality 80 whatever the file's extension.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap
                .Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result;
        try {
            // sign_path is set before the write; the signature is rotated 270 degrees, saved, and
            // passed to the media scanner.
            sign_path = TagFinal.getAppFile() + System.currentTimeMillis() + ".png";
            File photo = FileTools.getFile(sign_path);
            saveBitmapToJPG(Base64Utils.rotaingImageView(270, signature), photo);
            scanMediaFile(photo);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Same save as the signature path but without rotation, storing the new file name in path.
     */
    public boolean addJpg(Bitmap image) {
        boolean result;
        try {
            path = TagFinal.getAppFile() + System.currentTimeMillis() + ".png";
            File photo = FileTools.getFile(path);
            saveBitmapToJPG(image, photo);
            scanMediaFile(photo);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the file's Uri so the media store indexes the
     * saved image.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }


}
