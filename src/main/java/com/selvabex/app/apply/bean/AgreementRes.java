package com.selvabex.app.apply.bean;

import java.util.List;

/**
 * The service's reply on a term's registration and on a submitted step: result "true" or the
 * error_code to show; the school's seal, the overall state and the steps.
 */
public class AgreementRes {
    private String result;
    private String error_code;
    private String seal;
    private String state;
    private List<ProcedureInfo> step;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public String getSeal() {
        return seal;
    }

    public String getState() {
        return state;
    }

    public List<ProcedureInfo> getStep() {
        return step;
    }
}
