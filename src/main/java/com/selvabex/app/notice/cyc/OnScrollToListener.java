package com.selvabex.app.notice.cyc;

/**
 * 展开或收起分组后, 列表滚动到的位置
 */
public interface OnScrollToListener {
    void scrollTo(int position);
}
