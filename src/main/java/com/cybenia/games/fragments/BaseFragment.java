/*
 * An abstract Fragment with no members that fragments can share as a parent type.
 */
package com.cybenia.games.fragments;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
