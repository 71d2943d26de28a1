package com.selvabex.app.bean;

/**
 * Expands or collapses the classes below a grade header.
 */
public interface ClassGradeClickListener {
    void onExpandChildren(ClassGrade bean);

    void onHideChildren(ClassGrade bean);
}
