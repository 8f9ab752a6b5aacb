package com.microblink.recognizer;

public final class R {
    public static final class string {
        public static int recognizer_app_version_code = 2131951990;
        public static int recognizer_app_version_name = 2131951991;

        private string() {
        }
    }

    private R() {
    }
}
