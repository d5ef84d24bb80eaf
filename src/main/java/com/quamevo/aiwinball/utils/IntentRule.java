package com.quamevo.aiwinball.utils;

/**
 * Keys for intent extras and fragment arguments, and the values passed under them.
 */
public class IntentRule {
    public static final String TITLE_SECOND = "title_second";
    public static final String INFO_ID = "info_id";
    public static final String FOOTBALL_TYPE = "football_type";
    public static final String MATCH_LIST = "match_list";
    public static final String TYPE = "type";

    /**
     * The type of schedule/getMatchTypeInfo: matches in play, finished on a day, coming on a day.
     */
    public static final int START = 1;
    public static final int RESULT = 2;
    public static final int SCHEDULE = 3;

    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;

    /**
     * Poll delay in ms. FootballStartingFragment reposts its poll only when more than 10 s have
     * passed, so this must stay above 10000.
     */
    public static final int SECOND = 15000;
}
