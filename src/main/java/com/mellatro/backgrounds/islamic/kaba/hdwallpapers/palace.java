/*
 * Runs a wallpaper gallery that previews, sets, saves and shares bundled image resources, and
 * decides ad placements from a configuration kept in the "detroit" preferences. At creation,
 * millenium fills those preferences from a bundled resource, onCreate reads the values, and a
 * config object comes from stored JSON, from defaults, or from a FirebaseDatabase node whose
 * "pair" number is compared with the local one before applySettings runs. Picking a gallery item
 * starts a grains task that decodes the full image off the main thread and shows it in the
 * preview. The buttons route through onClick to applyWallpaper, saveWallpaper or shareWallpaper,
 * with a storage-permission round trip on API level M and later. Ad decisions read the prefs
 * flags, the parsed remote config and calls on impress.
 */
package com.mellatro.backgrounds.islamic.kaba.hdwallpapers;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is its own gallery-selection and click listener, so setUpViews registers this for
 * the gallery and the three buttons.
 */
public class palace extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener{

	String debugCode,grain,aggression,shareFolder,roberts,takes,sorry,fetus,specialty,append,broncos,revision,acronym;
	int svalbard;
	String scrollPlacement;
	/**
	 * Counts adapter getView calls since the last scroll-ad attempt; getView resets it to zero
	 * whenever it tries an ad.
	 */
	int viewCount=0;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	String resourceType;
	/**
	 * resumeCount is bumped by each onResume; roll is this launch's random draw in 1..svalbard,
	 * compared with shriram in applySettings.
	 */
	long resumeCount=0,roll,grabbed;
	boolean databaseAnswered,sail,become;
	/**
	 * Parallel lists: one gallery position indexes both, so the two must hold matching entries in
	 * the same order.
	 */
	private ArrayList<Integer> thumbnails;
	private ArrayList<Integer> wallpapers;
	private Gallery gallery;
	private ImageView preview;
	private grains pendingTask;
	private Bitmap previewBitmap;
	DatabaseReference pairReference;
	String attach, hacking, thrillers, startPlacement, spindle, mover, wrapped, arden, trajectory;
	String planning, prague, wallpaperName;
	String illustrate,typekey;
	FirebaseDatabase database;
	String databasePath,elec,chooserTitle;
	addressed mLocalConfig;
	String bernardino,underline;
	/**
	 * scrollAds counts scroll-ad attempts; while it is zero getView uses the paxil threshold,
	 * afterwards pachai.
	 */
	long scrollAds,defaultPair;
	Long localPair,remotePair;
	addressed defaults, remote;
	String empty,incoming;
	lolitas downloaded,clash,local;
	String baltimore;
	/**
	 * pendingAction records which button waits for a permission answer: 1 for save, 2 for share.
	 */
	int permissionRequestCode,pendingAction;

	@Override
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

		resumeCount = 0;
        scrollAds =0;
		prefs = getSharedPreferences("detroit", MODE_PRIVATE);
         editor = prefs.edit();

		// Must run before the reads below, because it writes the keys they look up.
		millenium();

		   empty="";



		   incoming = prefs.getString("probate", empty);
		   underline = prefs.getString("pratik", empty);
		   typekey = prefs.getString("bhargava", empty);
            attach = prefs.getString("keyword", empty);
            hacking = prefs.getString("backpacks", empty);
            thrillers = prefs.getString("masters", empty);
            startPlacement = prefs.getString("taxable", empty);
            scrollPlacement = prefs.getString("boyfriend", empty);
            baltimore = prefs.getString("jogaraja", empty);
            spindle = prefs.getString("tapped", empty);
            mover = prefs.getString("furnishing", empty);
            wrapped = prefs.getString("farming", empty);
            planning = prefs.getString("polly", empty);
            arden = prefs.getString("temporary", empty);
            databasePath = prefs.getString("sragvibhushan", empty);
            prague = prefs.getString("chandrachur", empty);
            bernardino = prefs.getString("bookmark", empty);
			debugCode = prefs.getString("redirected", empty);
			trajectory = prefs.getString("awakenings", empty);
			grain = prefs.getString("emotions", empty);
			aggression = prefs.getString("presenting", empty);
			shareFolder = prefs.getString("rockport", empty);
			roberts = prefs.getString("voyeur", empty);
			takes = prefs.getString("washer", empty);
			sorry = prefs.getString("graphite", empty);
			fetus = prefs.getString("canoe", empty);
			specialty = prefs.getString("fareed", empty);
			append = prefs.getString("saying", empty);
		   broncos = prefs.getString("comprised", empty);
			revision = prefs.getString("syndicate", empty);
            acronym = prefs.getString("bankebihari", empty);
		elec = prefs.getString("descriptor", empty);
		resourceType = prefs.getString("construct", empty);
		chooserTitle = prefs.getString("brewing", empty);
		// defaultPair and svalbard both parse "fostering", falling back to the "probate" value;
		// the stored text must be a decimal integer or parsing throws NumberFormatException.
		defaultPair = Long.parseLong(prefs.getString("fostering", incoming));
		grabbed = Long.parseLong(prefs.getString("prac", incoming));

