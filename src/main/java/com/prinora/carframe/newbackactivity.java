/*
 * Shows a full-screen grid of entries fetched as JSON from a remote list, with banner,
 * interstitial and StartApp ads, and two buttons: one opens SelectedImgActivity, the other sends
 * the user to the home screen and ends the process. onCreate sets up the views and ads, then
 * starts LoadAllProducts only when ConnectionDetector reports a connection. That task parses the
 * response into productsList on a background thread. onPostExecute wraps that same list in a
 * GridAdapter, which reads each map's id, name, logo and package keys to fill the cells and opens
 * a store page on tap.
 */
package com.prinora.carframe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class newbackactivity extends Activity {

	GridAdapter adapter;
	InterstitialAd interstitial;
	PopupWindow window;
	Button no, yes;
	ListView lv;
	private List<String> data;

	private StartAppAd startAppAd = new StartAppAd(this);

	private GridView grid;
	private static final int DIALOG_LOGIN = 1;
	// Progress Dialog
	private ProgressDialog pDialog;

	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();
	final Point p = new Point();
	// products JSONArray
	JSONArray products = null;
	JSONArray category = null;

	/**
	 * Builds and loads an interstitial into the shared interstitial field, but its listener
	 * callbacks are empty, so the ad is never shown from here.
	 */
	public void loadAds() {

		AdRequest adRequest = new AdRequest.Builder().build();
		// Prepare the Interstitial Ad
		interstitial = new InterstitialAd(newbackactivity.this);
		// Insert the Ad Unit ID
		interstitial.setAdUnitId(getResources().getString(
				R.string.adUnitId_intersitial));

		// Load ads into Interstitial Ads
		interstitial.loadAd(adRequest);

		// Prepare an Interstitial Ad Listener
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
			}

			public void onAdFailedToLoad(int errorCode) {
			}
		});

	}

	/**
	 * Filled by LoadAllProducts and then handed by reference to GridAdapter, so the adapter's
	 * count is this list's size.
	 */
	ArrayList<HashMap<String, Object>> productsList;

	/**
	 * These keys are used both as JSON field names when parsing and as map keys read back in
	 * GridAdapter.getView, so both sides change together.
	 */
	static final String TAG_PAKEGE = "app_pakege";
	static String TAG_ID = "id";
	static String TAG_CATE_NAME = "name";
	static String TAG_CATE_LOGO = "category_logo";
	// URL to get All products list
	private static String url_all_category = "http://photoframe-data.example/json/newlist.php";
	// JSON Node names
	private static final String TAG_PRODUCTS = "category";
	private static final String TAG_SUCCESS = "success";
	ArrayList<String> arrNameAll = new ArrayList<String>();
	ArrayList<HashMap<String, String>> categoryList;
	ConnectionDetector cd;
	RelativeLayout ll;

	Boolean isInternetPresent = false;
	String msg = "Mobile data is disabled. Connect to Wi-fi network instead, or enable mobile data and try again.";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature has to be requested before setContentView below, or the framework
		// rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gift);
		grid = (GridView) findViewById(R.id.gridViewCategoryList);

		ll = (RelativeLayout) findViewById(R.id.relativeLayout1);
		// Created before the task can start, because doInBackground appends to it rather than
		// replacing it.
		productsList = new ArrayList<HashMap<String, Object>>();

		grid.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {

				}

				// Returning false lets the grid still handle the event, so scrolling and item
				// clicks keep working.
				return false;
			}
		});
		if (Global.isAdVisible) {

		}
		// Any exception while building the ads is swallowed, so the connectivity check and button
		// setup below still run.
		try {
			// Banner ad added to the main layout
			AdView adMobView = new AdView(newbackactivity.this);
			adMobView.setAdSize(AdSize.SMART_BANNER);
			adMobView.setAdUnitId(getResources().getString(
					R.string.adUnitId_banner));
			RelativeLayout adMobLayout = (RelativeLayout) findViewById(R.id.mainLayout);
			adMobLayout.addView(adMobView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adMobView.loadAd(adRequest);
			
			// Prepare the Interstitial Ad
			interstitial = new InterstitialAd(newbackactivity.this);
			// Insert the Ad Unit ID
			interstitial.setAdUnitId(getResources().getString(
					R.string.adUnitId_intersitial));

			// Load ads into Interstitial Ads
			interstitial.loadAd(adRequest);

			// Show the interstitial as soon as it has loaded
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}

				public void onAdFailedToLoad(int errorCode) {
				}
			});
		} catch (Exception e) {
		}
		StartAppAd.showAd(this);
		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		// When offline no task runs and the grid never gets an adapter, so it stays empty.
		if (isInternetPresent) {
			new LoadAllProducts().execute();
		}

		no = (Button) findViewById(R.id.no);
		no.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// This opens SelectedImgActivity on top without finishing this activity.
				Intent i = new Intent(newbackactivity.this,
						SelectedImgActivity.class);
				startActivity(i);
			}
		});
		yes = (Button) findViewById(R.id.yes);

		yes.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Brings the launcher forward in a new task, then finishes this activity and
				// terminates the whole process with status 0.
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
				finish();
				System.exit(0);
			}
		});
	}

	/**
	 * doInBackground runs off the UI thread and fills productsList; onPostExecute runs on the UI
	 * thread afterwards and binds the list to the grid.
	 */
	class LoadAllProducts extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is styled and hidden here, and onPostExecute relies on this method having
			// assigned pDialog before it calls dismiss.
			pDialog = new ProgressDialog(newbackactivity.this,
					R.style.AppBaseTheme);
			String msg = "Loading....";

			SpannableString ss = new SpannableString(msg);

			ss.setSpan(new RelativeSizeSpan(1.5f), 0, ss.length(), 0);

			ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ss.length(), 0);

			pDialog.setMessage(ss);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.hide();

		}

		protected Void doInBackground(Void... args) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			JSONObject json = jParser.makeHttpRequest(url_all_category, "GET",
					params);
			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());
			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);
				// Any success value other than 1 leaves productsList empty, and the adapter then
				// shows zero cells.
				if (success == 1) {
					// products found
					// Getting Array of Products
					products = json.getJSONArray(TAG_PRODUCTS);
					// looping through All Products
					for (int i = 0; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);
						// Storing each json item in variable
						String id = c.getString(TAG_ID);
						String thumb = c.getString(TAG_CATE_LOGO);
						String catename = c.getString(TAG_CATE_NAME);
						String app_pakege = c.getString(TAG_PAKEGE);
						// The logo field is stored as a relative name and joined to the same json
						// directory used by url_all_category to form the image address.
						String imageurl = "http://photoframe-data.example/json/" + thumb;
						// creating new HashMap
						HashMap<String, Object> map = new HashMap<String, Object>();
						// adding each child node to HashMap key => value
						map.put(TAG_ID, id);
						map.put(TAG_CATE_NAME, catename);
						map.put(TAG_CATE_LOGO, imageurl);
						map.put(TAG_PAKEGE, app_pakege);
						// adding HashList to ArrayList
						productsList.add(map);

					}

				} else {

				}
			} catch (JSONException e) {
				// A parse error stops the loop at that item, but maps already added stay in
				// productsList and are still displayed.
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void args) {
			// dismiss the dialog after getting all products
			pDialog.dismiss();
			adapter = new GridAdapter(newbackactivity.this, productsList);
			grid.setAdapter(adapter);
		}

	}

	private class GridAdapter extends BaseAdapter {

		Context context;
		ArrayList<HashMap<String, Object>> data;
		LayoutInflater inflater;
		ImageLoader imageLoader;
		ConnectionDetector cd;
		Boolean isInternetPresent = false;
		/**
		 * Shared across every getView call and overwritten each time, so it only holds the most
		 * recently bound position.
		 */
		HashMap<String, Object> resultp = new HashMap<String, Object>();

		public GridAdapter(Context context, ArrayList<HashMap<String, Object>> allList) {
			super();
			this.context = context;
			this.data = allList;
			imageLoader = new ImageLoader(context);
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a new image_grid view for each call and fills its three text fields from the
		 * map at position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			cd = new ConnectionDetector(context);
			isInternetPresent = cd.isConnectingToInternet();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.image_grid, parent, false);

			resultp = data.get(position);

			TextView id = (TextView) itemView.findViewById(R.id.tvIdImageGrid);
			ImageView thumb_image = (ImageView) itemView.findViewById(R.id.ivImageGrid);
			TextView name = (TextView) itemView.findViewById(R.id.tvNameImageGrid);
			TextView app_pakege = (TextView) itemView.findViewById(R.id.tvapp_pakege);
			id.setText((CharSequence) resultp.get(TAG_ID));
			name.setText((CharSequence) resultp.get(TAG_CATE_NAME));
			app_pakege.setText((CharSequence) resultp.get(TAG_PAKEGE));
			
			// A logo URL goes to the loader, online or not; stored image bytes are decoded here
			if (isInternetPresent || resultp.get(TAG_CATE_LOGO) instanceof String) {

				imageLoader.DisplayImage((String) resultp.get(TAG_CATE_LOGO),
						thumb_image);
			} else {
				// Offline, a logo entry that is not a URL string holds image bytes.
				ByteArrayInputStream is = new ByteArrayInputStream(
						(byte[]) resultp.get(TAG_CATE_LOGO));
				Bitmap I_bitmap = BitmapFactory.decodeStream(is);
				thumb_image.setImageBitmap(I_bitmap);

			}

			Bitmap b = ((BitmapDrawable) thumb_image.getDrawable()).getBitmap();

			itemView.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// Re-reads the map for this position, because resultp will have been
					// overwritten by later getView calls by the time of the click.
					resultp = data.get(position);

					// Opens the store details page whose id query parameter is the row's package
					// value, for example package x.y gives id=x.y.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://play.google.com/store/apps/details?id="
									+ resultp.get(TAG_PAKEGE))));

				}
			});
			return itemView;

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	
}
