/*
 * Callback pair for expanding or collapsing a group row; each callback receives that row's
 * ChildBean.
 */
package com.selvabex.app.notice.cyc;

import com.selvabex.app.bean.ChildBean;

/**
 * 分组的展开和收起
 */
public interface ItemDataClickListener {
    void onExpandChildren(ChildBean child);

    void onHideChildren(ChildBean child);
}
