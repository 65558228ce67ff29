/*
 * Builds the exit screen once for each button and checks that both yes and no finish it. A fresh
 * activity is built before the second click, because the first one is already finishing.
 */
package com.zalderix.bestphotoframe.postermaker.main;

import static org.junit.Assert.assertTrue;

import com.zalderix.bestphotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @Test
    public void yesAndNoBothCloseTheExitScreen() {
        ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
        exit.findViewById(R.id.exit_yes).performClick();
        assertTrue(exit.isFinishing());
        exit = Robolectric.setupActivity(ExitActivity.class);
        exit.findViewById(R.id.exit_no).performClick();
        assertTrue(exit.isFinishing());
    }
}
