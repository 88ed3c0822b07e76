/*
 * Pins the rules of the user name, password and identity number checks in SDKMatchUtils, using
 * values at and just past each limit.
 */
package com.core.sdk.utils;

import static com.core.sdk.utils.SDKMatchUtils.isLegalId;
import static com.core.sdk.utils.SDKMatchUtils.isPwd;
import static com.core.sdk.utils.SDKMatchUtils.matchUserName;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MatchUtilsTest {

    @Test
    public void namesAreSixToFifteenWithoutChinese() {
        assertTrue(matchUserName("yx1234"));
        assertTrue(matchUserName("13900001111"));
        // Punctuation such as _ . - @ is allowed in names, and this one is 15 characters, the
        // upper limit.
        assertTrue(matchUserName("a_b.c-d@e123456"));
        // 5 characters and 17 characters both fail.
        assertFalse(matchUserName("yx123"));
        assertFalse(matchUserName("yx123456789012345"));
        assertFalse(matchUserName("玩家yx1234"));
    }

    @Test
    public void passwordsAreSixToFifteenLettersAndDigits() {
        assertTrue(isPwd("abc123"));
        // 15 letters and digits pass; the 16-character version below fails.
        assertTrue(isPwd("ABCdef123456789"));
        assertFalse(isPwd("abc12"));
        assertFalse(isPwd("ABCdef1234567890"));
        assertFalse(isPwd("abc_123"));
        assertFalse(isPwd("abc 123"));
        assertFalse(isPwd("密码abc123"));
    }

    @Test
    public void idNeedsEighteenCharactersAndTheCheckDigit() {
        assertTrue(isLegalId("11010519491231002X"));
        // A lowercase x is accepted as the final check character.
        assertTrue(isLegalId("11010519491231002x"));
        assertTrue(isLegalId("440304199001010011"));
        // This number differs from the valid one above only in its last digit, so the check digit
        // decides.
        assertFalse(isLegalId("440304199001010012"));
        // 17 characters and 19 characters both fail.
        assertFalse(isLegalId("11010519491231002"));
        assertFalse(isLegalId("4403041990010100110"));
        // An X anywhere but the last place fails.
        assertFalse(isLegalId("44030419900101X011"));
    }
}
