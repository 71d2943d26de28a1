/*
 * Gson target for the current-term reply: a single nested term with its id and name.
 */
package com.selvabex.app.bean;

/**
 * The reply of getCurrentTermnew: the current term.
 */
public class BaseAgainRes {
    private Term term;

    public Term getTerm() {
        return term;
    }

    public static class Term {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
