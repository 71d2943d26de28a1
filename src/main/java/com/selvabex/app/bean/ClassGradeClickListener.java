package com.selvabex.app.bean;

/**
 * Told when a grade header row opens or closes its classes.
 */
public interface ClassGradeClickListener {
    void onExpandChildren(ClassGrade bean);

    void onHideChildren(ClassGrade bean);
}
