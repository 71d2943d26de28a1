package com.selvabex.final_tag;

import android.text.Html;
import android.text.TextUtils;

/**
 * Label and value texts: the label grey, the value dark.
 */
public class HtmlTools {

    public static CharSequence getHtmlString(String label, String value) {
        return Html.fromHtml("<font color=\"#999999\">" + TextUtils.htmlEncode(label) + "</font>"
                + "<font color=\"#333333\">" + TextUtils.htmlEncode(value == null ? "" : value) + "</font>");
    }
}
