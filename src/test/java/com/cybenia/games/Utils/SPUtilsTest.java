/*
 * Checks that SPUtils.generateSpMotorPannas turns 258 and 0 into one fixed three-digit string
 * each, and that it throws IllegalArgumentException for -1 and for 1000, the inputs on either side
 * of the accepted range.
 */
package com.cybenia.games.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Collections;

import org.junit.Test;

public class SPUtilsTest {

    @Test
    public void documentedExamplesAndRangeChecks() {
        assertEquals(Collections.singletonList("555"), SPUtils.generateSpMotorPannas(258));
        assertEquals(Collections.singletonList("000"), SPUtils.generateSpMotorPannas(0));
        assertThrows(IllegalArgumentException.class, () -> SPUtils.generateSpMotorPannas(-1));
        assertThrows(IllegalArgumentException.class, () -> SPUtils.generateSpMotorPannas(1000));
    }
}
