package com.selvabex.app.apply.bean;

import java.util.List;

/**
 * One step of the registration: its name, its state ("未填写" while unfilled) and its items.
 */
public class ProcedureInfo {
    private String stepname;
    private String state;
    private List<ProcedureBean> info;

    public String getStepname() {
        return stepname;
    }

    public String getState() {
        return state;
    }

    public List<ProcedureBean> getInfo() {
        return info;
    }
}
