/*
 * Holds a list of subject tags as TagType objects, with no checks or other logic.
 */
package com.selvabex.app.work.beans;

import java.util.List;

public class WorkInfo {
    private List<TagType> subject;

    public void setSubject(List<TagType> subject) {
        this.subject = subject;
    }

    public List<TagType> getSubject() {
        return subject;
    }
}
