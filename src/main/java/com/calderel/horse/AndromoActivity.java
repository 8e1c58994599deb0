/*
 * A subclass answers for its content, title, ads and licence, and initActivity applies those
 * answers in that order. ActivityHelper decides a licence from the policy name alone.
 */
package com.calderel.horse;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's activities. initActivity sets the content view and the title, then lets
 * the activity go on only while isLicensed() holds.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	/** Checks an activity against the licence policy that the app names */
	public static class ActivityHelper {
		/**
		 * The policy "none" means the app ships without licensing. Any other policy needs a
		 * licence server, and there is none, so it is refused.
		 */
		public boolean check(Activity activity, String policy) {
			// A null policy, or "None" in another case, also gives false, since equals is
			// case-sensitive and null-safe when called on the literal.
			return "none".equals(policy);
		}
	}

	/** Returns the activity classes */
	public abstract String[] getActivityClasses();

	/** Returns the activity title */
	protected abstract String getActivityTitle();

	/** Returns whether the activity shows a banner ad */
	protected abstract boolean isAdEnabled();

	/** Returns whether the activity may go on */
	protected abstract boolean isLicensed();

	/** Called to initialize the activity's content view */
	protected abstract void initContentView();

	/** Sets the content view and the title. An unlicensed activity finishes. */
	protected void initActivity() {
		initContentView();
		setTitle(getActivityTitle());
		// Content and title come first, so an unlicensed activity still has them as it finishes;
		// finish does not return early, so the caller's code after initActivity still runs.
		if (!isLicensed()) {
			finish();
		}
	}
}
