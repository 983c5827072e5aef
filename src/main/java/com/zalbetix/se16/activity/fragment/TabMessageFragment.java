/*
 * An empty Fragment for the message tab; it adds nothing to Fragment.
 */
package com.zalbetix.se16.activity.fragment;

import android.support.v4.app.Fragment;

public class TabMessageFragment extends Fragment {
}
