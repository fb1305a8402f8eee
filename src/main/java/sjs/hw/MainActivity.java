/*
 * Creates and shows the loading splash, builds a RuntimeProxy around this activity, and then
 * passes every lifecycle, new-intent, activity-result, configuration and permission callback on to
 * that proxy after the framework's own handling. The splash is kept in a static field, so code
 * holding no activity reference can reach it, while the proxy is a public instance field.
 */
package sjs.hw;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The program's start: shows the loading splash and hands its lifecycle on to the RuntimeProxy,
 * which the engine reaches through mProxy.
 */
public class MainActivity extends Activity
{
	/**
	 * Static, so each onCreate replaces it for every reader. GameHost and the tests read it
	 * through the class, not through an activity.
	 */
	public static SplashDialog mSplashDialog = null;
	/**
	 * Null until onCreate runs. Android always calls onCreate before the callbacks below, so they
	 * use it without a null check.
	 */
	public RuntimeProxy mProxy = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mSplashDialog = new SplashDialog(this);
		mSplashDialog.showSplash();
		mProxy = new RuntimeProxy(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Every forwarder calls super first, so the proxy gets each event only after the
		// framework's own step has run.
		mProxy.onStart();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		mProxy.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mProxy.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mProxy.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		mProxy.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mProxy.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		mProxy.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		mProxy.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mProxy.onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
