package com.selvabex.app.notice.cyc;

/**
 * Asks the list to scroll to a row.
 */
public interface OnScrollToListener {
    void scrollTo(int position);
}
