package com.calderel.horse;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*
 * A grid view for displaying images.
 * The images are in an asset folder.
 */
public class Gallery106925 extends AndromoActivity {
	/** The id of the theme for this activity */
	int themeId = -1;

	private int lastIndex = -1;

	/** A flag indicating if set wallpaper is enabled */
	private boolean wallpaperEnabled = !WallpaperCapability.isUnsupported();

	/** A flag indicating if share image is enabled */
	private boolean shareEnabled = true;

	/** A flag indicating whether the wallpaper is being set */
	private boolean wallpaperPending = false;
	/** A broadcast receiver for wallpaper change intent broadcasts */
	private final BroadcastReceiver wallpaperReceiver =
		new WallpaperSetReceiver();

	/** The size of the thumbnails */
	private int thumbnailSize = 0;

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/** The span count of the layout */
	private int spanCount = 0;

	/** The layout type (0 = list, 1 = grid) */
	private int layoutType = 1;

	/** An instance of the ThumbnailAdapter class */
	ThumbnailAdapter adapter;

	/** The shared activity helper */
	private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();

	/** The permission request code */
	int permissionRequestCode;

	/** The position of the photo waiting for the storage permission */
	private int pendingPosition;

	/*
	 * This class implements the thumbnail adapter
	 */
	public final class ThumbnailAdapter extends RecyclerView.Adapter {
		/** The image cache */
		private ImageCache imageLoader = null;
		/**
		 * Adapter positions index this array, and getPhotoPath uses the same index into
		 * Gallery106925_photo_files. Both arrays must list the same photos in the same order.
		 */
		int arrayResId = R.array.Gallery106925_photo_index_files;
		Resources resources = Gallery106925.this.getResources();
		String[] photoFiles = resources.getStringArray(arrayResId);
		private Context context;

		private final LayoutInflater inflater;

		/**
		 * Constructor for the ThumbnailAdapter class.
		 * 
		 * @param context the context to create the thumbnail adapter
		 */
		public ThumbnailAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
		}

		public final class ThumbnailHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;

