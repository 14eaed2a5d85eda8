/*
 * Home screen: it builds a sliding menu on both sides around a category list, routes launch extras
 * to jump targets, to a category or to the shake screen, and reports usage. onCreate builds the
 * menus and PictorialListsFragment, enables push registration, sends the last session's duration
 * and starts a version check. It then hands the intent to handleIntent, which onNewIntent also
 * calls. changeContent swaps categories: it retitles the bar, reloads listsFragment and records
 * categoryId and categoryType, which onTopBarItemSelected reads for its analytics label. onResume
 * stores an open time that onStop turns into seconds for the next onCreate to report.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.meldarex.android.common.utils.DateUtils;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.bean.AdVertise;
import com.meldarex.gamenews.bean.UpdateAppInfo;
import com.meldarex.gamenews.receiver.AlarmBroadcastReceiver;
import com.meldarex.gamenews.service.ShakeService;
import com.meldarex.gamenews.ui.fragment.LeftMenuFragment;
import com.meldarex.gamenews.ui.fragment.PictorialListsFragment;
import com.meldarex.gamenews.ui.fragment.RightMenuFragment;
import com.meldarex.gamenews.utils.FCHandler;
import com.meldarex.gamenews.utils.PopUtils;
import com.meldarex.gamenews.utils.UIUtils;
import com.meldarex.gamenews.utils.UMengUtils;
import com.meldarex.gamenews.utils.UmengUpdate;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.HashMap;

/**
 * 程序首页
 */
public class PictorialActivity extends SlidingFragmentActivity {

    private SlidingMenu slidingMenu;
    private RightMenuFragment rightMenuFragment;
    private LeftMenuFragment leftMenuFragment;
    private PictorialListsFragment listsFragment;

    /**
     * Time of the last finish call that only showed the exit toast; starting at 0 makes the first
     * call always toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Starts at -10000 from onCreate and is replaced by changeContent; read only to pick the
     * analytics page label.
     */
    private long categoryId;
    private long categoryType;

    private JoymeRequest<UpdateAppInfo> updateRequest;
    private PushAgent pushAgent;
    private JoymeRequest<AdVertise> adRequest = null;
    /**
     * Passed to pushAgent.enable in onCreate; built with this activity.
     */
    private IUmengRegisterCallback registerCallback = new DeviceRegisterCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBehindContentView(R.layout.joyme_menu_frame_two);

        slidingMenu = getSlidingMenu();
        slidingMenu.setBackgroundResource(R.drawable.joyme_menu_home_bg);
        slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
        // Sizes come from the display width: on a 1080 px screen the shadow is 27 px, the left
        // menu leaves 540 px of content visible and the right one 216 px.
        slidingMenu.setShadowWidth(getWindowManager().getDefaultDisplay().getWidth() / 40);
        slidingMenu.setShadowDrawable(R.drawable.joyme_shadow);
        slidingMenu.setSecondaryShadowDrawable(R.drawable.joyme_shadowright);
        slidingMenu.setBehindOffset(getWindowManager().getDefaultDisplay().getWidth() / 2);
        slidingMenu.setRightBehindOffset(getWindowManager().getDefaultDisplay().getWidth() / 5);
        slidingMenu.setFadeEnabled(true);
        slidingMenu.setFadeDegree(0.8f);
        slidingMenu.setBehindScrollScale(0.3f);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setMenu(R.layout.joyme_menu_frame);
        slidingMenu.setSecondaryMenu(R.layout.joyme_menu_frame_two);

        // The left and right menu fragments go into their two frames in separate transactions.
        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
        leftMenuFragment = new LeftMenuFragment();
        fragTransaction.replace(R.id.menu_frame, leftMenuFragment);
        fragTransaction.commit();

        FragmentTransaction fragTransaction1 = getSupportFragmentManager().beginTransaction();
        rightMenuFragment = new RightMenuFragment();
        fragTransaction1.replace(R.id.menu_frame_two, rightMenuFragment);
        fragTransaction1.commit();

