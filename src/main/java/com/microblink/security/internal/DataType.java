/*
 * Tags stringified primitive values with a type suffix and recovers the type later.
 * appendTypePostfix adds the constant's postfix before storage. parseType reads the text after the
 * last underscore to pick the constant, then has TypeIdentifiers strip that suffix to build a
 * TypedValue. For example, "42" tagged by INT becomes "42_INT", which parseType turns back into
 * INT with the value "42".
 */
package com.microblink.security.internal;


enum DataType {
    BOOLEAN("_BOOL"),
    FLOAT("_FLOAT"),
    INT("_INT"),
    LONG("_LONG"),
    STRING("_STR");
    
    final String postfix;

    public static class TypeIdentifiers {
        private static final String BOOL_ID = "BOOL";
        private static final String BOOL_POSTFIX = "_BOOL";
        private static final String FLOAT_ID = "FLOAT";
        private static final String FLOAT_POSTFIX = "_FLOAT";
        private static final String INT_ID = "INT";
        private static final String INT_POSTFIX = "_INT";
        private static final String LONG_ID = "LONG";
        private static final String LONG_POSTFIX = "_LONG";
        private static final String PREFIX = "_";
        private static final String STR_ID = "STR";
        private static final String STR_POSTFIX = "_STR";

        private TypeIdentifiers() {
        }

        /**
         * Cuts off as many trailing characters as the chosen postfix is long without checking
         * them, so it relies on parseType having matched the suffix first.
         */
        private static String removePostfixFromValue(DataType dataType, String str) {
            switch (dataType) {
                case BOOLEAN:
                    return str.substring(0, str.length() - BOOL_POSTFIX.length());
                case FLOAT:
                    return str.substring(0, str.length() - FLOAT_POSTFIX.length());
                case INT:
                    return str.substring(0, str.length() - INT_POSTFIX.length());
                case LONG:
                    return str.substring(0, str.length() - LONG_POSTFIX.length());
                case STRING:
                    return str.substring(0, str.length() - STR_POSTFIX.length());
                default:
                    return null;
            }
        }
    }

    public static TypedValue parseType(String str) {
        // Only the last piece is read, so values containing their own underscores survive:
        // "a_b_STR" gives typeId "STR" and the value "a_b".
        String[] parts = str.split("_");
        String typeId = parts[parts.length - 1];
        if (typeId.equals("BOOL")) {
            return new TypedValue(BOOLEAN, TypeIdentifiers.removePostfixFromValue(BOOLEAN, str));
        }
        if (typeId.equals("FLOAT")) {
            return new TypedValue(FLOAT, TypeIdentifiers.removePostfixFromValue(FLOAT, str));
        }
        if (typeId.equals("INT")) {
            return new TypedValue(INT, TypeIdentifiers.removePostfixFromValue(INT, str));
        }
        if (typeId.equals("LONG")) {
            return new TypedValue(LONG, TypeIdentifiers.removePostfixFromValue(LONG, str));
        }
        if (typeId.equals("STR")) {
            return new TypedValue(STRING, TypeIdentifiers.removePostfixFromValue(STRING, str));
        }
        // Any other last piece yields null; an empty string splits into one empty piece and also
        // ends here.
        return null;
    }

    private DataType(String str) {
        this.postfix = str;
    }

    public String appendTypePostfix(String str) {
        return str + this.postfix;
    }
}
