package com.core.sdk.platfrom;

/**
 * Holds what init does next once the notice board or an optional update is left.
 */
public class TopManagerHelp {

    public static Runnable versionRunnable;
}
