// Stand-in for the maker's intent SDK, which no registry serves: the flag that an action is
// under way.
package com.syvolin.intentsdklibrary.SDK;

public class SDK {
    public static boolean isRunning;
}
