package com.prinora.carframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photoframedata.DataServer;

@RunWith(RobolectricTestRunner.class)
public class newbackactivityTest {

	/**
	 * Each line holds id, name, logo file and package, split by tabs as DataServer.list reads
	 * apps.txt; both rows share the logo a.png.
	 */
	static final String ROWS = "1\tAlpha\ta.png\tcom.example.alpha\n2\tBeta\ta.png\tcom.example.beta\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	HttpServer server;

	/** The data server's stand-in, reached through the proxy settings as the README says. */
	@Before
	public void startDataServer() throws Exception {
		// Port 0 lets the system pick a free port, read back below.
		server = DataServer.start(0, folder.getRoot());
		// These settings apply to http URLs only, not https.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@After
	public void stopDataServer() {
		server.stop(0);
	}

	/**
	 * setup() runs create, start and resume, so the screen is live on return.
	 */
	newbackactivity open() {
		return Robolectric.buildActivity(newbackactivity.class).setup().get();
	}

	/** Opens the screen on the given apps.txt and waits until the grid has its adapter. */
	GridView load(String apps) throws Exception {
		Files.write(new File(folder.getRoot(), "apps.txt").toPath(), apps.getBytes("UTF-8"));
		GridView grid = (GridView) open().findViewById(R.id.gridViewCategoryList);
		// Waits up to 200 × 25 ms, five seconds, for the background load; idle() runs what it
		// posted to the main thread.
		for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return grid;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void opensFullScreenWithBannerAndShowsLoadedInterstitial() {
		newbackactivity activity = open();
		// Needed before checking shown, as the stub reports its load only through a posted task.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(activity.findViewById(R.id.gridViewCategoryList) instanceof GridView);
		RelativeLayout main = (RelativeLayout) activity.findViewById(R.id.mainLayout);
		assertTrue(main.getChildAt(main.getChildCount() - 1) instanceof AdView);
		// The stub's show() only sets this flag.
		assertTrue(activity.interstitial.shown);
	}

	@Test
	public void offlineLoadsNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, ConnectionDetector reports offline, so no list is requested.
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
		// Turns System.exit into an exception so the test JVM survives; checkPermission allows all
		// else, including restoring the old manager.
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
		// assertEquals, not a bit test: no flag but NEW_TASK may be set.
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

	@Test
	public void loadsEachRowAndItsLogo() throws Exception {
		// A 3 by 2 image, so a width of 3 tells the fetched logo has been set.
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png",
				new File(folder.getRoot(), "a.png"));
		GridView grid = load(ROWS);
		assertEquals(2, grid.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			View row = grid.getAdapter().getView(i, null, grid);
			// The logo name isn't shown in a row, so it is put back as the fixed a.png.
			assertEquals(ROWS.split("\n")[i], text(row, R.id.tvIdImageGrid) + "\t"
					+ text(row, R.id.tvNameImageGrid) + "\ta.png\t" + text(row, R.id.tvapp_pakege));
		}
		ImageView logo = (ImageView) grid.getAdapter().getView(0, null, grid)
				.findViewById(R.id.ivImageGrid);
		for (int i = 0; i < 200 && logo.getDrawable().getIntrinsicWidth() != 3; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(3, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
		// the connection is lost after the list has loaded: a row still binds
		shadowOf((ConnectivityManager) grid.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("Alpha", text(grid.getAdapter().getView(0, null, grid), R.id.tvNameImageGrid));
	}

	@Test
	public void tappingARowOpensItsStorePage() throws Exception {
		GridView grid = load(ROWS);
		grid.getAdapter().getView(1, null, grid).performClick();
		Intent view = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.beta",
				view.getDataString());
	}

	@Test
	public void listErrorsKeepOnlyTheRowsBeforeThem() throws Exception {
		// no apps: success 0
		assertEquals(0, load("").getAdapter().getCount());
		// the second item has no package: the loop ends there
		assertEquals(1, load(ROWS.replace("\tcom.example.beta", "")).getAdapter().getCount());
		// With the server gone the request fails, the parser gives an empty object and no rows
		// appear.
		server.stop(0);
		assertEquals(0, load(ROWS).getAdapter().getCount());
	}
}