			public ThumbnailHolder(View view) {
				super(view);

				view.setOnClickListener(this);
				// The context menu listener is attached only when at least one entry would be
				// added, so a menu with just a header never appears.
				if (wallpaperEnabled || shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}

				thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
				// Set the layout size
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new
							LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View view) {
				// This can be NO_POSITION (-1) while the adapter is updating. It is passed on
				// unchanged as the index extra.
				int position = getAdapterPosition();

				//Get the content controller
				Class contentController = null;
				// The content activity is looked up by name at run time. If the class does not
				// exist, a click does nothing.
				try {
					contentController = Class.forName
							("com.calderel.horse.Gallery106925_Content");
				} catch ( java.lang.ClassNotFoundException e) {
					// Ignore
				}

				if (contentController != null) {
					// Launch the next view activity
					Intent intent = new Intent(Gallery106925.this,
							contentController);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", position);
					IntentLauncher.launch(Gallery106925.this, intent);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view,
											ContextMenu.ContextMenuInfo menuInfo) {
				// The adapter position becomes the menu item id, so onContextItemSelected gets the
				// photo index back from getItemId.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// Group 1 means wallpaper and group 3 means share. These numbers must match
					// the cases in onContextItemSelected.
					menu.add(1, position, 0,
							R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, 
						R.string.photo_context_menu_share);
				}
			}
		}

		/** Returns the count of items in the adapter */
		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		/** Binds the view holder to the specific position */
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder thumbnailHolder = ((ThumbnailHolder) holder);
			if (thumbnailHolder == null || thumbnailHolder.thumbnail == null) return;
			String imageaddress = "Gallery106925/gallery_680520_675698_106925/" +
					photoFiles[position];
			ImageLoadCallback thumbnailCallback = new
					ImageLoadCallback(thumbnailHolder.thumbnail, imageaddress);
			// The tag records which asset address the view is waiting for. It is cleared below
			// when the cache returns a drawable at once.
			thumbnailHolder.thumbnail.setTag(imageaddress);
			BitmapDrawable image = imageLoader.loadDrawable(imageaddress, thumbnailCallback);
			if (image != null) {
				thumbnailHolder.thumbnail.setImageDrawable(image);
				thumbnailHolder.thumbnail.setTag(null);
			}
		}

		/** Creates a view holder for the specified view type */
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(view);
		}
	}

	/** Returns the activity classes */
	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/** Returns the activity title */
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery106925_activity_title);
	}

	@Override
	protected final boolean isAdEnabled() {
		return false;
	}

	@Override
	protected final boolean isLicensed() {
		return activityHelper.check(this, "none");
	}

	/** Called to initialize the activity's content view */
	@Override
	protected final void initContentView() {
		setContentView(R.layout.photo_index_main);
	}

	/** Called when the activity starts */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/** Called when the activity stops */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/** Called when the activity pauses */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/** Called when the activity resumes */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/** Called when the activity creates its options menu */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/** Called when the back button is pressed */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/** Called when an options menu item is selected */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
	}

	/** Called when an item in a context menu is selected */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;
		int id = item.getItemId();
		// An id of NO_POSITION (from getAdapterPosition) refers to no photo, so the item goes to
		// the superclass.
		if (id == RecyclerView.NO_POSITION) {
			result = super.onContextItemSelected(item);
		} else {
			switch (item.getGroupId()) {
				case 1:   // Set as wallpaper
					if (wallpaperEnabled) {
						// The request code and position are stored before any permission prompt,
						// so onRequestPermissionsResult (case 2) can resume with the same photo.
						this.permissionRequestCode = 2;
						pendingPosition = id;

						if (ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {

							// After the rationale dialog, only the positive button requests the
							// permission. Any other answer leaves the wallpaper unset.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

								String explanation = this.getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which){
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery106925.this,
														new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
														permissionRequestCode);
												break;
											default:
												break;
										}
									}
								};
								android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this)
										.setMessage(explanation)
										.setPositiveButton(android.R.string.ok, listener)
										.setNegativeButton(android.R.string.cancel, listener)
										.create();
								dialog.show();
							} else {
								ActivityCompat.requestPermissions(this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										2);
							}
						} else {
							setAsWallpaper(pendingPosition);
						}
					}
					break;
				case 2:
					break;
				case 3:   // Share
					if (shareEnabled) {
						Intent intent = null;
						if (shareEnabled) {
							intent = new Intent(Intent.ACTION_SEND);
							intent.setType("image/jpeg");
							String imageFileName = getPhotoPath(id);
							// The share URI points at the asset path under the app's
							// FileAssetProvider authority. No file is copied to storage for
							// sharing.
							if (imageFileName != "") {
								intent.putExtra(Intent.EXTRA_STREAM,
										Uri.parse(
												"content://com.calderel.horse.provider.FileAssetProvider/" +
														imageFileName));
								intent = Intent.createChooser(intent,
										getString(R.string.share_using));
							} else {
								intent = null;
							}
						}
						if (intent != null) {
							startActivity(intent);
						}
					}
					break;
				default:
					result = super.onContextItemSelected(item);
			}
		}
		return result;
	}


	/** Called when an activity is destroyed */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	/** Called when the activity is created */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Register the wallpaper set event receiver
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// The receiver is registered for the whole activity lifetime, matching the unregister in
		// onDestroy, so the toast appears even while another app is in front.
		registerReceiver(wallpaperReceiver, intentFilter);

		// Obtain the theme id
		if (themeId == -1) {
			// A themeId of -1 means no theme has been resolved yet. It is resolved before
			// initActivity runs.
			themeId = ThemeUtils.getThemeId(this);
		}
		initActivity();

		// Attach with content
		recyclerView = (RecyclerView)findViewById(R.id.recycler);
		if (recyclerView != null) {
			// Check the screen width here
			Display display = ((WindowManager)this.getSystemService
					(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Thumbnails start at a third of the shorter screen side. For example, at 1000x1500
			// this gives min(333, 500) = 333, then 1000 / 333 = 3 columns, rounded up to 4 below,
			// and a final size of 1000 / 4 = 250. At 1080x1920 the size is 360 and 3 columns fit
			// exactly.
			thumbnailSize = Math.min(
					display.getWidth() / 3,
					display.getHeight() / 3);
			// Set the number of columns
			spanCount = display.getWidth() / thumbnailSize;
			// Add a column if the width is not divided evenly
			if (spanCount < (double)display.getWidth() / thumbnailSize) {
				// Rounding the column count up shrinks each cell so the columns fill the full
				// width instead of leaving a gap at the right edge.
				spanCount++;
			}
			// Set the spacing of the columns
			thumbnailSize = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);
			// Create the layout manager
			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			// The adapter is created only after thumbnailSize and spanCount are final, because
			// every holder reads thumbnailSize when it is built.
			adapter = new ThumbnailAdapter(this);
			if (layoutType == 1) {
				RecyclerView.ItemDecoration decoration =
						new GridSpacingDecoration(this);
				recyclerView.addItemDecoration(decoration);
			}

			recyclerView.setAdapter(adapter);
		}

		LinearLayout contentAdLayout = (LinearLayout)
				findViewById(R.id.contentAdLayout);
		AdHelper.showBanner(this, contentAdLayout, AdConfig.AdSizes.BANNER);
	}

	/** Returns the photo path from a photo file name */
	private String getPhotoPath(int index) {
		Resources resources = getResources();
		String[] photoFileArray = resources.getStringArray(
				R.array.Gallery106925_photo_files);
		String photoPath = "";
		// An index outside the array throws. Callers treat an empty result as "no photo".
		if (photoFileArray[index] != "") {
			photoPath = "Gallery106925/gallery_680520_675698_106925/" +
					photoFileArray[index];
		}
		return photoPath;
	}

	/**
	 * Exports a photo to the external storage and returns the target file path
	 *
	 * @param index the photo index to export
	 * @param isWallpaper a flag indicating whether the photo is to be set as
	 *                    wallpaper
	 */
	private Uri exportPhotoToStorage(int index, boolean isWallpaper) {
		// On API 8 and later the public Pictures directory is used. Earlier versions use a
		// Pictures folder under the storage root. Files end up in <Pictures>/horses wallpaper/.
		final String rootPath =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ?
				Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES).toString() :
				Environment.getExternalStorageDirectory().toString() +
						File.separator + "Pictures";
		String relativePath = File.separator + "horses wallpaper";
		// Find the photo path from the asset via the index
		String photoPath = getPhotoPath(index);
		if (photoPath != "") {
			Uri photoUri = Uri.parse(photoPath);
			if (photoUri != null) {
				String photoFilePath = photoUri.getLastPathSegment();
				// The extension keeps its leading dot, so "a.jpg" gives ".jpg".
				String extension = photoFilePath.substring(
						photoFilePath.lastIndexOf("."));
				if (isWallpaper) {
					// Wallpapers are always saved under the name "wallpaper"
					if (photoFilePath == null || "".equals(photoFilePath)) {
						photoFilePath = "wallpaper";
						extension = ".jpg";
					} else {
						extension = photoFilePath.substring(
								photoFilePath.lastIndexOf("."));
						// Wallpaper exports are always named "wallpaper" with the original
						// extension. uniqueFilePath then numbers them, so earlier exports are
						// never overwritten.
						photoFilePath = "wallpaper";
					}
				} else {
					// Use a default name when the specified name is unsuitable
					if (photoFilePath == null || "".equals(photoFilePath)) {
						photoFilePath = "image";
						extension = ".jpg";
					}
				}
				// If the path does not exist, create it
				File filePath = new File(rootPath + relativePath);
				if (!filePath.exists()) {
					filePath.mkdirs();
				}
				// The target file and file path variables are to be filled
				String targetFilePath = null;
				File targetFile = null;
				Uri targetFileUri = null;

				// Get the path of the wallpaper directory
				String absolutePath = filePath.getAbsolutePath();
				// Get the file uri
				if (absolutePath != null) {
					targetFilePath = uniqueFilePath(
							absolutePath, photoFilePath, extension);
				}
				// Open up the file
				if (targetFilePath != null) {
					targetFileUri = Uri.parse(targetFilePath);
					if (targetFileUri != null) {
						targetFile = new File(targetFileUri.getPath());
					}
				}
				// Copy the asset to the file and broadcast the new media
				if (targetFile != null) {
					try {
						// Copy the asset image to the picture file
						AssetManager assetManager = getResources().getAssets();
						AssetFileDescriptor assetAfd = assetManager.openFd(
								photoPath);
						// If the copy throws, the media scan broadcast is skipped and the partial
						// file is deleted, but the URI is still returned. setAsWallpaper then
						// checks the media store and whether the file exists.
						copyAssetToFile(assetAfd, targetFile);
						// Broadcast an intent to notify media backend
						Intent mediaScanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								targetFileUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						targetFile.delete();
					}
				}
				return targetFileUri;
			}
		}
		return null;
	}

	/** Returns a unique file path */
	private static String uniqueFilePath(String path, String name, String ext) {
		String fileName = name + ext;
		File imageFile = new File(path, fileName);
		int count = 0;
		// Numbering starts at 1 after the bare name. For example, with wallpaper.jpg and
		// wallpaper1.jpg present, the result is wallpaper2.jpg.
		while (imageFile.exists() == true) {
			count++;
			fileName = name + count + ext;
			imageFile = new File(path, fileName);
		}
		return "file://" + path + File.separator + fileName;
	}

	/**
	 * Copies an asset file descriptor to a file
	 *
	 * @param inputAsset the asset file descriptor
	 * @param fileName the target file
	 */
	private static void copyAssetToFile(
			AssetFileDescriptor inputAsset, File fileName) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		int read;

		try {
			byte[] buffer = new byte[8192];

			in = new BufferedInputStream(inputAsset.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(fileName));
			// The copy uses 8 KB chunks until read returns -1 at end of stream.
			while ((read = in.read(buffer)) != -1) { out.write(buffer, 0, read); }
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrowing lets the caller skip the media scan for a failed copy.
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/** Sets a photo as the wallpaper by index */
	private void setAsWallpaper(int index) {
		if (wallpaperEnabled) {
			// Below API 9, unless DeviceCompat forces the attach intent, the wallpaper is set
			// directly from the asset stream. Otherwise the photo is exported and offered through
			// a "set as" chooser.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !DeviceCompat.useAttachIntent()) {
				// Set the wallpaper directly from the asset stream
				String photoPath = getPhotoPath(index);
				if (photoPath != "") {
					try {
						// The flag is raised before setStream so the WALLPAPER_CHANGED broadcast
						// shows the success toast. It is lowered again on failure so a later
						// change from elsewhere shows nothing.
						wallpaperPending = true;
						InputStream in = getResources().getAssets().open(photoPath);
						WallpaperManager.getInstance(this).setStream(in);
						in.close();
					} catch (IOException ioe) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).
								show();
					}
				}
			} else if (wallpaperEnabled) {
				String photoPath = getPhotoPath(index);
				InputStream in = null;
				if (photoPath != "") {
					Uri targetUri = exportPhotoToStorage(index, wallpaperEnabled);
					final File path = new File(targetUri.getPath());
					final String absPath = path.getAbsolutePath();

					// Look up the media id of the exported file
					String[] projection = new String[] { MediaStore.Images.Media._ID };
					// The media store row is looked up by file path. The scan broadcast is
					// delivered asynchronously, so the file may not be indexed yet.
					String where = MediaStore.Images.Media.DATA + "=? ";
					String[] whereArgs = new String[] { absPath };
					// Let's query the file
					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where, whereArgs, null);
					Uri setUri = null;
					if (cursor != null && cursor.moveToFirst()) {
						// Build the uri if find it
						int mediaId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
						setUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId));
					} else if (path.exists()) {
						// Otherwise insert the new file
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, absPath);
						// If the scanner has not added the file yet, a row is inserted so
						// ACTION_ATTACH_DATA still gets a content URI.
						setUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null) {
						cursor.close();
					}
					if (setUri != null) {
						Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						attachIntent.setDataAndType(setUri, "image/*");
						attachIntent.putExtra("mimeType", "image/*");
						Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
						// NEW_TASK is added to the chooser before it is started from this
						// activity.
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							startActivity(chooser);
						} catch (ActivityNotFoundException e) {
							// This path runs when no app handles ACTION_ATTACH_DATA. It uses the
							// DeviceCompat fallback if there is one, otherwise the asset stream.
							if (DeviceCompat.hasWallpaperFallback()) {
								DeviceCompat.showWallpaperFallback(this);
							} else {
								try {
									if (photoPath != "") {
										wallpaperPending = true;
										in = getResources().getAssets().open(photoPath);
										WallpaperManager.getInstance(this).setStream(in);
										in.close();
									}
								} catch (IOException ioe) {
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper,
											Toast.LENGTH_LONG).
											show();
								} catch (NullPointerException npe) {
									// Ignore this exception
								}
							}
						}
					}
				}
			}
		}
	}

	/** Called when permissions are acquired or denied */
	@Override
	public void onRequestPermissionsResult(int requestCode,
	String[] permissions, int[] grantResults) {
	    switch (requestCode) {
		case 2: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Permission was granted, set the pending wallpaper
				setAsWallpaper(pendingPosition);
			}
			// Request code 2 is handled here and never reaches the superclass. An empty result
			// array means the request was cancelled.
			return;
		}

		default:
			super.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
			break;
		}
	}

	/** A broadcast receiver for setting wallpapers */
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		/** Called when an intent is received */
		@Override
		public final void onReceive(Context context, Intent intent) {
			// The flag is cleared after the toast, so each pending request produces at most one
			// success message.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).
						show();
				wallpaperPending = false;
			}
		}
	}
}
