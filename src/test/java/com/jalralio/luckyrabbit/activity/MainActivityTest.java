/*
 * Checks that a launch loads BASE_URL with a MainPresenter registered as android, and that the web
 * cache is cleared only on the first launch of a version.
 */
package com.jalralio.luckyrabbit.activity;

import android.content.Context;

import com.jalralio.luckyrabbit.AppFixture;
import com.jalralio.luckyrabbit.presenter.MainPresenter;
import com.jalralio.luckyrabbit.util.AppUtil;
import com.jalralio.luckyrabbit.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppFixture {

	@Test
	public void opensTheAppPageWithThePresenterAsBridge() {
		launch();
		assertEquals(AppUtil.BASE_URL, web().getLastLoadedUrl());
		assertTrue(web().getJavascriptInterface("android") instanceof MainPresenter);
	}

	@Test
	public void onlyTheFirstLaunchOfAVersionClearsTheCache() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(PreferenceUtil.isNewVersion(context));
		launch();
		assertTrue(web().wasClearCacheCalled());
		assertFalse(PreferenceUtil.isNewVersion(context));

		// The second launch has a new activity and web view, so wasClearCacheCalled covers only
		// that launch, while the stored version persists.
		controller.destroy();
		launch();
		assertFalse(web().wasClearCacheCalled());
	}
}
