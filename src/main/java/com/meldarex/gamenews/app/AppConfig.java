/*
 * Stores app settings as a Properties file named config inside the app's private config directory.
 * A single shared instance, created on the first getAppConfig call, keeps the Context it was given
 * and reads the whole file on every lookup. Each write loads the file, changes the loaded copy and
 * saves the whole file back.
 */
package com.meldarex.gamenews.app;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppConfig {

    private Context context;
    private static AppConfig appConfig;

    public static final String CHARSET = "utf-8";
    public static final int TIMEOUT_MS = 5 * 1000;

    /**
     * Lazy singleton: only the Context from the first call is kept, and later Contexts are
     * ignored.
     */
    public static AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig();
            appConfig.context = context;
        }
        return appConfig;
    }

    public String get(String key) {
        Properties props = get();
        return (props != null) ? props.getProperty(key) : null;
    }

    public Properties get() {
        Properties props = new Properties();
        FileInputStream fis = null;
        try {
            //读取app_config目录下的config
            File dirConf = context.getDir("config",Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator + "config");

            // Any failure, including a missing file, is swallowed and an empty Properties is
            // returned. So get(key) yields null for an unread file rather than throwing.
            props.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                // fis is still null if opening failed; the resulting NullPointerException is
                // swallowed by the empty catch.
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    private void save(Properties properties) {
        FileOutputStream fos = null;
        try {
            //把config建在(自定义)app_config的目录下
            File dirConf = context.getDir("config",Context.MODE_PRIVATE);
            File conf = new File(dirConf,"config");

            // Opening the stream truncates the file, so the full merged set must be passed in, not
            // just the changed keys.
            fos = new FileOutputStream(conf);

            properties.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }


    public void set(Properties ps) {
        Properties props = get();
        props.putAll(ps);
        save(props);
    }
    public void set(String key, String value) {
        Properties props = get();
        // Properties rejects null values, so a null value throws here before anything is saved.
        props.setProperty(key, value);
        save(props);
    }

    public void remove(String... key) {
        Properties props = get();
        for (String k : key)
            props.remove(k);
        save(props);
    }
}
