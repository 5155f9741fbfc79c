package com.ss.berris.helper;

/**
 * App-wide constants: the scope a store item must carry to be valid in this app, and the intent action
 * that installed theme activities answer.
 */
public final class Constants {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public final int getScope() {
            return 1;
        }

        public final String getDefaultAction() {
            return "com.ss.berris.action.THEME";
        }
    }
}
