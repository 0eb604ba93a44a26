package com.gt.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The decimal sums TodayProfitActivity and TaskListFragment show must not drift. */
public class ComputeUtilsTest {

    @Test
    public void sumsAndDifferencesAreExactDecimals() {
        // Plain double arithmetic gives 0.30000000000000004 and 0.09999999999999998 here.
        assertEquals("0.3", String.valueOf(ComputeUtils.add(0.1, 0.2)));
        assertEquals("0.1", String.valueOf(ComputeUtils.del(1.0, 0.9)));
    }
}
