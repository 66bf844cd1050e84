/*
 * Collects named integer status values as constants with no behavior. Two of them match codes set
 * in AdJsonUtils.parseAdInfo: -1 for an empty or unparsable reply and -200 for the "Disconnet"
 * body.
 */
package com.velberia.ads.config;

public class AdStatusCodes {
    public static final int CODE_ZERO = 0;
    /**
     * Has the same value as CODE_ZERO, so a comparison against either matches the same status. 0
     * is also the code that parseAdInfo and parseAdConfig accept as success.
     */
    public static final int CODE_ZERO_ALT = 0;

    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;

    public static final int CODE_NEG1 = -1;

    public static final int CODE_NEG4 = -4;

    public static final int CODE_NEG200 = -200;


    /**
     * The private constants in this class can be referenced only inside it; one must be made
     * public before other classes can use it.
     */
    private static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    private static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;
    private static final int CODE_1005 = 1005;
    private static final int CODE_1006 = 1006;
    private static final int CODE_1007 = 1007;

    public static final int CODE_2000 = 2000;
    public static final int CODE_2001 = 2001;
    public static final int CODE_2002 = 2002;
    public static final int CODE_2003 = 2003;
    public static final int CODE_2004 = 2004;
    public static final int CODE_2006 = 2006;
    public static final int CODE_2008 = 2008;
    public static final int CODE_2009 = 2009;
    public static final int CODE_2010 = 2010;
    public static final int CODE_2011 = 2011;
    public static final int CODE_2012 = 2012;
    public static final int CODE_2014 = 2014;
    public static final int CODE_2015 = 2015;
    public static final int CODE_2016 = 2016;
    private static final int CODE_2017 = 2017;
    private static final int CODE_2018 = 2018;

    public static final int CODE_3002 = 3002;
    private static final int CODE_3003 = 3003;
    private static final int CODE_3004 = 3004;

    private static final int CODE_5000 = 5000;

    private static final int CODE_NEG3 = -3;
    private static final int CODE_NEG5 = -5;
    private static final int CODE_NEG6 = -6;
    private static final int CODE_NEG2 = -2;
}
