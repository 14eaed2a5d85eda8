/*
 * Full-screen pager for a list of image URLs passed in through Setup, with a "current/total" page
 * indicator and a save action. onCreate rewrites the URLs, opens the pager at the requested
 * position and keeps the indicator updated through onPageSelected. The save action copies the
 * image loader's disk-cached file for the current page to a folder on the SD card and asks the
 * media scanner to index it. onStop destroys any GifView pages so their playback ends when the
 * screen is hidden.
 */
package com.meldarex.gamenews.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.gamenews.ui.widget.GifView;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.TopBarFragmentActivity;
import com.meldarex.gamenews.utils.FileUtils;
import com.meldarex.gamenews.utils.GifUtils;
import com.meldarex.gamenews.utils.IOUtils;
import com.meldarex.gamenews.utils.TextUtils;
import com.meldarex.gamenews.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class ImageViewerActivity extends TopBarFragmentActivity implements OnPageChangeListener {
    /**
     * The rewritten URLs, which hold the pager's data; the page indicator also reads its total
     * from this list.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    private String title;
    private int currentPosition;
    private TextView pageIndicator = null;
    private ImageViewerPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Caches in memory and on disk and shows placeholder drawables while loading, for an empty URI
     * and on failure.
     */
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.default_cover_img_640x360)
            .showImageForEmptyUri(R.drawable.default_cover_img_left_right_margin)
            .showImageOnFail(R.drawable.default_cover_img_left_right_margin)
            .build();

    /**
     * Disk-only caching, so images can be fetched ahead of time without taking memory.
     */
    public static DisplayImageOptions mPreLoadingOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Launches the viewer. The URL list, title and starting index travel as the "imgs", "title"
     * and "position" extras that onCreate reads.
     */
    public static void Setup(Activity activity, ArrayList<String> imageUrl, int current, String title) {
        Intent imageDetailIntent = new Intent(activity, ImageViewerActivity.class);
        imageDetailIntent.putStringArrayListExtra("imgs", imageUrl);
        imageDetailIntent.putExtra("title", title);
        imageDetailIntent.putExtra("position", current);
        activity.startActivity(imageDetailIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBar().setBackgroundResource(R.color.black);
        getTopBar().setBackImageResource(R.drawable.btn_back);
        getTopBar().setTitle(R.string.image_url);
        getTopBar().setShareKey(R.string.image_url);
        getTopBar().setActionImageResource(R.drawable.pictorial_save);
        getTopBar().showAction(true);
        getTopBar().showTitle(false);
        getTopBar().showAtTop();

        setContentView(R.layout.activity_image_viewer);

        viewPager = (ViewPager) findViewById(R.id.image_viewer_gallery);
        pageIndicator = (TextView) findViewById(R.id.page_number_text);
        ArrayList<String> imgs = getIntent().getStringArrayListExtra("imgs");
        if (imgs != null) {
            Iterator<String> iterator = imgs.iterator();
            while (iterator.hasNext()) {
                String s = iterator.next();
                // Rewrites the "/upapp/" path segment. For example, ".../upapp/a.jpg" becomes
                // ".../uploads/a.jpg". Empty or null entries are kept as they are.
                if (!TextUtils.isEmpty(s) && s.contains("/upapp/")) {
                    imageUrls.add(s.replaceAll("/upapp/", "/uploads/"));
                } else {
                    imageUrls.add(s);
                }
            }
            // Empties the list taken from the intent, now that its contents have been copied into
            // imageUrls.
            imgs.clear();
        }

        if (imageUrls == null || imageUrls.size() <= 0) {
            finish();
        }

        title = getIntent().getStringExtra("title");
        // A position of -1 is treated as 0, and so is a missing extra.
        currentPosition = getIntent().getIntExtra("position", 0) == -1 ? 0 : getIntent().getIntExtra("position", 0);
        // The indicator is 1-based. For example, position 2 of 5 images shows "3/5".
        pageIndicator.setText(currentPosition + 1 + "/" + imageUrls.size());
        pagerAdapter = new ImageViewerPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnPageChangeListener(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "ImageViewerActivity");
    }
    
    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "ImageViewerActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only GifView children are destroyed; other page views are left to the pager.
        for (int i = 0, count = viewPager.getChildCount(); i < count; i++) {
            View view = viewPager.getChildAt(i);
            if (view instanceof GifView) {
                ((GifView) view).destroy();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pageIndicator.setText(position + 1 + "/" + imageUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onTopBarItemSelected(int itemId) {
        switch (itemId) {
            // Item 2 saves the image on the current page. A missing SD card or an image that has
            // not been cached yet only shows a toast.
            case 2:
                if (!JoymeApp.getContext().ExistSDCard()) {
                    ToastUtil.show(this, R.string.sd_not_active, Toast.LENGTH_LONG);
                    return true;
                }
                // Finds the cached copy by running the current URL through the image loader's
                // default file-name generator inside the app's image cache path.
                File sourceFile = new File(JoymeApp.getContext().getImageCachePath() + File.separator + DefaultConfigurationFactory.createFileNameGenerator().generate(imageUrls.get(viewPager.getCurrentItem())));
                if (!sourceFile.exists()) {
                    ToastUtil.show(this, R.string.image_not_ready, Toast.LENGTH_LONG);
                } else {
                    try {
                        File folderFile = new File(FileUtils.getSDCardPath() + File.separator + getString(R.string.voicenews));
                        String fileName = "";
                        // The extension is chosen by the file's detected type, not by the URL. For
                        // example, the third page of a title "Foo" is saved as "Foo_3.jpg", or as
                        // "Foo_3.gif" if the file is a GIF.
                        if ("gif".equals(GifUtils.getFileType(sourceFile))) {
                            fileName = title + "_" + (viewPager.getCurrentItem() + 1) + ".gif";
                        } else {
                            fileName = title + "_" + (viewPager.getCurrentItem() + 1) + ".jpg";
                        }

                        IOUtils.Copy(sourceFile, folderFile, fileName);

                        ToastUtil.show(this, getString(R.string.images_save_path, folderFile + File.separator + fileName), Toast.LENGTH_LONG);
                        // Runs only after the copy succeeds, so the media scanner is told only
                        // about files that exist.
                        scanFileAsync(ImageViewerActivity.this, folderFile + File.separator + fileName);

                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtil.show(this, R.string.images_save_failed, Toast.LENGTH_LONG);
                    }
                }
                return true;
            default:
                return super.onTopBarItemSelected(itemId);
        }
    }

    /**
     * Sends a media-scanner broadcast for the file's URI and returns without waiting for the scan.
     */
    public void scanFileAsync(Context ctx, String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        ctx.sendBroadcast(scanIntent);
    }
}
