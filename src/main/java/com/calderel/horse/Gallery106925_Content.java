/*
 * Shows a swipeable photo gallery whose images are bundled assets listed in string-array
 * resources, with menu actions to toggle captions, share the current photo and set it as
 * wallpaper. PhotoPagerAdapter creates one PhotoViewerFragment per file name and keeps weak
 * references by position, so the activity can reach live pages when captions change or pages
 * scroll. A wallpaper request runs checkStoragePermission, then applyWallpaper, either directly or
 * from onRequestPermissionsResult once the permission is granted. applyWallpaper either streams
 * the asset into WallpaperManager or copies it to public storage through prepareImageUri and
 * offers it to an ATTACH_DATA chooser. wallpaperPending links that work to WallpaperReceiver, and
 * caption visibility survives recreation under the "CaptionState" key.
 */
package com.calderel.horse;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery106925_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

  /**
   * Pages are fragments that the FragmentManager may destroy and recreate. fragmentRefs maps each
   * position to its latest fragment, and holds it weakly so the map does not keep destroyed
   * fragments alive.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * A key appears once instantiateItem has handed out that position. destroyItem clears the
     * reference but keeps the key, so get() on it returns null, and onOptionsItemSelected skips
     * such entries.
     */
    Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

    public PhotoPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      // Clearing rather than removing keeps the key while dropping the fragment.
      final WeakReference<Fragment> fragmentReference = fragmentRefs.get(position);
      if (fragmentReference != null)
        fragmentReference.clear();
    }

    @Override
    public final int getCount() {
      // The page count is the length of the file-names array, read fresh on each call. The titles
      // and captions arrays must be at least as long, because getItem indexes all three with the
      // same position.
      final Resources resources = getResources();
      String[] photoFileNames = resources.getStringArray(R.array.Gallery106925_photo_files);
      return photoFileNames.length;
    }

    @Override
    public final Fragment getItem(int position) {
      Fragment fragment = null;
      final Resources resources = getResources();
      if (resources != null) {
        String[] photoFileNames;
        String[] photoTitles;
        String[] photoCaptions;
        photoFileNames = resources.getStringArray(R.array.Gallery106925_photo_files);
        photoTitles = resources.getStringArray(R.array.Gallery106925_photo_titles);
        photoCaptions = resources.getStringArray(R.array.Gallery106925_photo_captions);
        if (photoFileNames != null && photoTitles != null && photoCaptions != null) {
            // The path prefix matches getPhotoAssetPath, so display, sharing and wallpaper all
            // resolve to the same asset. captionsVisible is read only when the fragment is
            // created, so later toggles reach it through setCaptionVisible.
            fragment = PhotoViewerFragment.newInstance("Gallery106925/gallery_680520_675698_106925/" + photoFileNames[position], photoTitles[position], photoCaptions[position], captionsVisible, imageLoader);
        }
      }
      return fragment;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      // super.instantiateItem returns the fragment the FragmentManager already holds for this
      // position, or else calls getItem. updatePhotoFragment relies on this to look pages up. The
      // cast holds because getItem only creates PhotoViewerFragment instances.
      final Object object = super.instantiateItem(container, position);
      if (object != null) {
        final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) object;
        final WeakReference<Fragment> fragmentReference = fragmentRefs.get(position);
        if (fragmentReference != null)
          fragmentReference.clear();

        // Replacing the entry keeps the map pointing at the newest instance for the position.
        fragmentRefs.put(position, new WeakReference<>(photoViewerFragment));
      }
      return object;
    }

  }

  /**
   * Registered for ACTION_WALLPAPER_CHANGED in onCreate. It shows a toast only while
   * applyWallpaper has set wallpaperPending, so wallpaper changes made elsewhere pass silently.
   * Resetting the flag limits each request to one toast.
   */
  private final class WallpaperReceiver extends BroadcastReceiver {
    public final void onReceive(Context context, Intent intent) {
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }

  PhotoPagerAdapter pagerAdapter;
  PhotoViewPager pager;
  int startIndex;
  private int storagePermissionRequest;
  /**
   * Static, so it is shared by every instance of this activity; isLicensed is its only use here.
   */
  private static AndromoActivity.ActivityHelper adHelper = new AndromoActivity.ActivityHelper();
  private boolean restorePosition;
  private boolean wallpaperEnabled;
  private boolean shareEnabled;
  private boolean captionsEnabled;
  private final BroadcastReceiver wallpaperChangedReceiver;
  private boolean wallpaperPending;
  /**
   * Caption state applied to every page. It starts from captionsEnabled, is overwritten from saved
   * state in onCreate and onRestoreInstanceState, and is flipped by the captions menu item.
   */
  private boolean captionsVisible;
  /**
   * Assigned in onCreate before the adapter exists, so every fragment made in getItem receives the
   * loaded cache.
   */
  private ImageCache imageLoader;


  public Gallery106925_Content() {
    this.startIndex = -1;
    this.restorePosition = true;
    // Fixed at construction. When it is false, the wallpaper options and context items are left
    // out, and the wallpaper handlers do nothing.
    this.wallpaperEnabled = !WallpaperCapability.isUnsupported();
    this.shareEnabled = true;
    this.captionsEnabled = true;
    this.wallpaperChangedReceiver = new WallpaperReceiver();
    this.wallpaperPending = false;
    this.captionsVisible = this.captionsEnabled;
    this.imageLoader = null;
  }


  protected final boolean isAdEnabled() {
    return true;
  }

  @Override
  public final void onPageScrollStateChanged(int state) {

  }

  @Override
  public final void onPageSelected(int position) {
	  this.pager.e = null;
	  // Syncs the newly selected page without animation, so it matches the current caption state
	  // as soon as it appears.
	  this.updatePhotoFragment(position, this.captionsVisible, false);
  }
  private Uri prepareImageUri(int position, boolean forWallpaper) {
	  String assetFile;
	  Uri fileUri = null;
	  File targetFile;
	  String fileUrl;
	  assetFile = getPhotoAssetPath(position);
	  if (assetFile != "") {
		  Uri assetUri = Uri.parse(assetFile);
		  if (assetUri != null) {
			  String fileName = assetUri.getLastPathSegment();
			  // The extension keeps its dot, so "bay.jpg" gives ".jpg".
			  String extension = fileName.substring(fileName.lastIndexOf("."));
			  if (forWallpaper) {
				  if (fileName != null && !"".equals(fileName)) {
					  extension = fileName.substring(fileName.lastIndexOf("."));
					  fileName = "wallpaper";
				  } else {
					  extension = ".jpg";
					  fileName = "wallpaper";
				  }
			  } else {
				  if (fileName != null && !"".equals(fileName)) {
					  extension = fileName.substring(fileName.lastIndexOf("."));
				  } else {
					  extension = ".jpg";
					  fileName = "image";
				  }
			  }

			  // FROYO and later ask the platform for the public Pictures directory; older versions
			  // build the same place from the storage root.
			  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				  targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "horses wallpaper");
			  } else {
				  targetFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "horses wallpaper");
			  }

			  // Creates the folder, and any missing parents, the first time something is saved.
			  if (!targetFile.exists()) {
				  targetFile.mkdirs();
			  }

			  String dirPath = targetFile.getAbsolutePath();

			  fileUrl = dirPath;
			  if (dirPath != null) {
				  // uniqueFileUrl picks a name that does not exist yet, so earlier saved copies
				  // are never overwritten.
				  fileUrl = uniqueFileUrl(dirPath, fileName, extension);
			  }

			  if (fileUrl != null) {
				  fileUri = Uri.parse(fileUrl);
				  if (fileUri != null) {
					  // The File is rebuilt from the URI's path, so the copy lands exactly where
					  // the returned URI points.
					  targetFile = new File(fileUri.getPath());
				  } else {
					  targetFile = null;
				  }
			  } else {
				  targetFile = null;
				  fileUri = null;
			  }

			  if (targetFile != null) {
				  try {
					  copyAssetToFile(getResources().getAssets().openFd(assetFile), targetFile);
					  // Asks the media scanner to index the new file, so the media store and
					  // gallery apps can find it.
					  sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
				  } catch (IOException e) {
					  e.printStackTrace();
					  targetFile.delete();
				  }
			  }
		  }
	  }
	  return fileUri;
  }



  // Appends a counter to the name until no file of that name exists.
  private static String uniqueFileUrl(String directory, String baseName, String extension) {
	  String fileNameWithExtension = baseName + extension;
	  File file = new File(directory, fileNameWithExtension);

	  // Example: if wallpaper.jpg and wallpaper1.jpg both exist, the loop stops at counter 2 and
	  // returns .../wallpaper2.jpg. The first try carries no number.
	  int counter = 0;
	  while(file.exists()) {
		  ++counter;
		  fileNameWithExtension = baseName + counter + extension;
		  file = new File(directory, fileNameWithExtension);
	  }
	  // The result is plain concatenation, and prepareImageUri turns it back into a Uri and then a
	  // File path.
	  return "file://" + directory + File.separator + fileNameWithExtension;
  }




  /**
   * Positions outside the adapter are ignored. onPageScrolled relies on this, because on the last
   * page it passes position + 1. Going through instantiateItem also refreshes fragmentRefs for the
   * page.
   */
  private void updatePhotoFragment(int position, boolean captionsVisible, boolean animateIfVisible) {
    if ((position >= 0 && position < pagerAdapter.getCount())) {
      final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
      if (photoViewerFragment != null)
        photoViewerFragment.setCaptionVisible(captionsVisible, animateIfVisible);
    }
  }



  /**
   * Copies in 8192-byte chunks. The input is closed before the output in finally, and every
   * IOException is logged and rethrown, so prepareImageUri can delete the partial file.
   */
  private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
    BufferedInputStream input = null;
    BufferedOutputStream output = null;

    try {
      byte[] buffer = new byte[8192];
      input = new BufferedInputStream(descriptor.createInputStream());
      output = new BufferedOutputStream(new FileOutputStream(file));
      int read;
      // read returns -1 at end of stream. Only the bytes actually read are written, because the
      // last chunk may be short: a 20000-byte asset is copied as 8192, 8192 and 3616 bytes.
      while ((read = input.read(buffer)) != -1) {
        output.write(buffer, 0, read);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (input != null) {
          input.close();
        }

        if (output != null) {
          output.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }


  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // While a swipe is under way, the pages at position and position + 1 are both on screen, so
    // both are kept in step.
    updatePhotoFragment(position, captionsVisible, false);
    updatePhotoFragment(position + 1, captionsVisible, false);
  }




  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Switches on the group ids that onCreateContextMenu assigns: 1 for wallpaper and 3 for share.
   * Group 2 is consumed without action, and any other group goes to the superclass. Each action
   * uses the pager's current page.
   */
  public boolean onContextItemSelected(MenuItem item) {
      boolean handled = true;
      int currentItem = this.pager.getCurrentItem();
      if (currentItem != -1) {
          switch(item.getGroupId()) {
              case 1:
                  if (this.wallpaperEnabled) {
                      // Wallpaper goes through the permission check first, because one
                      // applyWallpaper path writes the image to external storage.
                      this.checkStoragePermission();
                  }
                  break;
              case 2:
                  break;
              case 3:
                  if (this.shareEnabled) {
                      Intent shareIntent = this.createShareIntent(currentItem);
                      if (shareIntent != null) {
                          this.startActivity(shareIntent);
                      }
                  }
                  break;
              default:
                  return super.onContextItemSelected(item);
          }
      } else {
          handled = super.onContextItemSelected(item);
      }

      return handled;
  }

  /**
   * The order matters here. imageLoader and captionsVisible are set before the adapter is created,
   * so the first pages get both. The receiver registered here is unregistered in onDestroy. A
   * start page can come from the "index_position" intent extra, where -1 means none.
   */
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.initActivity();
      if (savedInstanceState != null) {
          // A missing key defaults to showing captions.
          this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
      } else {
          this.captionsVisible = this.captionsEnabled;
      }

      this.imageLoader = ImageCache.getInstance(this);
      IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
      this.registerReceiver(this.wallpaperChangedReceiver, filter);
      this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
      this.pager = (PhotoViewPager) this.findViewById(R.id.pager);
      // The margin is 16 dp, e.g. 32 px at density 2.0.
      this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics()));
      this.pager.setAdapter(this.pagerAdapter);
      this.pager.setOnPageChangeListener(this);
      if (this.restorePosition) {
          Bundle extras = this.getIntent().getExtras();
          int index = -1;
          if (extras != null) {
              index = extras.getInt("index_position", -1);
          }

          if (index != -1) {
              // false skips smooth scrolling, so the requested page appears at once instead of
              // scrolling past the pages before it.
              this.pager.setCurrentItem(index, false);
          }
      }

      // The banner ad goes into the contentAdLayout container of the photo_main layout.
      AdHelper.showBanner(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdConfig.AdSizes.BANNER);
  }


  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
      super.onCreateContextMenu(menu, view, menuInfo);
      menu.setHeaderTitle(R.string.photo_context_menu_title);
      if (this.wallpaperEnabled) {
          // Group id 1 is what onContextItemSelected matches for wallpaper; both items use item id
          // 0, so only the group tells them apart.
          menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
      }

      if (this.shareEnabled) {
          menu.add(3, 0, 0, R.string.photo_context_menu_share);
      }

  }

  /**
   * Inflates the menu and removes the captions and wallpaper items whose flags are off. The share
   * item is then added in code with id R.id.share, which onOptionsItemSelected handles.
   */
  public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
      if (menu != null) {
          if (!this.captionsEnabled) {
              menu.removeItem(R.id.captions);
          }

          if (!this.wallpaperEnabled) {
              menu.removeItem(R.id.set_as_wallpaper);
          }
      }

      if (this.shareEnabled) {
          MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
          if (shareItem != null) {
              shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
              if (shareItem != null) {
                  shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                  shareItem.setIcon(R.drawable.ic_share_black_24dp);
              }
          }
      }

      return super.onCreateOptionsMenu(menu);
  }

  public void onDestroy() {
      super.onDestroy();
      // Pairs with registerReceiver in onCreate; without it the receiver would outlive the
      // activity.
      this.unregisterReceiver(this.wallpaperChangedReceiver);
  }

  /**
   * Toggling captions animates the current page, then updates the other live fragments through
   * fragmentRefs without animation. Pages whose fragments have been destroyed are skipped, and
   * they pick up captionsVisible when getItem recreates them.
   */
  public boolean onOptionsItemSelected(MenuItem item) {
      boolean handled = true;
      switch(item.getItemId()) {
          case R.id.captions:
              this.captionsVisible = !this.captionsVisible;
              int currentItem = this.pager.getCurrentItem();
              this.updatePhotoFragment(currentItem, this.captionsVisible, true);

              for(int index = 0; index < this.pagerAdapter.getCount(); ++index) {
                  WeakReference<Fragment> reference = this.pagerAdapter.fragmentRefs.get(index);
                  PhotoViewerFragment fragment = null;
                  if (reference != null) {
                      fragment = (PhotoViewerFragment) reference.get();
                  }

                  if (index != currentItem && fragment != null) {
                      fragment.setCaptionVisible(this.captionsVisible, false);
                  }
              }
              break;
          case R.id.share:
              // Shares the page currently shown in the pager.
              Intent shareIntent = this.createShareIntent(this.pager.getCurrentItem());
              this.startActivity(shareIntent);
              break;
          case R.id.set_as_wallpaper:
              this.checkStoragePermission();
              break;
          default:
              handled = super.onOptionsItemSelected(item);
      }

      return handled;
  }

  protected void onPause() {
      super.onPause();
  }

  /**
   * Request code 2 matches storagePermissionRequest and the literal in checkStoragePermission.
   * Only one permission is requested, so only the first result is checked.
   */
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      switch(requestCode) {
          case 2:
              if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                  // The wallpaper is taken from the page current when the result arrives, which
                  // may differ from the page at the time of the request.
                  this.applyWallpaper(this.pager.getCurrentItem());
              }
              break;
          default:
              super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }

  }

  protected void onRestoreInstanceState(Bundle savedInstanceState) {
      if (savedInstanceState != null) {
          // Uses the same key and default as onCreate.
          this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
      }

      super.onRestoreInstanceState(savedInstanceState);
  }

  protected void onResume() {
      super.onResume();
  }

  public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      if (outState != null) {
          // Stores the state under the key that onCreate and onRestoreInstanceState read back.
          outState.putBoolean("CaptionState", this.captionsVisible);
      }

  }

  protected void onStart() {
      super.onStart();
  }

  protected void onStop() {
      super.onStop();
  }

  @Override
  public final String[] getActivityClasses() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getActivityTitle() {
    return getString(R.string.Gallery106925_activity_title);
  }

  protected final boolean isLicensed() {
    // Delegates to the shared adHelper with the argument "none".
    return Gallery106925_Content.adHelper.check(this, "none");
  }

  protected final void initContentView() {
    setContentView(R.layout.photo_main);
  }






  /**
   * Builds an ACTION_SEND intent of type image/jpeg that points at the asset through the app's
   * FileAssetProvider content URI, and wraps it in a chooser. It returns null when sharing is off
   * or the position has no asset path.
   */
  private Intent createShareIntent(int position) {
      Intent sendIntent = null;
      if (shareEnabled)
      {
          if (shareEnabled)
          {
              sendIntent = new Intent(Intent.ACTION_SEND);
              sendIntent.setType("image/jpeg");

              String photoAssetPath = getPhotoAssetPath(position);
              if (photoAssetPath != "")
              {
                  Uri contentUri = Uri.parse("content://com.calderel.horse.provider.FileAssetProvider/" + photoAssetPath);
                  sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
              }
              else
              {
                  sendIntent = null;
              }
          }

          if (sendIntent != null)
          {
              return Intent.createChooser(sendIntent, getString(R.string.share_using));

          }
      }
      return null;
  }

  /**
   * Builds the asset path with the same prefix as PhotoPagerAdapter.getItem, so every feature
   * resolves the same file. Positions outside the file-names array yield no path.
   */
  private String getPhotoAssetPath(int position) {
      final Resources resources = getResources();

      String[] photoFileNames = resources.getStringArray(R.array.Gallery106925_photo_files);

      if (position >= 0 && position < photoFileNames.length && photoFileNames[position] != "")
          return "Gallery106925/gallery_680520_675698_106925/" + photoFileNames[position];
      else
          return "";
  }


  /**
   * Takes one of two paths. Before GINGERBREAD, when DeviceCompat.useAttachIntent is false, it
   * streams the asset straight into WallpaperManager. Otherwise it copies the image to storage,
   * finds or creates a media-store entry for it, and starts an ATTACH_DATA chooser so the user
   * picks the app that sets it. wallpaperPending is raised before setStream so WallpaperReceiver
   * can confirm success, and it is lowered again on failure.
   */
  private void applyWallpaper(int position) {
      Intent activityIntent;
      if (wallpaperEnabled && (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !DeviceCompat.useAttachIntent())) {
          final String assetPath = getPhotoAssetPath(position);
          if (assetPath != "") {
              try {

                  wallpaperPending = true;
                  AssetManager imageAssetManager = getResources().getAssets();
                  InputStream inputStream = imageAssetManager.open(assetPath);
                  WallpaperManager manager = WallpaperManager.getInstance(Gallery106925_Content.this);
                  manager.setStream(inputStream);
                  inputStream.close();

              } catch (IOException e) {

                  wallpaperPending = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper,
                          Toast.LENGTH_LONG).show();
              }
          }
      }
      else {
          if (wallpaperEnabled) {

              final String assetPath = getPhotoAssetPath(position);
              if (assetPath != "") {
                  // wallpaperEnabled is true on this path, so the copy is saved under the
                  // "wallpaper" name.
                  Uri filePathUri = prepareImageUri(position, wallpaperEnabled);
                  File imageFile = new File(filePathUri.getPath());
                  String filePath = imageFile.getAbsolutePath();
                  ContentResolver contentResolver = getContentResolver();
                  Uri contentUri = null;
                  // Looks the copy up by absolute path in the _data column. Media scanning runs
                  // asynchronously, so the row may not exist yet, and one is inserted when the
                  // file is on disk.
                  Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);

                  if (cursor != null && cursor.moveToFirst()) {
                      int id = cursor.getInt(cursor.getColumnIndex("_id"));
                      // The content URI is the images collection URI plus the row id, so id 42
                      // gives .../images/media/42.
                      contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                  } else if (imageFile.exists()) {
                      ContentValues values = new ContentValues();
                      values.put("_data", filePath);
                      contentUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                  }
                  if (cursor != null) {
                      cursor.close();
                  }

                  if (contentUri != null) {
                      activityIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                      activityIntent.setDataAndType(contentUri, "image/*");
                      activityIntent.putExtra("mimeType", "image/*");

                      Intent chooser = Intent.createChooser(activityIntent, getString(R.string.set_as_chooser_title));
                      // NEW_TASK starts the chooser in a task of its own.
                      chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      try {

                          startActivity(chooser);

                      } catch (ActivityNotFoundException e) {

                          // When nothing can handle the chooser, DeviceCompat's fallback is shown
                          // if one exists; otherwise the asset is streamed straight into
                          // WallpaperManager, as on the older-version path.
                          if (DeviceCompat.hasWallpaperFallback()) {
                              DeviceCompat.showWallpaperFallback(this);
                          }  else {
                              try {
                                  if (assetPath != "") {
                                      try {
                                          wallpaperPending = true;
                                          AssetManager imageAssetManager = getResources().getAssets();
                                          InputStream inputStream = imageAssetManager.open(assetPath);
                                          WallpaperManager manager = WallpaperManager.getInstance(Gallery106925_Content.this);
                                          manager.setStream(inputStream);
                                          inputStream.close();

                                      } catch (IOException e1) {
                                          wallpaperPending = false;
                                          Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                  Toast.LENGTH_LONG).show();
                                      }

                                  }
                              }
                              catch (NullPointerException npe) {
                              }

                          }
                      }
                  }
              }
          }
      }
  }




  /**
   * If write permission is already granted, it applies the wallpaper now. Otherwise it shows a
   * rationale dialog whose OK button asks for the permission, or it asks directly. Both requests
   * use code 2, and the answer arrives later in onRequestPermissionsResult.
   */
  private void checkStoragePermission() {
      storagePermissionRequest = 2;
      if (ContextCompat.checkSelfPermission(Gallery106925_Content.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
          if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
              String message = getString(R.string.file_save_permission_request);
              DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                  public final void onClick(DialogInterface dialog, int which) {
                      switch(which){
                          // Any other button closes the dialog without requesting.
                          case DialogInterface.BUTTON_POSITIVE:
                              ActivityCompat.requestPermissions(Gallery106925_Content.this,
                                      new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                      storagePermissionRequest);
                              break;
                          default:
                              break;
                      }
                  }
              };
              android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
              // One listener serves both buttons, and its switch tells them apart by the which
              // argument.
              builder.setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
          } else {
              ActivityCompat.requestPermissions(this,
                      new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                      2);
          }
      }
      else {
          applyWallpaper(pager.getCurrentItem());
      }
  }
}
