package com.galteren.android.core.constants;

/**
 * Types of the legacy account and schedule models.
 */
public class Constants {

    /**
     * How the user signed in; its name is what Preferences stores.
     */
    public enum LoginType {
        ANONYMOUS, EMAIL, FACEBOOK, GOOGLE, PARTNER;

        /**
         * Null for no stored value or a name that is no login type.
         */
        public static LoginType toLoginType(String name) {
            for (LoginType type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum SessionType {
    }

    public enum AccountType {
    }
}