        getTopBar().setBackgroundResource(R.color.joyme_header_bg);
        getTopBar().setTitle(R.string.joyme_title_home);
        getTopBar().showSubTitle(false);
        getTopBar().showAction(true);
        getTopBar().showBack(true);
        getTopBar().setBackImageResource(R.drawable.joyme_icon_leftmenu);
        getTopBar().setActionImageResource(R.drawable.joyme_icon_share);
        setContentView(R.layout.joyme_activity_pictorial);
        // Marks the home list, so onTopBarItemSelected reports Main until changeContent picks
        // another category.
        categoryId = -10000L;
        PictorialListsFragment fragment = new PictorialListsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_content, fragment);
        transaction.commit();
        // Kept so that changeContent reloads this same list instead of adding a new fragment.
        listsFragment = fragment;

        // parseBoolean is false for anything but "true", so the lead page shows until the flag
        // below is stored.
        boolean showed = Boolean.parseBoolean(JoymeApp.getContext().getProperty("list_opreation_show"));
        if (!showed) {
            PopUtils.showLeadPage(this, R.layout.joyme_popup_leadpage);
            JoymeApp.getContext().setProperty("list_opreation_show", Boolean.toString(true));
        }

        //enable push
        pushAgent = PushAgent.getInstance(PictorialActivity.this);
        pushAgent.enable(registerCallback);

        if (pushAgent != null) {
            // Channel tags are set on a separate thread that starts right after enable.
            ChannelTagThread tagThread = new ChannelTagThread(this, pushAgent);
            tagThread.start();
        }

        //print device token
        String token = UmengRegistrar.getRegistrationId(PictorialActivity.this);
        System.out.println("================== " + Thread.currentThread().getStackTrace()[2].getClassName() + " ===============");
        System.out.println("umeng token is " + token);

        //表单数据--客户端打开应用时长
        String duration = JoymeApp.getContext().getProperty("DurationApplication");
        // DurationApplication holds the seconds that onStop wrote in the last session; a blank
        // value or -1 sends nothing, and 125 sends the map {D=125}.
        if (!StringUtils.isBlank(duration)) {
            long sec = Long.parseLong(duration);
            if (sec != -1) {
                HashMap<String, String> map = new HashMap<>();
                map.put("D", String.valueOf(sec));
                TCAgent.onEvent(PictorialActivity.this, "OpenApplication", "打开时间", map);
            }
        }

        if (updateRequest == null) {
            updateRequest = new UpdateCheckRequest(this);
        }
        // The cache and tip flags are set to false before every get, including on a reused
        // request.
        updateRequest.cached(false);
        updateRequest.fromCache(false);
        updateRequest.showTips(false);
        updateRequest.get(UpdateAppInfo.class, "http://api.newsapp.example/newsapp/update/getversion");

        // Runs after the list fragment is committed, so a category intent reaching changeContent
        // finds listsFragment set.
        handleIntent(getIntent());

        FCHandler.getInstance();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Checks the extras in a fixed order and acts on only the first that applies: ad jump, then
     * jump, then a category when CateTags is 1, then the shake screen.
     */
    private void handleIntent(Intent intent) {
        int openCateTag = intent.getIntExtra("CateTags", -1);
        //adjump:ad广告跳转,jump:运营图跳转
        int adJumpType = intent.getIntExtra("adjt", -1);
        String adAction = intent.getStringExtra("adji");
        int jumpType = intent.getIntExtra("jt", -1);
        String action = intent.getStringExtra("ji");
        int shakeTime = intent.getIntExtra("LeadShake", -1);

        // Results -1 and -2 from timeDifference2Today keep this true; any other value means the
        // app was already opened today.
        boolean firstOpenToday = true;
        int result = DateUtils.timeDifference2Today(JoymeApp.getContext().getProperty("app_open_date"));
        if (result != -1 && result != -2) {
            firstOpenToday = false;
        }
        // A blank shake_switch leaves shake on by default.
        boolean shakeOpen = true;
        String shakeSwitch = JoymeApp.getContext().getProperty("shake_switch");
        if (!StringUtils.isBlank(shakeSwitch)) {
            shakeOpen = Boolean.parseBoolean(shakeSwitch);
        }

        // Written after the check above, so the check always compares against the previous open
        // date.
        JoymeApp.getContext().setProperty("app_open_date", DateUtils.getToday2Day());

        if (adJumpType != -1) {
            UIUtils.SetUp(4, this, adAction,
                    getString(R.string.joyme_title_news_detail));
        } else if (jumpType != -1) {
            UIUtils.SetUp(jumpType, this, action,
                    getString(R.string.joyme_title_news));
        } else if (openCateTag == 1) {
            long CateID = intent.getLongExtra("CateID", -1);
            String CateTitle = intent.getStringExtra("CateTitle");
            if (CateID != -1) {

                // Category intents carry no color or type, so black and -1 are passed.
                changeContent(CateTitle, CateID, "#000000", -1);
            }
        } else if (shakeTime != -1 || (firstOpenToday && shakeOpen)) {
            // LeadShake forces this screen even if the app was already opened today or the shake
            // switch is off.
            startActivity(new Intent(PictorialActivity.this, ShakeActivity.class));
        }
    }

    /**
     * Public and also used by handleIntent; after the list reloads, a showing menu is closed,
     * because openMenu toggles.
     */
    public void changeContent(String title, long categoryId, String color, int categoryType) {
        getTopBar().setTitle(title);

        listsFragment.processCategoryData(categoryId, color, categoryType);

        this.categoryId = categoryId;
        this.categoryType = categoryType;

        if (slidingMenu.isMenuShowing()) {
            openMenu();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JoymeApp.getContext().setHomeStart(true);
        UmengUpdate.reCheckVersion();

        // ShakeService runs only from onResume until onStop, which stops it.
        startService(new Intent(this, ShakeService.class));
        TCAgent.onPageStart(this, "PictorialActivity");
        // onStop parses this as milliseconds and subtracts it from the current time.
        JoymeApp.getContext().setProperty("OpenApplication", DateUtils.getToday2Millis());
        // Each open arms the 7, 15 and 30 day reminders anew.
        sendBroadcast(new Intent(AlarmBroadcastReceiver.SET_ALARM_RECEIVER));
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "PictorialActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();

        stopService(new Intent(this, ShakeService.class));

        //表单数据--记录客户打开应用时长
        String duration = JoymeApp.getContext().getProperty("OpenApplication");
        if (!StringUtils.isBlank(duration)) {
            long openTime = Long.parseLong(duration);
            if (openTime != -1) {
                long closeTime = System.currentTimeMillis();
                // Divided by 1000 into seconds: opening at 1,000,000 ms and stopping at 1,125,000
                // ms stores 125.
                long durationAddition = closeTime - openTime;
                JoymeApp.getContext().setProperty("DurationApplication", String.valueOf((durationAddition) / 1000));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        JoymeApp.getContext().setHomeStart(false);
    }

    @Override
    public void onBackPressed() {
        // A visible popup takes the first back press; only when dismiss reports nothing closed
        // does the default handling run, and that handling calls finish.
        if (!PopUtils.dismiss()) {
            super.onBackPressed();
        }
    }

    /**
     * Builds JSON with mac and device_id; device_id falls back from the telephony ID to the MAC
     * and then to ANDROID_ID when empty. Any exception is printed and null is returned.
     */
    public static String getDeviceInfo(Context context) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            String deviceId = tm.getDeviceId();
            String mac = wm.getConnectionInfo().getMacAddress();
            // mac is stored even when it also becomes device_id.
            json.put("mac", mac);

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = mac;
            }

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = android.provider.Settings.Secure.getString(
                        context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", deviceId);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean onTopBarItemSelected(int itemId) {
        // The page label is sent on every top bar tap before the item is handled: Main for -10000,
        // Topic plus categoryType for -10001 (Topic3 for type 3), MyFavirate otherwise.
        HashMap<String, String> map = new HashMap<String, String>();
        if (categoryId == -10000) {
            map.put("P", "Main");
        } else if (categoryId == -10001) {
            map.put("P", "Topic" + categoryType);
        } else {
            map.put("P", "MyFavirate");
        }
        UMengUtils.umengEventProperty(map);

        // Item 1 opens the left menu and item 2 the right; other IDs only log the event.
        switch (itemId) {        // 点击了头部标题
            case 1: {
                showMenu();
            }
            break;
            case 2: {
                showSecondaryMenu();
            }
            break;
        }
        return true; // 返回true表示后续不再给与

    }

    public void openMenu() {
        slidingMenu.toggle();
    }

    /**
     * Two calls within 2000 ms are needed to close: a call at 10,000 ms toasts and records the
     * time, one at 11,500 ms finishes, but one at 12,500 ms would toast again.
     */
    @Override
    public void finish() {
        long current = System.currentTimeMillis();
        if ((current - lastBackPressTime) >= 2000) {
            Toast.makeText(this, R.string.joyme_leftmenu_logout_reminder, Toast.LENGTH_SHORT).show();
            lastBackPressTime = current;
        } else {
            super.finish();
        }
    }

    //直接关闭
    public void close() {
        // Skips the two-call check in finish.
        super.finish();
    }
}
