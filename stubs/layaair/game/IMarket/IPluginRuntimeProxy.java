// Stand-in for the LayaAir engine's interface: the engine is not rebuilt, so this holds only the
// methods that sjs.hw.RuntimeProxy implements.
package layaair.game.IMarket;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.ValueCallback;

import org.json.JSONObject;

public interface IPluginRuntimeProxy
{
	Object laya_get_value(String key);
	boolean laya_set_value(String key, Object value);
	Object laya_invoke_Method(String key, Bundle value);
	void laya_stop_game_engine();

	void init(String params, ValueCallback<JSONObject> callback);
	void login(String params, ValueCallback<JSONObject> callback);
	void recharge(String params, ValueCallback<JSONObject> callback);
	void logout(String params, ValueCallback<JSONObject> callback);
	void adInit(String params, ValueCallback<JSONObject> callback);
	void adWatch(String params, ValueCallback<JSONObject> callback);
	void hideLoadingView(String params, ValueCallback<JSONObject> callback);
	void submitData(String params, ValueCallback<JSONObject> callback);
	void exitGame(String params, ValueCallback<JSONObject> callback);
	void copy(String params, ValueCallback<JSONObject> callback);
	void openBrowser(String params, ValueCallback<JSONObject> callback);
	void globalCallBack(String params, ValueCallback<JSONObject> callback);

	void onStart();
	void onRestart();
	void onResume();
	void onPause();
	void onDestroy();
	void onStop();
	void onNewIntent(Intent intent);
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void onConfigurationChanged(Configuration newConfig);
	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
