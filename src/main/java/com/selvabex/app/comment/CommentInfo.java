package com.selvabex.app.comment;

import java.util.List;

/**
 * Reply of getAdmComment / getMyComment: {"comment":[...]}.
 */
public class CommentInfo {
    private List<Comment> comment;

    public List<Comment> getComment() {
        return comment;
    }
}
