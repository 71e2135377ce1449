/*
 * Checks how DataOperator maps a toy code's two-letter prefix to a type and how it cuts characters
 * out of a string.
 */
package com.sellelia.focusapp;

import static org.junit.Assert.assertEquals;

import com.sellelia.focusapp.utils.comm.DataOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The toy-code rules that toy pairing rests on. */
@RunWith(RobolectricTestRunner.class)
public class DataOperatorTest {

    @Test
    public void toyTypeComesFromTheCodePrefix() {
        assertEquals("01", DataOperator.getToyType("SW1234"));
        assertEquals("05", DataOperator.getToyType("PP0001"));
        // An unknown prefix yields an empty type.
        assertEquals("", DataOperator.getToyType("XX0001"));
    }

    @Test
    public void removeItemDropsTwoCharacters() {
        // Two characters go from index 2, so "AA01CC" loses "01".
        assertEquals("AACC", DataOperator.removeItemFromStrArr("AA01CC", 2));
    }
}