		svalbard = Integer.parseInt(prefs.getString("fostering",incoming));

		try
		{
			getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		viewCount = 0;

		impress.readConfig(this);


	 	// With svalbard 100, roll lands in 1..100; nextInt requires svalbard to be positive.
	 	roll = new Random().nextInt(svalbard)+1;
		editor = prefs.edit();
		editor.putString("websites", thrillers);
		// "banker" grows by one per launch, while "timirbaran", "emulation" and "protects" restart
		// from zero, so they count within one launch only.
		editor.putLong("banker", 1 + prefs.getLong("banker", 0));
		editor.putLong("timirbaran", 0);
		 editor.putLong("emulation", 0);
		 editor.putLong("protects", 0);
        {
            // Each placement key gets its own slot in 1..svalbard, stored under "handjob" followed
            // by that key.
            int slot = new Random().nextInt(svalbard)+1;
            editor.putLong("handjob" + attach,slot);
        }
        {
            int slot = new Random().nextInt(svalbard)+1;
            editor.putLong("handjob" + hacking,slot);
        }
        {
            int slot = new Random().nextInt(svalbard)+1;
            editor.putLong("handjob" + startPlacement,slot);
        }
        {
            int slot = new Random().nextInt(svalbard)+1;
            editor.putLong("handjob" + scrollPlacement,slot);
        }
        {
            int slot = new Random().nextInt(svalbard)+1;
            editor.putLong("handjob" + spindle,slot);
        }
        {
            int slot = new Random().nextInt(svalbard)+1;
            editor.putLong("handjob" + mover,slot);
        }
        {
            int slot = new Random().nextInt(svalbard)+1;
            editor.putLong("handjob" + planning,slot);
        }
        {
            int slot = new Random().nextInt(svalbard)+1;
            editor.putLong("handjob" + arden,slot);
        }
        editor.putBoolean("hassle", true);
        editor.putBoolean("regina", false);
        editor.putString("five", prefs.getString("andrews", empty));
		// One apply commits the whole batch above together.
		editor.apply();

		prefs = getSharedPreferences("detroit", MODE_PRIVATE);


		// Fills the id lists and views before any gallery callback or button can index them.
		setUpViews();



		Gson gson = new Gson();
		String json = prefs.getString("russian", empty);
		local = new lolitas();
		localPair = 0L;
		// A stored config exists only when the JSON is non-empty; its pair comes from "eclipse".
		if (!json.equals(empty))
        {
			local.decals = gson.fromJson(json, addressed.class);
			localPair = prefs.getLong("eclipse", 0L);
			local.pair=localPair;
		}
		// A pair of zero means nothing usable is stored, so defaults are written locally and
		// treated as the local pair.
		if (localPair == 0)
        {
			storeDefaults();
			localPair = defaultPair;
		}
		// Offline, the stored config is used only when its pair is not older than defaultPair;
		// otherwise no ads are set up this launch.
		if (!isNetworkAvailable())
        {
			if (localPair >= defaultPair) {
				applySettings();
			}
		}
		else
		{
			try {
				if (isPlayServicesAvailable(palace.this))
				{
					databaseAnswered=false;
					remotePair = null;
					database = FirebaseDatabase.getInstance();

					pairReference = database.getReference(databasePath+prefs.getString("indy", empty)).child("pair");
					// Reads the remote pair once rather than listening for changes; the answer
					// arrives later on the main thread.
					database.getReference(databasePath+prefs.getString("indy", empty)).child("pair").addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {

							databaseAnswered=true;
							remotePair = dataSnapshot.getValue(Long.class);
							// A missing remote node is seeded with defaults and then treated as
							// holding defaultPair.
							if (remotePair == null) {
								publishDefaults();
								remotePair = defaultPair;
							}
							// Example: local 3 and remote 3 apply the stored config; remote 999
							// keeps the stored one if local is at least defaultPair; remote 4
							// against local 3 downloads the remote config.
							if (remotePair.equals(localPair)) {
								applySettings();


							} else if (remotePair == 999 && (localPair >= defaultPair)) {
								applySettings();
							} else {
								downloadSettings();
							}
						}
						@Override
						public void onCancelled(DatabaseError databaseError) {
							// A failed read falls back to the same rule as being offline.
							databaseAnswered=true;
							SharedPreferences prefs = getSharedPreferences("detroit", MODE_PRIVATE);
							boolean debug = prefs.getBoolean("regina", false);

							if (debug)
								Toast.makeText(palace.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
							if (localPair >= defaultPair) {
								applySettings();
							}
						}
					});
				}
				else
				{
					// Without Play services the database is skipped and the offline rule applies.
					SharedPreferences prefs = getSharedPreferences("detroit", MODE_PRIVATE);
					boolean debug = prefs.getBoolean("regina", false);
					if (debug)
						Toast.makeText(palace.this, "pushes", Toast.LENGTH_LONG).show();
					if (localPair >= defaultPair) {
						applySettings();
					}
				}
			} catch (Exception e) {
				SharedPreferences prefs = getSharedPreferences("detroit", MODE_PRIVATE);
				boolean debug = prefs.getBoolean("regina", false);
				if (debug)
					Toast.makeText(palace.this, e.getMessage(), Toast.LENGTH_LONG).show();
				if (localPair >= defaultPair) {
					applySettings();
				}
			}
		}
}


	private void requestStoragePermission()
    {
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
    }

	/**
	 * Builds the same default object as storeDefaults but writes it, with defaultPair, over the
	 * whole remote node.
	 */
	private void publishDefaults() {
		 defaults = new addressed();
		 // These keys must hold decimal integer text, as Long.parseLong throws on anything else,
		 // including an empty value.
		 defaults.shriram = Long.parseLong(prefs.getString("expansys", empty));
		 defaults.harishankar = 0L;
		 defaults.paxil = Long.parseLong(prefs.getString("beats", empty));
		 defaults.pachai = Long.parseLong(prefs.getString("laabh", empty));
		 defaults.until = Long.parseLong(prefs.getString("ernest", empty));
		 defaults.accept = prefs.getString("briefly", empty);
		 defaults.asgar = prefs.getString("happier", empty);
		 defaults.thrive = prefs.getString("tradition", empty);
		 defaults.grove = trajectory;
		 // The eight placement spec strings start empty, so applySettings builds its specs from
		 // empty text.
		 defaults.uzbekistan11 = empty;
		 defaults.uzbekistan12 = empty;
		 defaults.uzbekistan21 = empty;
		 defaults.uzbekistan22 = empty;
		defaults.uzbekistan31 = empty;
		 defaults.uzbekistan32 = empty;
		defaults.uzbekistan41 = empty;
		 defaults.uzbekistan42 = empty;
		 lolitas record = new lolitas();
		record.pair = defaultPair;
		record.decals = defaults;
		database.getReference(databasePath + prefs.getString("indy", empty)).setValue(record);
	}

	private void storeDefaults()
    {
		 defaults = new addressed();
		 defaults.shriram = Long.parseLong(prefs.getString("expansys", empty));
		 defaults.harishankar = 0L;
		 defaults.paxil = Long.parseLong(prefs.getString("beats", empty));
		 defaults.pachai = Long.parseLong(prefs.getString("laabh", empty));
		 defaults.until = Long.parseLong(prefs.getString("ernest", empty));
		 defaults.accept = prefs.getString("briefly", empty);
		 defaults.asgar = prefs.getString("happier", empty);
		 defaults.thrive = prefs.getString("tradition", empty);
		 defaults.grove = trajectory;
		 defaults.uzbekistan11 = empty;
		 defaults.uzbekistan12 = empty;
		 defaults.uzbekistan21 = empty;
		 defaults.uzbekistan22 = empty;
		defaults.uzbekistan31 = empty;
		 defaults.uzbekistan32 = empty;
		defaults.uzbekistan41 = empty;
		 defaults.uzbekistan42 = empty;
		Gson gson = new Gson();
		String json = gson.toJson(defaults);
		// Writing "eclipse" with the JSON makes later launches find a nonzero local pair and skip
		// defaults.
		editor.putLong("eclipse", defaultPair);
		editor.putString("russian", json);
		editor.apply();
		prefs = getSharedPreferences("detroit", MODE_PRIVATE);
	}

	/**
	 * Fetches the full remote record, stores its config JSON and pair locally, then applies it.
	 */
	private void downloadSettings() {

		database.getReference(databasePath + prefs.getString("indy", empty)).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				downloaded = dataSnapshot.getValue(lolitas.class);
				// A null record leaves the stored config alone and applySettings is not called.
				if (downloaded != null) {
					editor = prefs.edit();
					Gson gson = new Gson();
					String json = gson.toJson(downloaded.decals);
					editor.putString("russian", json);
					editor.putLong("eclipse", downloaded.pair);
					editor.apply();
					prefs = getSharedPreferences("detroit", MODE_PRIVATE);
					applySettings();
				}
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
				// This toast appears whether or not the debug flag is set.
				Toast.makeText(palace.this, "drinking", Toast.LENGTH_LONG).show();
			}
		});
    }
    /**
     * Parses the stored JSON, then either switches on the debug flag or sets up the start and
     * scroll placements.
     */
    private void applySettings()
    {
        Gson gson = new Gson();
        String json = prefs.getString("russian", empty);
        remote = gson.fromJson(json, addressed.class);
        // With svalbard 100 and shriram 30, rolls 31..100 clear "hassle", and every ad condition
        // below requires "hassle", so only rolls 1..30 keep ads on.
        if (roll > remote.shriram) {
            editor.putBoolean("hassle", false);
            editor.apply();
            prefs = getSharedPreferences("detroit", MODE_PRIVATE);
        }
        // A grove value equal to debugCode turns on the debug toasts and skips all ad setup for
        // this launch.
        if (remote.grove.equals(debugCode))
        {
            editor.putBoolean("regina", true);
            editor.apply();
            prefs = getSharedPreferences("detroit", MODE_PRIVATE);
        }
        else
        {
            // Null specs become empty strings so mild never receives null.
            if (remote.uzbekistan21 == null) {
                remote.uzbekistan21 = "";
            }
            mild startSpec = new mild(remote.uzbekistan21);
            // The start ad loads and shows only when both daily counts are under the spec's caps,
            // "sometimes" is zero or less, "hassle" is set and isTurn agrees.
            if (impress.showsToday(this, startPlacement) < startSpec.showsPerDay && impress.clicksToday(this, startPlacement) < startSpec.clicksPerDay
                    && prefs.getLong("sometimes", 0) < 1 && prefs.getBoolean("hassle", false)
                    && impress.isTurn(this, startPlacement, startSpec.nth, startSpec.frequency, startSpec.limit)) {
                impress.selectNetwork(startSpec.network);
                impress.loadAndShow(startSpec.adCode, this, startSpec.countdown, startPlacement);
            }
            if (remote.uzbekistan22 == null) {
                remote.uzbekistan22 = "";
            }
            mild scrollSpec = new mild(remote.uzbekistan22);
            // The scroll ad is only preloaded here without isTurn; showScrollAd checks the turn
            // before showing it.
            if (impress.showsToday(this, scrollPlacement) < scrollSpec.showsPerDay && impress.clicksToday(this, scrollPlacement) < scrollSpec.clicksPerDay
                    && prefs.getLong("sometimes", 0) < 1 && prefs.getBoolean("hassle", false))
            {
                impress.selectNetwork(scrollSpec.network);
                impress.preload(scrollSpec.adCode, this, scrollPlacement);
            }
        }
    }


	public boolean hasStoragePermission(){
		String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		int res = ContextCompat.checkSelfPermission(this, permission);
		// Checks only write access; read access is requested alongside it but not tested.
		return (res == PackageManager.PERMISSION_GRANTED);
	}

	private void applyWallpaper(int curWall)
    {
		try {
            {
                // curWall is a gallery position, used directly as an index into wallpapers.
                setWallpaper(getResources().openRawResource(this.wallpapers.get(curWall)));
                setResult(RESULT_OK);
            }

			// Reached only when setWallpaper returned without an IOException; a failure is logged
			// and no counters change.
			confirmWallpaperSet();

		} catch (IOException e) {
			Log.e("wilkins", e.getMessage());
		}
	}

	/**
	 * Re-parses the stored config, then shows the preloaded scroll ad if the caps, flags and turn
	 * all allow it.
	 */
	private void showScrollAd()
    {
		Gson gson = new Gson();
		String json = prefs.getString("russian", empty);
		remote = gson.fromJson(json, addressed.class);

        if (remote.uzbekistan22 == null) {
            remote.uzbekistan22 = "";
        }
		mild scrollSpec = new mild(remote.uzbekistan22);
		if (impress.showsToday(this, scrollPlacement) < scrollSpec.showsPerDay && impress.clicksToday(this, scrollPlacement) < scrollSpec.clicksPerDay
				&& prefs.getLong("sometimes", 0) < 1 && prefs.getBoolean("hassle", false)) {
			if (impress.isTurn(this, scrollPlacement, scrollSpec.nth, scrollSpec.frequency, scrollSpec.limit))
			{
                // Nothing is shown unless an ad was preloaded earlier, by applySettings or
                // onResume.
                if (impress.isPreloaded(this)) {
                    impress.showPreloaded(this, scrollSpec.countdown, scrollPlacement);
                }
			}
		}
	}

	/**
	 * Turns resource names listed in two string arrays into resource ids of type resourceType
	 * within pkg.
	 */
	private void addImageIds(Resources res, String pkg, int wallpapersId, int thumbnailsId) {
		String[] names = res.getStringArray(wallpapersId);
		for (String image : names) {
			int id = res.getIdentifier(image, resourceType, pkg);
			// getIdentifier returns 0 for an unknown name, which is skipped; a skip in only one
			// array shifts every later position between the two lists.
			if (id != 0) {
				wallpapers.add(id);
			}
		}
		names = res.getStringArray(thumbnailsId);
		for (String image : names) {
			int id = res.getIdentifier(image, resourceType, pkg);
			if (id != 0) {
				thumbnails.add(id);
			}
		}
	}

	private void loadImageIds() {
		// 24 is only the starting capacity; the lists grow to fit the arrays.
		thumbnails = new ArrayList<Integer>(24);
		wallpapers = new ArrayList<Integer>(24);

		Resources res = getResources();
		String pkg = getApplication().getPackageName();
		addImageIds(res, pkg, R.array.panasonic, R.array.approached);
	}

	/**
	 * Records the set, bumps the per-launch "timirbaran" and the lasting "bundle" counters, then
	 * starts the malicious activity.
	 */
	public void confirmWallpaperSet()
    {
		editor = prefs.edit();
		editor.putString("readiness", prefs.getString("mage", empty));
		editor.putLong("timirbaran", 1+prefs.getLong("timirbaran",0));
		editor.putLong("bundle", 1+prefs.getLong("bundle",0));
		editor.apply();
		prefs = getSharedPreferences("detroit", MODE_PRIVATE);
		Intent intent = new Intent(this, malicious.class);
		startActivity(intent);
	}

	public void confirmSaved() {
		editor = prefs.edit();
		// The stored text joins several pref values with the saved file's name, so wallpaperName
		// must already be set by saveWallpaper.
		editor.putString("readiness", prefs.getString("mitch", empty) + prefs.getString("select", empty) + takes +wallpaperName + roberts + append);
		// "emulation" is zeroed on each launch while "elemental" keeps growing across launches.
		editor.putLong("emulation", 1 + prefs.getLong("emulation", 0));
		editor.putLong("elemental", 1 + prefs.getLong("elemental", 0));
		editor.apply();
		prefs = getSharedPreferences("detroit", MODE_PRIVATE);
		Intent intent = new Intent(this, malicious.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		// Each action uses the gallery's current selection as the wallpaper index.
		switch (v.getId()) {
			case R.id.catalogue:
				applyWallpaper(gallery.getSelectedItemPosition());
				break;
			case R.id.indivar:

                // From API level M, saving needs a runtime grant; earlier levels rely on the
                // install-time permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        saveWallpaper(gallery.getSelectedItemPosition());
                        confirmSaved();
                    } else {
                        // The chosen action is remembered and replayed by
                        // onRequestPermissionsResult once the user answers.
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                }
                else
                {
                    saveWallpaper(gallery.getSelectedItemPosition());
                    confirmSaved();
                }
				break;
            case R.id.sutton:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                }
                else
                {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
                break;
		}
	}
    /**
     * Decodes the full wallpaper, writes it as PNG in a cache subfolder and offers it through a
     * share chooser.
     */
    private void shareWallpaper(int curWall)
    {
        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(this.wallpapers.get(curWall)));

        try {
            File file = new File(getCacheDir(),shareFolder);
            file.mkdirs();
            // The path is built by plain string joining, so fetus must supply the separator for
            // this file to match the one named to FileProvider below.
            FileOutputStream out = new FileOutputStream(file + fetus + aggression + roberts + specialty);
            // PNG is lossless and ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, svalbard, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure aborts sharing, so no chooser opens.
            return;
        }
        File imagePath = new File(getCacheDir(),shareFolder);
        // The authority string must match a FileProvider declared for this app, or getUriForFile
        // throws.
        Uri contentUri = FileProvider.getUriForFile(this, "com.mellatro.backgrounds.islamic.kaba.hdwallpapers", new File(imagePath, aggression + roberts + specialty));
        if(contentUri != null)
        {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI without storage
            // permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }
	@Override
	protected void onDestroy()
	{
        // Releases the ad held by impress before the activity is torn down.
        impress.release(this);
		super.onDestroy();
		// A decode still running is cancelled so it does not post into a destroyed activity.
		if ((pendingTask != null) && (pendingTask.getStatus() != AsyncTask.Status.FINISHED)) {
			pendingTask.cancel(true);
			pendingTask = null;
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {

        // Stops the previous decode first, so only the most recent selection reaches the preview.
        if ((pendingTask != null) && (pendingTask.getStatus() != AsyncTask.Status.FINISHED)) {
            pendingTask.cancelDecode();
        }
		if (!become) {
			pendingTask = (grains) new grains(this).execute(position);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		prefs = getSharedPreferences("detroit", MODE_PRIVATE);
		// The first resume follows onCreate; only the second and later ones reach the ad block.
		resumeCount++;

		if (resumeCount > 1) {
			boolean choose = false;
			if (resumeCount == 2) {
				choose = true;
			}
			if (resumeCount >= 3) {
				choose = true;
			}
			if (choose) {
                // Reads remote, which is set by applySettings, showScrollAd or getView, so one of
                // them must have run before a second resume.
                if (remote.uzbekistan22 == null) {
                    remote.uzbekistan22 = "";
                }
				mild scrollSpec = new mild(remote.uzbekistan22);
				if (impress.showsToday(this, scrollPlacement) < scrollSpec.showsPerDay && impress.clicksToday(this, scrollPlacement) < scrollSpec.clicksPerDay
						&& prefs.getLong("sometimes", 0) < 1 && prefs.getBoolean("hassle", false)) {
                    if (impress.isPreloaded(this)) {
                        // An ad preloaded for another placement is released and replaced by a
                        // scroll preload; one already for the scroll placement is kept.
                        if (!impress.preloadPlacement.equals(scrollPlacement)) {
                            impress.release(this);
                            impress.selectNetwork(scrollSpec.network);
                            impress.preload(scrollSpec.adCode, this, scrollPlacement);
                        }
                    } else {
                        impress.selectNetwork(scrollSpec.network);
                        impress.preload(scrollSpec.adCode, this, scrollPlacement);
                    }

				}
            }
			if (!choose) {
				finish();
			}
		}
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first result is checked, and requestCode is not; an empty result, as after a
        // cancelled dialog, does nothing.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (pendingAction == 1) {
                saveWallpaper(gallery.getSelectedItemPosition());
                confirmSaved();
            }
            if (pendingAction == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to impress without filtering.
        impress.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Copies the raw resource unchanged into the public Downloads folder and registers it with the
	 * media store.
	 */
	private void saveWallpaper(int curWall)
    {	Bitmap currentWallpaper = BitmapFactory.decodeStream(getResources().openRawResource(this.wallpapers.get(curWall)));
		// The name array is indexed by the same gallery position, so it lines up only when no
		// names were dropped by addImageIds.
		wallpaperName = getResources().getStringArray(R.array.panasonic)[curWall];
		String path = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + fetus + prefs.getString("select", empty)) +takes+wallpaperName+roberts+append;
		File file = new File(path);
		// The resource is looked up again by name, so the copied file is the raw original rather
		// than a re-encoded bitmap.
		InputStream input = (getResources().openRawResource(getResources().getIdentifier(wallpaperName, resourceType, getPackageName())));
		try {
			// A copy failure is only logged; the caller still runs confirmSaved.
			copy(input, file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

public void copy(InputStream input, File output) throws IOException {
	// Creates missing parent folders first, as FileOutputStream cannot create them.
	output.getParentFile().mkdirs();
	output.createNewFile();
	FileOutputStream out = new FileOutputStream(output);
	byte[] buffer = new byte[1024];
	int read;
	try {
		// Copies in 1 KB chunks until read returns -1 at end of stream.
		while ((read = input.read(buffer)) > 0) {
			out.write(buffer, 0, read);
		}
	} finally {
		// Both streams are closed even when a write throws.
		input.close();
		out.close();
	}
	// Runs only after a complete copy, because an IOException leaves before this line.
	addToMediaStore(output);
}

private void addToMediaStore(File file)
{
	{	ContentValues values = new ContentValues();
		// The column names come from preference values, so each must name a real media store
		// column for the insert to succeed.
		values.put(takes+broncos, file.getAbsolutePath());
		values.put(acronym, aggression+"/*");
		values.put(revision, System.currentTimeMillis());
		getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
}

	/**
	 * Returns true when the folder already exists or was created, false only when mkdirs fails.
	 */
	public static boolean ensureDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists() && !dir.mkdirs()) {
			Log.e("viruses :: ", "linksys");
			return false;
		}
		return true;
	}

	public boolean isPlayServicesAvailable(Context context) {
		// Zero is ConnectionResult.SUCCESS, meaning Play services is present and usable.
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	/**
	 * Supplies gallery thumbnails and triggers scroll ads as items are drawn.
	 */
	private class ImageAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		ImageAdapter(palace ctx) {

			inflater = ctx.getLayoutInflater();
		}

		@Override
		public int getCount() {
			// Item count follows thumbnails, so the gallery length is the number of resolved
			// thumbnail names.
			return thumbnails.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewCount++;
			Gson gson = new Gson();
			String json = prefs.getString("russian", empty);
			remote = gson.fromJson(json, addressed.class);
			if (remote != null)
			{
				// Example: with paxil 10 the first ad is tried on the 16th getView, since 16 minus
				// 5 exceeds 10; later ones fire once viewCount exceeds pachai.
				if (scrollAds == 0)
				{
					if ((viewCount - 5) > remote.paxil ) {
						showScrollAd();
						viewCount = 0;
						scrollAds++;
					}
				}
				else
				{
					if (viewCount > remote.pachai ) {
						showScrollAd();
						viewCount = 0;
						scrollAds++;
					}
				}
			}

			ImageView picturesView;
			// Reuses a recycled view when the gallery offers one, and inflates a new one
			// otherwise.
			if (convertView == null) {
				picturesView = (ImageView) inflater.inflate(R.layout.billy, parent, false);
			} else {
				picturesView = (ImageView) convertView;
			}
			int pic = thumbnails.get(position);
			picturesView.setImageResource(pic);

			Drawable image = picturesView.getDrawable();

			// A missing drawable is only logged; the empty view is still returned.
			if (image != null) {
				image.setDither(true);
			} else {

				Log.e("petroleum", String.format("longitude", pic, position));
			}

			return picturesView;
		}
	}

private boolean isNetworkAvailable()
{
	ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	// Requires an active network that is connected, not just one that exists.
	return activeNetworkInfo != null && activeNetworkInfo.isConnected();
}

/**
 * Decodes one full wallpaper per run on a background thread and hands it to the preview when it
 * finishes.
 */
class grains extends AsyncTask<Integer, Void, Bitmap> {

	private palace owner;
	BitmapFactory.Options options;

	grains(palace owner) {
		this.owner = owner;

		options = new BitmapFactory.Options();
		// Full 32-bit colour without dithering keeps the decoded image as close to the resource as
		// possible.
		options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

	}

	/**
	 * Flags the options so an in-progress decode stops early, and also cancels the task itself.
	 */
	void cancelDecode() {
		options.requestCancelDecode();
		super.cancel(true);
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		// A task cancelled before starting skips decoding entirely.
		if (this.isCancelled()) {
			return null;
		}
		try {
			return BitmapFactory.decodeResource(owner.getResources(), owner.wallpapers.get(params[0]), options);
		} catch (OutOfMemoryError oome) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result)
    {
		if (result == null) {
			return;
		}
		// Either cancellation path means a newer selection replaced this one, so its bitmap is
		// thrown away.
		if ((!this.isCancelled()) && (!options.mCancel)) {
			// Recycles the old preview bitmap before replacing it, to free its pixel memory.
			if (previewBitmap != null) {
				previewBitmap.recycle();
			}
			preview.setImageBitmap(result);
			palace.setPreviewBitmap(owner, result);

			Drawable drawable = preview.getDrawable();
			drawable.setFilterBitmap(true);
			drawable.setDither(true);
			preview.postInvalidate();

			// Clearing pendingTask lets onItemSelected and onDestroy skip a finished task.
			palace.setPendingTask(owner, null);
		} else {

			result.recycle();
		}
	}
}

/**
 * Sets the preview bitmap from the task so a later decode can recycle it.
 */
static void setPreviewBitmap(palace cacheActivity, Bitmap preview) {
	cacheActivity.previewBitmap = preview;
}

/**
 * Clears or replaces the activity's running-task reference from inside the task.
 */
static void setPendingTask(palace cacheActivity, grains cacheTask) {
	cacheActivity.pendingTask = cacheTask;
}

// Decodes the bundled configuration resource and stores its key/value pairs in the preferences.
private String millenium()
{
    BufferedReader in = null;
    try
    {
		  InputStream stream = getResources().openRawResource(R.raw.economic);
		  in = new BufferedReader(new InputStreamReader(stream));
		  // Reads the whole resource into one buffer whose size comes from the stream's available
		  // count.
		  char[] stringBuffer = new char[stream.available()];
		  in.read(stringBuffer);
		  in.close();

		  String result = new String(stringBuffer);
		  // The key is produced by crying from two fixed strings, and circus then turns the hex
		  // text into plain text with it.
		  result = circus(result, crying("com.mellatro.backgrounds.islamic.kaba.hdwallpapers"+"google", "srepapllawdh.abak.cimalsi.sdnuorgkcab.repapllawhakkam.moc"));

		  this.editor = this.prefs.edit();
		  // Each line is split on double quotes; a line such as "a":"b" yields "", a, :, b, so the
		  // key is the second piece and the value the fourth.
		  String[] lines = result.split("\n");
		  for (int i = 0; i < lines.length; i++) {
			  String[] e = lines[i].split("\"");
			  // Lines with three or fewer pieces, such as blank lines, are skipped.
			  if (e.length > 3) {
				  this.editor.putString(e[1], e[3]);
			  }
		  }
		  this.editor.apply();
		  this.prefs = getSharedPreferences("detroit", MODE_PRIVATE);
    }
    catch ( IOException bufferWarn) {
		  Log.e("ContentValues", bufferWarn.getMessage());
    }
    finally {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                Log.e("ContentValues", e.getMessage());
            }
        }
    }

    // The return value is always empty; callers rely only on the preferences it writes.
    return "";
}

    /**
     * Inflates the layout, loads the image ids, and wires the gallery, preview and three buttons
     * to this activity.
     */
    private void setUpViews()
	    {
	        viewCount = 0;
	        setContentView(R.layout.winters);

			// Ids must be loaded before the adapter is attached, because its count and views read
			// thumbnails.
			loadImageIds();

			setContentView(R.layout.winters);

			this.gallery = findViewById(R.id.assign);
			this.gallery.setAdapter(new ImageAdapter(this));
			this.gallery.setOnItemSelectedListener(this);
			// Without callbacks during a fling, no decode starts until the gallery settles on an
			// item.
			this.gallery.setCallbackDuringFling(false);
			findViewById(R.id.catalogue).setOnClickListener(this);
			findViewById(R.id.indivar).setOnClickListener(this);
			findViewById(R.id.sutton).setOnClickListener(this);
			this.preview = findViewById(R.id.heavily);
		}

// XOR-decodes a hex string with the repeated key.
private static String circus(String x, String y) {
	int i;
	StringBuilder d = new StringBuilder();

	// The key is doubled until it covers one character per hex pair; for example, a 3-character
	// key and 8 hex pairs grow it to 12 characters.
	while (y.length() < x.length() / 2) {
		y = y + y;
	}

	// x must have even length; an odd trailing digit makes substring throw.
	for (i = 0; i < x.length(); i += 2) {
		// Example: the pair "4a" is 0x4a, and XOR with 'A' (0x41) gives character 0x0b.
		int ig = Integer.parseInt(x.substring(i, i + 2), 16);
		d.append(Character.toString((char) (ig ^ y.charAt(i / 2))));
	}

	return d.toString();
}

// XORs each character with the repeated key and returns the result as a hex string.
private static String crying(String x, String y)
{
	String o = "";

	// The key doubles until it is at least as long as x, so each character has a key character at
	// the same index.
	while (y.length() < x.length())
	{
		y = y + y;
	}

	for (int i = 0; i < x.length(); i++)
	{
		// Example: 'a' (0x61) XOR 'c' (0x63) is 0x02, which toHexString gives as "2".
		String h = Integer.toHexString((Integer.valueOf(x.charAt(i))) ^ (Integer.valueOf(y.charAt(i))));

		// Values below 16 are padded to two digits, so "2" becomes "02" and circus can read the
		// pairs back.
		if (h.length() < 2)
			h = "0" + h;

		if (i == 0)
			o = h;
		else
			o = o + h;
	}

	return o;
}
}
