package com.pridero.math.baseActivity;

import android.app.Fragment;

/**
 * Base of the framework fragments (question fragments, guide), managed through
 * getFragmentManager().
 */
public class BaseAllFragment extends Fragment {
}
