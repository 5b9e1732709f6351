/*
 * Clears the shared GlobalVariables.splashShown flag whenever handleExit is called, and changes
 * nothing else.
 */
package com.melvenia.gurugranthsahibji;

/**
 * Records that the user has left the Angs.
 */
public class ExitHandler {
    /**
     * applyFontSize sets splashShown once the Angs are shown; leaving them clears it again.
     */
    public static void handleExit() {
        GlobalVariables.splashShown = false;
    }
}
