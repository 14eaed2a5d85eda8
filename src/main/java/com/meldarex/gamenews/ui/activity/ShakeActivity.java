/*
 * Shake screen that moves through five pages held as fragments in one container: shake prompt,
 * shaking, result, error and success. currentPage records the page and decides when the shake
 * sensor listens. showFragment starts it on SHAKE_SHAKE and SHAKE_SUCCESS and stops it elsewhere,
 * onResume restarts it on those two pages, and onPause always stops it. A detected shake vibrates
 * and posts SHAKE_SHAKE to ShakeHandler, and the SHAKE_ING page sends the shakewait request
 * through ShakeRequest. The fragments share the chosen ShakeGameInfo through setBundle and
 * getBundle.
 */
package com.meldarex.gamenews.ui.activity;

import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeRequest;
import com.meldarex.gamenews.app.TopBarFragmentActivity;
import com.meldarex.gamenews.bean.ShakeGameInfo;
import com.meldarex.gamenews.ui.fragment.ShakeErrorFragment;
import com.meldarex.gamenews.ui.fragment.ShakeFragment;
import com.meldarex.gamenews.ui.fragment.ShakeListener;
import com.meldarex.gamenews.ui.fragment.ShakeOptionListener;
import com.meldarex.gamenews.ui.fragment.ShakeResultFragment;
import com.meldarex.gamenews.ui.fragment.ShakeSuccessFragment;
import com.meldarex.gamenews.ui.fragment.ShakingFragment;
import com.meldarex.gamenews.utils.ViewUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class ShakeActivity extends TopBarFragmentActivity implements View.OnClickListener, ShakeListener.OnShakeListener, ShakeOptionListener {

    /**
     * Page IDs passed to showFragment and stored in currentPage.
     */
    public static final int SHAKE_SHAKE = 1;
    public static final int SHAKE_RESULT = 2;
    public static final int SHAKE_ERROR = 3;
    public static final int SHAKE_SUCCESS = 4;
    public static final int SHAKE_ING = 5;


    private TextView skipView;

    private ShakeFragment shakeFragment;
    private ShakeResultFragment resultFragment;
    private ShakeErrorFragment errorFragment;
    private ShakeSuccessFragment successFragment;
    private ShakingFragment shakingFragment;

    /**
     * -1 until the first showFragment call from onStart, then one of the five page IDs.
     */
    private int currentPage = -1;

    private Vibrator vibrator;
    private ShakeGameInfo gameInfo;
    /**
     * Guards the commit in showFragment.
     */
    private boolean isCommitting = false;
    private boolean shakeReady = false;
    private ShakeListener shakeListener;
    /**
     * Sent in the shake analytics event; with its starting value the event reads Have-a-shake1.
     */
    private int shakeCount = 1;
    private JoymeRequest<String> shakeWaitRequest;

    /**
     * Created with this activity; onShake sends it SHAKE_SHAKE messages.
     */
    private Handler shakeHandler = new ShakeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.joyme_activity_shake);
        getTopBar().hide();

        // Used only by onShake, for a 100 ms vibration.
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        shakeReady = true;
        skipView = (TextView) findViewById(R.id.shake_skip);
        skipView.setOnClickListener(this);

        // The listener is created here but started only by showFragment and onResume.
        shakeListener = new ShakeListener(this);
        shakeListener.setOnShakeListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Only the first start shows the shake page; coming back keeps the page left on.
        if (currentPage == -1) {
            showFragment(SHAKE_SHAKE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "ShakeActivity");

        // Listening resumes only on the two pages where showFragment starts it, so coming back to
        // the result, error or shaking page keeps the sensor off.
        if (currentPage == SHAKE_SUCCESS || currentPage == SHAKE_SHAKE) {
            startShakeListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "ShakeActivity");
        stopShakeListener();
    }

    private void showSkipView() {
        ViewUtils.setGone(skipView, false);
    }

    @Override
    public void jumpPictorial() {
        finish();
    }

    @Override
    public void finish() {
        // While the SHAKE_ING page is up, finish does nothing, so back and skip cannot leave
        // during the shake request; on other pages the listener is stopped before closing.
        if(currentPage != SHAKE_ING) {
            stopShakeListener();
            super.finish();
        }
    }

    @Override
    public void setBundle(ShakeGameInfo bundle) {
        this.gameInfo = bundle;
    }

    @Override
    public ShakeGameInfo getBundle() {
        return gameInfo;
    }

    /**
     * Hides every existing page fragment and then adds or shows the requested one. Each fragment
     * is created once and reused. The skip view is shown only for SHAKE_SHAKE and SHAKE_SUCCESS.
     */
    @Override
    public void showFragment(int page) {
        // A call for the page already shown does nothing, which also keeps the shakewait request
        // from being sent twice in a row.
        if (currentPage != page) {
            currentPage = page;
            // Hidden by default here; the cases that listen for shakes show it again.
            ViewUtils.setGone(skipView, true);

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            // Hiding all five fragments first leaves only the requested one visible; on the first
            // call all are null and nothing is hidden.
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            if (shakeFragment != null) {
                ft.hide(shakeFragment);
            }
            if (resultFragment != null) {
                ft.hide(resultFragment);
            }
            if (errorFragment != null) {
                ft.hide(errorFragment);
            }
            if (successFragment != null) {
                ft.hide(successFragment);
            }
            if (shakingFragment != null) {
                ft.hide(shakingFragment);
            }
            // Each switch goes onto the back stack, but onBackPressed calls finish, so the back
            // key never pops these entries.
            ft.addToBackStack(null);
            switch (page) {
                case SHAKE_SHAKE:
                    showSkipView();
                    startShakeListener();
                    if (shakeFragment == null) {
                        shakeFragment = new ShakeFragment();
                        ft.add(R.id.shake_content, shakeFragment);
                    } else {
                        ft.show(shakeFragment);
                    }
                    break;
                case SHAKE_RESULT:
                    stopShakeListener();
                    if (resultFragment == null) {
                        resultFragment = new ShakeResultFragment();
                        ft.add(R.id.shake_content, resultFragment);
                    } else {
                        ft.show(resultFragment);
                    }
                    break;
                case SHAKE_ERROR:
                    stopShakeListener();
                    if (errorFragment == null) {
                        errorFragment = new ShakeErrorFragment();
                        ft.add(R.id.shake_content, errorFragment);
                    } else {
                        ft.show(errorFragment);
                    }
                    break;
                case SHAKE_SUCCESS:
                    showSkipView();
                    startShakeListener();
                    if (successFragment == null) {
                        successFragment = new ShakeSuccessFragment();
                        ft.add(R.id.shake_content, successFragment);
                    } else {
                        ft.show(successFragment);
                    }
                    break;
                case SHAKE_ING:
                    stopShakeListener();
                    // The request is created once and reused, with cache flags off and detachData
                    // set to true before each get.
                    if (shakeWaitRequest == null) {
                        shakeWaitRequest = new ShakeRequest(this);
                    }
                    shakeWaitRequest.fromCache(false);
                    shakeWaitRequest.cached(false);

                    shakeWaitRequest.detachData(true);

                    shakeWaitRequest.get(String.class, "http://api.newsapp.example/newsapp/newsclient/shakewait");

                    if (shakingFragment == null) {
                        shakingFragment = new ShakingFragment();
                        ft.add(R.id.shake_content, shakingFragment);
                    } else {
                        ft.show(shakingFragment);
                    }
                    break;
            }

            // The isDestroyed check keeps a late switch from committing into a destroyed manager;
            // commitAllowingStateLoss lets a switch after state saving still apply.
            if (!isCommitting && !manager.isDestroyed()) {
                isCommitting = true;
                ft.commitAllowingStateLoss();
            }
            // Reset after each attempt so the next switch can commit.
            isCommitting = false;
        }
    }

    private void startShakeListener() {
        if (shakeListener != null) {
            shakeListener.start();
        }
    }

    private void stopShakeListener() {
        if (shakeListener != null) {
            shakeListener.stop();
        }
    }

    @Override
    public void onClick(View v) {
        // Skip goes through finish, so it is ignored on SHAKE_ING, but the ShakeSkip event is
        // still logged.
        jumpPictorial();
        TCAgent.onEvent(this, "ShakeSkip");
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onShake() {
        vibrator.vibrate(100);
        // The sensor callback only vibrates and posts SHAKE_SHAKE; what follows runs in
        // shakeHandler.
        shakeHandler.sendEmptyMessage(ShakeActivity.SHAKE_SHAKE);

        HashMap<String, String> map = new HashMap<String, String>();
        // P carries the count in its name and L the bare count, for example Have-a-shake1 and 1.
        map.put("P", "Have-a-shake" + shakeCount);
        map.put("L", String.valueOf(shakeCount));
        TCAgent.onEvent(this, "Have-a-shake", "统计", map);
    }

}
