package com.BELDEREX.piktocod.Fragments;

/**
 * The integrate screen as shown after a social sign-up.
 */
public class IntegrateAfterSignUpFragment extends IntegrateFragment {
}
