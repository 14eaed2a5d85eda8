/*
 * First-run guide screen that shows full-screen pages and, in the background, copies the app's
 * bundled asset tree into the cache directory. Pressing the start button clears the first-run flag
 * and opens PictorialActivity with the LeadShake extra. startPictorial opens the same screen
 * without that extra but forwards the ad-jump extras. Both paths finish this activity, so back
 * navigation does not return to the guide.
 */
package com.meldarex.gamenews.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.ui.widget.HScrollLayout;
import com.meldarex.gamenews.utils.IOUtils;
import com.meldarex.gamenews.utils.TextUtils;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LeadPageActivity extends Activity implements OnClickListener {
    private HScrollLayout scrollLayout;
    private boolean clicked = false;

    /**
     * The "adjt" and "adji" extras are forwarded only when "adjt" is present and is not -1.
     */
    static void startPictorial(LeadPageActivity activity) {
        Intent intent = new Intent(activity, PictorialActivity.class);
        Intent sourceIntent = activity.getIntent();
        // Pass the ad jump extras on to the main screen
        if (sourceIntent != null && sourceIntent.getIntExtra("adjt", -1) != -1) {
            intent.putExtra("adjt", sourceIntent.getIntExtra("adjt", -1));
            intent.putExtra("adji", sourceIntent.getStringExtra("adji"));
        }
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, because window features must be requested
        // before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_leadpage);
        scrollLayout = ((HScrollLayout) findViewById(R.id.scrolllayout));
        findViewById(R.id.goto_start_button).setOnClickListener(this);

        scrollLayout.setPageListener(new LeadPagePagerListener(this));
        new AssetCopyThread(this).start();
    }

    /**
     * Recursively mirrors the asset folder at path into the cache path; an empty path lists the
     * asset root. An entry that cannot be opened as a file is treated as a directory and copied in
     * turn. For example, a folder d with a file f ends up as cache/d/f. Existing target files are
     * truncated and rewritten. IO errors are printed and that entry is skipped.
     */
    final void copyAssets(String path) {
        AssetManager assets = getResources().getAssets();
        String[] names = null;
        try {
            names = assets.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (names != null) {
            for (String name : names) {
                String newPath = name;
                if (!TextUtils.isEmpty(path)) {
                    newPath = path + File.separator + name;
                }

                InputStream inputStream = null;
                try {
                    inputStream = assets.open(newPath);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (inputStream != null) {
                    String targetPath = JoymeApp.getContext().getCachePath() + File.separator + newPath;

                    FileOutputStream outputStream = null;
                    try {
                        File outputFile = new File(targetPath);
                        if (!outputFile.exists()) {
                            File parentFile = outputFile.getParentFile();
                            // Creates any missing parent folders first, because createNewFile
                            // fails when the parent folder is absent.
                            if (!parentFile.exists() || !parentFile.isDirectory()) {
                                parentFile.mkdirs();
                            }
                            outputFile.createNewFile();
                        }

                        outputStream = new FileOutputStream(outputFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (outputStream != null) {
                        try {
                            IOUtils.copyStream(inputStream, outputStream);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Not a file: treat it as a directory and copy its contents
                    copyAssets(newPath);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clears the first-run flag before leaving, so the app treats first launch as done.
        clicked = true;
        Intent intent = new Intent(this, PictorialActivity.class);
        intent.putExtra("LeadShake", 1);
        JoymeApp.getContext().setFirst(false);
        startActivity(intent);
        finish();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "LeadPageActivity");
        // Besides the page events, this reports session resume and pause to the analytics agent,
        // unlike the other screens.
        TCAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "LeadPageActivity");
        TCAgent.onPause(this);
    }
}
