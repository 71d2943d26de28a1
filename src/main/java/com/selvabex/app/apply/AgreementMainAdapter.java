/*
 * Drives a RecyclerView of ProcedureBean rows, choosing each row's layout from the bean's
 * view_type: 0 an agreement with client and bailee signatures, 1 a multi-line field, 2 a
 * single-line field, 3 a signed agreement detail, 4 read-only text. The edit rows write every text
 * change back into their bean, so the list returned by getDataList carries the user's input. Taps
 * on signature images go to the registered OnClickSign with the bean's value type, the row
 * position and a container view. Holders create their listeners once and read the bean bound at
 * click time.
 */
package com.selvabex.app.apply;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvabex.app.apply.bean.ProcedureBean;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.glide.GlideTools;
import com.selvabex.paoxiao.R;
import com.selvabex.tool_textwatcher.MyWatcher;

import java.util.ArrayList;
import java.util.List;

public class AgreementMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getDataList returns this same list, and the edit rows update its beans in place, so callers
     * see typed values without any copy step.
     */
    private List<ProcedureBean> dataList;
    private Activity mContext;
    private int loadState = 2;

    /**
     * Swaps the reference without notifying, so the caller has to refresh the adapter after
     * calling this.
     */
    public void setDataList(List<ProcedureBean> dataList) {
        this.dataList = dataList;
    }

    public AgreementMainAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList = new ArrayList<>();
    }

    public List<ProcedureBean> getDataList() {
        return dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean decides the layout, so every bean needs one of the five types handled in
        // onCreateViewHolder.
        return dataList.get(position).getView_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 to 4 returns null, so no holder is built for that row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.agreement_choice, parent, false);
            return new RecyclerTopHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.agreement_singe_edit, parent, false);
            return new ItemHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.agreement_more_edit, parent, false);
            return new IconHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.agreement_item_read, parent, false);
            return new ReadH(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.agreement_apply, parent, false);
            return new DetailH(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each holder class matches exactly one of these instanceof checks, so a row is bound by
        // one branch only.
        if (holder instanceof RecyclerTopHolder) {
            RecyclerTopHolder topHolder = (RecyclerTopHolder) holder;
            topHolder.bean = dataList.get(position);
            // Stored so the click listener made in the constructor reports the position from the
            // latest bind.
            topHolder.index = position;
            GlideTools.loadImage(mContext, topHolder.bean.getBailee_iamge(), topHolder.bailee_iamge);
            topHolder.bailee_time.setText(topHolder.bean.getSchoolsigndate());
            topHolder.client_time.setText(topHolder.bean.getAdddate());

            Spanned spanned;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // A null content string is treated as empty HTML, giving an empty Spanned instead
                // of passing null to fromHtml.
                spanned = Html.fromHtml(null == topHolder.bean.getCharSequence() ? "" : topHolder.bean.getCharSequence(), Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(null == topHolder.bean.getCharSequence() ? "" : topHolder.bean.getCharSequence());
            }
            topHolder.contnet.setText(spanned);
            // Without a signature image the row shows the signature_text placeholder drawable
            // instead.
            if (StringJudge.isEmpty(topHolder.bean.getSignimage())) {
                Glide.with(mContext).load(R.mipmap.signature_text).into(topHolder.sign_iamge);
            } else {
                GlideTools.loadImage(mContext, topHolder.bean.getSignimage(), topHolder.sign_iamge);
            }
        }

        if (holder instanceof DetailH) {
            DetailH detailH = (DetailH) holder;
            detailH.bean = dataList.get(position);
            detailH.index = position;
            // This row shows only the client's add date and signature; there is no bailee part.
            detailH.time.setText(detailH.bean.getAdddate());
            Spanned spanned;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(null == detailH.bean.getCharSequence() ? "" : detailH.bean.getCharSequence(), Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(null == detailH.bean.getCharSequence() ? "" : detailH.bean.getCharSequence());
            }
            detailH.content.setText(spanned);
            // Like the agreement row, both branches set the image, so a recycled row never keeps
            // an older signature.
            if (StringJudge.isEmpty(detailH.bean.getSignimage())) {
                Glide.with(mContext).load(R.mipmap.signature_text).into(detailH.icon);
            } else {
                GlideTools.loadImage(mContext, detailH.bean.getSignimage(), detailH.icon);
            }
        }

        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.bean = dataList.get(position);
            itemHolder.name.setText(itemHolder.bean.getTitle());
            // mobile gets a numeric keyboard, idcard text with the URI variation, text and stuname
            // plain text; an unknown type keeps the input type the recycled view already had.
            switch (itemHolder.bean.getValuetype()) {
                case "mobile":
                    itemHolder.singe_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case "text":
                    itemHolder.singe_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case "idcard":
                    itemHolder.singe_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                    break;
                case "stuname":
                    itemHolder.singe_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                default:
                    break;
            }

            // The bean is assigned above before setText, because setText fires the watcher, which
            // writes into the currently bound bean; the other order would copy this row's text
            // into the previously bound bean. An empty value clears the text and shows a hint, for
            // example title "手机" gives "请输入手机".
            if (itemHolder.bean.getValue().equals("")) {
                itemHolder.singe_edit.setText("");
                itemHolder.singe_edit.setHint(StringUtils.getTextJoint("请输入%1$s", itemHolder.bean.getTitle()));
            } else
                itemHolder.singe_edit.setText(itemHolder.bean.getValue());
        }

        if (holder instanceof IconHolder) {
            IconHolder iconHolder = (IconHolder) holder;
            // Assigned before setText for the same reason as in the single-line row: the watcher
            // writes into whatever bean is bound.
            iconHolder.bean = dataList.get(position);
            iconHolder.name.setText(iconHolder.bean.getTitle());
            // The hint and the text are set on every bind, so an empty value clears text left from
            // a recycled row.
            iconHolder.more_edit.setHint(StringUtils.getTextJoint("请输入%1$s", iconHolder.bean.getTitle()));
            iconHolder.more_edit.setText(iconHolder.bean.getValue());
        }

        // Only the text is bound here; the checkbox is not set.
        if (holder instanceof ReadH) {
            ReadH readH = (ReadH) holder;
            readH.bean = dataList.get(position);
            Spanned spanned;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(null == readH.bean.getCharSequence() ? "" : readH.bean.getCharSequence(), Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(null == readH.bean.getCharSequence() ? "" : readH.bean.getCharSequence());
            }
            readH.content.setText(spanned);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * value_type is the bean's valuetype, index the position saved at bind, and item_view the
     * holder's signature container layout, not the tapped image.
     */
    public interface OnClickSign {
        void sign(String value_type, int index, View item_view);
    }

    /**
     * Stays null until setOnClickSign is called; the click handlers check for null and ignore taps
     * until then.
     */
    public OnClickSign onClickSign;

    public void setOnClickSign(OnClickSign onClickSign) {
        this.onClickSign = onClickSign;
    }

    /**
     * Built once per created view; the click handler reads bean and index when tapped, so it
     * follows whichever row was bound last.
     */
    private class RecyclerTopHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView contnet;
        private TextView client_time;
        private AppCompatImageView sign_iamge;
        private TextView bailee_time;
        private AppCompatImageView bailee_iamge;
        private LinearLayout layout;

        private ProcedureBean bean;
        private int index;

        RecyclerTopHolder(View view) {
            super(view);

            // This container, not the clicked image, is what the sign callback receives.
            layout = (LinearLayout) view.findViewById(R.id.agree_sign_more);
            client_time = (TextView) view.findViewById(R.id.client_signature_time);
            sign_iamge = (AppCompatImageView) view.findViewById(R.id.client_signature_icon);
            bailee_time = (TextView) view.findViewById(R.id.bailee_signature_time);
            bailee_iamge = (AppCompatImageView) view.findViewById(R.id.bailee_signature_icon);
            contnet = (AppCompatTextView) view.findViewById(R.id.agreement_book_content);

            sign_iamge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickSign != null) {
                        onClickSign.sign(bean.getValuetype(), index, layout);
                    }
                }
            });
        }
    }

    /**
     * Same click behaviour as the agreement row, but it passes the agree_sign_singe container to
     * the callback.
     */
    private class DetailH extends RecyclerView.ViewHolder {

        private AppCompatTextView content;
        private TextView time;
        private AppCompatImageView icon;
        private LinearLayout layout;

        private ProcedureBean bean;
        private int index;

        DetailH(View view) {
            super(view);

            layout = (LinearLayout) view.findViewById(R.id.agree_sign_singe);
            time = (TextView) view.findViewById(R.id.apply_tell_the_parent_time);
            content = (AppCompatTextView) view.findViewById(R.id.agree_content);
            icon = (AppCompatImageView) view.findViewById(R.id.client_signature_icon);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickSign != null) {
                        onClickSign.sign(bean.getValuetype(), index, layout);
                    }
                }
            });
        }
    }

    /**
     * Holds the multi-line field; its watcher copies each change into the bound bean's value.
     */
    private class IconHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private EditText more_edit;
        private ProcedureBean bean;

        IconHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.agree_choice_name);
            more_edit = (EditText) view.findViewById(R.id.agree_more_edit);

            more_edit.addTextChangedListener(new MyWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // bean is set in onBindViewHolder before any setText, so the first change this
                    // watcher sees already has a bean.
                    bean.setValue(s.toString());
                }
            });
        }
    }

    /**
     * Holds the single-line field; input type and hint are set per bind from the bean's valuetype
     * and title.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private EditText singe_edit;
        private ProcedureBean bean;

        ItemHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.agree_choice_name);
            singe_edit = (EditText) view.findViewById(R.id.agree_singe_edit);
            singe_edit.addTextChangedListener(new MyWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    bean.setValue(s.toString());
                }
            });

        }
    }

    /**
     * Holds a checkbox and the HTML text for a read-only row.
     */
    private class ReadH extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        AppCompatTextView content;
        ProcedureBean bean;

        ReadH(View view) {
            super(view);

            content = (AppCompatTextView) view.findViewById(R.id.apply_tell_the_parent_content);
            checkBox = (CheckBox) view.findViewById(R.id.apply_tell_the_parent_read);
        }
    }

    /**
     * Stores the state and rebinds all rows through notifyDataSetChanged.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }
}
