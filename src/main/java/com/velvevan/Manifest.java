/*
 * Holds the custom C2D_MESSAGE permission name as a constant string.
 */
package com.velvevan;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.velvevan.permission.C2D_MESSAGE";
    }
}
