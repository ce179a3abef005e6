package com.prinora.carframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class newbackactivityTest {

	newbackactivity open() {
		return Robolectric.buildActivity(newbackactivity.class).setup().get();
	}

	@Test
	public void opensFullScreenWithBannerAndShowsLoadedInterstitial() {
		newbackactivity activity = open();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(activity.findViewById(R.id.gridViewCategoryList) instanceof GridView);
		RelativeLayout main = (RelativeLayout) activity.findViewById(R.id.mainLayout);
		assertTrue(main.getChildAt(main.getChildCount() - 1) instanceof AdView);
		assertTrue(activity.interstitial.shown);
	}

	@Test
	public void offlineLoadsNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		newbackactivity activity = open();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isInternetPresent);
		assertNull(((GridView) activity.findViewById(R.id.gridViewCategoryList)).getAdapter());
	}

	@Test
	public void noOpensSelectedImgActivityAndStays() {
		newbackactivity activity = open();
		activity.findViewById(R.id.no).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SelectedImgActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void yesGoesHomeFinishesAndExits() {
		newbackactivity activity = open();
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.findViewById(R.id.yes).performClick();
			fail("System.exit was not called");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loadAdsLoadsAnInterstitialWithoutShowingIt() {
		newbackactivity activity = open();
		activity.loadAds();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.interstitial.isLoaded());
		assertFalse(activity.interstitial.shown);
	}
}
