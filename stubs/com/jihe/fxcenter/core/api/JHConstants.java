// Stand-in for the publisher SDK's constants (the SDK is not rebuilt).
package com.jihe.fxcenter.core.api;

public class JHConstants {
    public static final String SUBMIT_TYPE_CREATE = "create";
    public static final String SUBMIT_TYPE_ENTER = "enter";
    public static final String SUBMIT_TYPE_UPLEVEL = "levelUp";
}
