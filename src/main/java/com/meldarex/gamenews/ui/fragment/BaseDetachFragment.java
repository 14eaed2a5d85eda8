package com.meldarex.gamenews.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class BaseDetachFragment extends Fragment {
}
