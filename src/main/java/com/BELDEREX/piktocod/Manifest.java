/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.BELDEREX.piktocod;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.BELDEREX.piktocod.permission.C2D_MESSAGE";
    }
}
