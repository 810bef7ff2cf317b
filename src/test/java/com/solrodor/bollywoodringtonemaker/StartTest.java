/*
 * Checks that Start on the launcher starts CategoryActivity; getNextStartedActivity returns the
 * earliest intent, so nothing else may be started before it.
 */
package com.solrodor.bollywoodringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.solrodor.bollywoodringtonemaker.activity.CategoryActivity;
import com.solrodor.bollywoodringtonemaker.adsplashexit.activity.ThirdSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's start: the launcher's Start opens the movie categories. */
public class StartTest extends AppTest {

    @Test
    public void startOpensCategories() {
        // setup takes the activity through create, start and resume, so prepareAds has run.
        ThirdSplashActivity home = Robolectric.buildActivity(ThirdSplashActivity.class).setup().get();
        home.findViewById(R.id.btn_start).performClick();
        assertEquals(CategoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
