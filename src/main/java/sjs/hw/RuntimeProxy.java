/*
 * Bridges the game's script layer to the platform SDK reached through JHSdkApi: each script call
 * arrives as a JSON string plus a callback, is parsed into SDK info objects, and the SDK result is
 * turned back into a JSONObject for that callback. init registers the SDK logout listener before
 * starting the SDK, and login reads the SDK config that init also reports. The script-registered
 * globalCallBack is the one piece of shared state; SDK-initiated events such as logout are pushed
 * through it. The Activity lifecycle methods forward each event to the SDK with the same host
 * activity.
 */
package sjs.hw;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.ValueCallback;

import com.jihe.fxcenter.core.api.JHConstants;
import com.jihe.fxcenter.core.api.JHPayInfo;
import com.jihe.fxcenter.core.api.JHSdkApi;
import com.jihe.fxcenter.core.api.JHSubmitInfo;
import com.jihe.fxcenter.core.api.callback.JHAdCallback;
import com.jihe.fxcenter.core.api.callback.JHCallback;
import com.jihe.fxcenter.core.api.callback.JHLogoutCallback;
import com.jihe.fxcenter.core.api.callback.JHPayCallback;

import layaair.game.IMarket.IPluginRuntimeProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class RuntimeProxy implements IPluginRuntimeProxy
{
    /**
     * Host activity passed to every SDK call and used for system services and starting intents.
     */
    private Activity mActivity;
    private String appkey = "YOUR_APP_KEY";
    /**
     * Set by globalCallBack(); each call replaces the earlier value, and it stays null until the
     * script registers one.
     */
    private ValueCallback<JSONObject> globalCallBack;
    private String TAG ="RuntimeProxy";

	public RuntimeProxy(Activity activity) 
	{
		mActivity = activity;
	}
	/**
	 * Returns the parent of the app cache directory with a trailing slash, built by dropping the
	 * last path segment.
	 */
	public String getCacheDir()
	{
        String fsdir = mActivity.getCacheDir().toString();
        // For "/data/user/0/pkg/cache" the split gives "", "data", "user", "0", "pkg", "cache";
        // the loop skips the last entry, and the leading empty entry supplies the leading slash,
        // giving "/data/user/0/pkg/".
        String[] strAry = fsdir.split("/");
        String tmpPath = "";
        for(int i = 0 ; i < strAry.length-1 ; i++){
        	tmpPath += strAry[i];
        	tmpPath += "/";
        }
        return tmpPath;	
	}

	@Override
	public Object laya_get_value(String key) {
        Log.d(TAG, "laya_get_value key="+  key  );
		// Keys match without regard to case; any other key falls through to null.
		if (key.equalsIgnoreCase("CacheDir"))   //获取缓存目录
		{
	        return getCacheDir();
		}
		else if (key.equalsIgnoreCase("ExpansionMainPath"))    //获取主扩展apk包文件路径
		{
			return getExpansionMainPath();
		}
		else if (key.equalsIgnoreCase("ExpansionPatchPath"))   //获取补丁扩展apk包文件路径
		{
			return getExpansionPatchPath();
		}
		
        return null;
	}

	@Override
	public boolean laya_set_value(String key, Object value) 
	{
		return false;
	}

	@Override
	public Object laya_invoke_Method(String key, Bundle value) 
	{

        return null;
	}

	@Override
	public void laya_stop_game_engine() 
	{
        Log.d(TAG, "Login laya_stop_game_engine.");
	}
	
    public String getSdkGameSetting()
    {
        return JHSdkApi.getInstance().sdkGetConfig(mActivity);
    }

	@Override
	public void init(String params, final ValueCallback<JSONObject> callback)
	{
		Log.i(TAG, "SDK call init");
        // Registered before sdkInit so an SDK logout can reach the script through globalCallBack.
        setLogoutCallback();
        JHSdkApi.getInstance().sdkInit(mActivity, appkey, new JHCallback() {
            @Override
            public void onSuccess(String msg) {
                // On success the script gets status 1 plus the SDK config string and message; if
                // building the JSON throws, the callback is not called.
                JSONObject json = new JSONObject();
                try {
                    json.put("status", 1);
                    //gameSetting 会影响角色的 partner_id 与 game_id
                    json.put("gameSetting", getSdkGameSetting());
                    json.put("msg", msg);
                    callback.onReceiveValue(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure sends status 0 with the SDK message; the numeric code is not passed on.
                JSONObject json = new JSONObject();
                try {
                    json.put("status", 0);
                    json.put("msg", msg);
                    callback.onReceiveValue(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
	}
	@Override
	public void login(String params, final ValueCallback<JSONObject> callback)
	{
		Log.i(TAG, "SDK call login");
        //登陆
        JHSdkApi.getInstance().sdkLogin(mActivity, new JHCallback() {
            @Override
            public void onSuccess(String msg) {
                try {
                    // A config that does not parse as a JSON object counts as empty, so the
                    // ids fall back to "" and the login still reaches the script.
                    String configStr = getSdkGameSetting();
                    JSONObject config;
                    try {
                        config = new JSONObject(configStr);
                    } catch (JSONException e) {
                        config = new JSONObject();
                    }

                    // The SDK message must parse as JSON with token, userId and userName; if any
                    // is missing getString throws, the catch only prints it, and the script gets
                    // no login result.
                    JSONObject jsonObject = new JSONObject(msg);
                    String token = jsonObject.getString("token");
                    String userId = jsonObject.getString("userId");
                    String userName = jsonObject.getString("userName");
                    // An empty or missing partner_id in the login message falls back to the
                    // config's "partner" key (not "partner_id"); for example, "" with config
                    // {"partner":"7"} gives "7".
                    String partner = jsonObject.optString("partner_id","");
                    if ("".equals(partner)){
                        partner = config.optString("partner","");
                    }
                    String gameId = jsonObject.optString("game_id","");
                    if ("".equals(gameId)){
                        gameId = config.optString("game_id","");
                    }
                    // The success payload has no status field, unlike the failure payload, which
                    // carries status 0.
                    JSONObject json = new JSONObject();
                    json.put("uid", userId);
                    json.put("token", token);
                    json.put("userName", userName);
                    json.put("partner_id", partner);
                    json.put("game_id", gameId);
                    callback.onReceiveValue(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                System.out.println("登录失败回调 ："+code + " " +msg);
                JSONObject json = new JSONObject();
                try {
                    json.put("status", 0);
                    json.put("msg", msg);
                    callback.onReceiveValue(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

	}


	@Override
	public void recharge(String params, final ValueCallback<JSONObject> callback)
	{

        Log.i(TAG, "SDK call pay");
        try
        {
            // billNo, price, productName, extend, roleId, roleName, roleLevel, serverId,
            // serverName and vipLevel are all required; a missing one throws JSONException and no
            // payment starts.
            JSONObject json = new JSONObject(params);
            String orderID = json.getString("billNo");
            String amount = json.getString("price");
            final String productName = json.getString("productName");
            String callBackInfo = json.getString("extend");
            String roleId = json.getString("roleId");
            String roleName = json.getString("roleName");
            int roleLevel = json.getInt("roleLevel");
            int zoneId = json.getInt("serverId");
            String zoneName = json.getString("serverName");
            int vipLevel = json.getInt("vipLevel");
            // price arrives as a string and is converted with Float.parseFloat, so "6" becomes
            // 6.0; serverId is sent as its decimal string.
            JHPayInfo jhPayInfo = new JHPayInfo.PayBuilder()
                    .payOrderId(orderID)
                    .payOrderName(productName)
                    .payMoney(Float.parseFloat(amount))
                    .payExt(callBackInfo)
                    .payRate(10)//游戏元宝率

                    .payRoleId(roleId)
                    .payRoleName(roleName)
                    .payRoleLevel(roleLevel)
                    .payRoleVip(vipLevel)
                    .payServerId(""+zoneId)
                    .payServerName(zoneName)

                    .build();
            // Payment results are only printed to standard output; this method never calls the
            // script callback.
            JHSdkApi.getInstance().sdkPay(mActivity, jhPayInfo, new JHPayCallback() {
                @Override
                public void onFinish(String msg) {
                    System.out.println("SDK支付完成！："+msg);
                }

                @Override
                public void onFail(String msg) {
                    System.out.println("SDK支付失败！："+msg);
                }
            });
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
	}

	@Override
	public void logout(String params, ValueCallback<JSONObject> callback)
	{
		Log.i(TAG, "SDK call logout");
        // The callback gets null right after the logout request is made, without waiting for any
        // SDK confirmation; callback must be non-null.
        JHSdkApi.getInstance().sdkLogout(mActivity);
		callback.onReceiveValue(null);
	}

	@Override
	public void adInit(String params, ValueCallback <JSONObject> callback)
	{
		// Does nothing and never calls the callback.
		Log.i(TAG, "SDK call adInit");
	}

    @Override
    public void adWatch(String params, final ValueCallback < JSONObject > callback)
    {
        Log.i(TAG, "SDK call adWatch");
        try{
            JSONObject data = new JSONObject(params);
            // With a missing or empty codeId no ad is requested and the callback is never called.
            String codeId = data.optString("codeId", "");
            if (!"".equals(codeId)){
                JHSdkApi.getInstance().sdkShowAds(mActivity, codeId, new JHAdCallback() {
                    @Override
                    public void onAdLoaded() {
                        Log.i(TAG,"广告加载成功");
                    }

                    @Override
                    public void onAdFailedToLoad(String msg) {
                        Log.i(TAG,"广告加载失败:" + msg);
                        // Code 2 reports a load failure with the SDK message.
                        adWatchResult(2, msg, callback);
                    }

                    @Override
                    public void onAdRewarded(boolean isValid, int rewardAmount, Bundle extraInfo) {
                        if (isValid){
                            Log.i(TAG,"广告完成，可以发奖" + extraInfo);
                        } else {
                            Log.i(TAG,"广告未完成，不发奖");
                        }
                        // Code 0 means a valid reward and 1 means no reward; the message is the
                        // extra bundle's text, or "" when it is null.
                        adWatchResult(isValid ? 0 : 1, extraInfo!=null ? extraInfo.toString() : "" , callback);
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }
                });
            }
        } catch (Exception e){
            Log.e(TAG,"广告处理异常");
            e.printStackTrace();
        }
    }

    /**
     * Builds the ad result as {"code", "message"}, using "message" rather than the "msg" key used
     * elsewhere; a null callback is skipped.
     */
    private void adWatchResult(int code, String msg, ValueCallback <JSONObject> callback){
        if (callback != null){
            try {
                JSONObject json = new JSONObject();
                json.put("code", code);
                json.put("message", msg);
                callback.onReceiveValue(json);
            } catch (Exception e){
                Log.e(TAG,"回调广告异常");
                e.printStackTrace();
            }
        }
    }

	@Override
	public void hideLoadingView(String params, ValueCallback <JSONObject> callback)
	{
	    // Relies on the splash dialog held statically in MainActivity; dismissSplash still keeps
	    // it up for its minimum display time.
	    MainActivity.mSplashDialog.dismissSplash();
	}


    @Override
    public void submitData(String params, final ValueCallback < JSONObject > callback)
    {
        try
        {
            JSONObject json = new JSONObject(params);
            String roleId = json.getString("roleId"); //角色ID
            int roleLv = json.getInt("level"); //角色级别整型值不可传入null
            int sex = json.getInt("sex");	//角色性别
            String roleName = json.getString("roleName"); //角色昵称
            int zoneId = json.getInt("serverId");	//区服ID
            String zoneName = json.getString("serverName"); //区服名称
            long create_time = json.getLong("createTime"); //角色创建时间
            int vipLevel = json.getInt("vipLevel");
            int roleCombat = json.getInt("power");
            // Only types 2, 3 and 4 map to an SDK submit type; any other value leaves submit_type
            // null and nothing is sent.
            int dataType = json.getInt("dataType");//2：角色创建 3：进入游戏 4：角色升级
            String submit_type = null;
            if (dataType == 2){
                submit_type = JHConstants.SUBMIT_TYPE_CREATE;
            } else if (dataType == 4){
                submit_type = JHConstants.SUBMIT_TYPE_UPLEVEL;
            } else if (dataType == 3){
                submit_type = JHConstants.SUBMIT_TYPE_ENTER;
            }
            if (submit_type != null){
                // guildName and ext are optional and default to ""; every other field read above
                // is required, and sex, power and serverId are sent as strings.
                JHSubmitInfo jhSubmitInfo = new JHSubmitInfo.SubmitBuilder()
                        .submitType(submit_type)
                        .submitRoleId(roleId)
                        .submitRoleName(roleName)
                        .submitRoleLevel(roleLv)
                        .submitServerId(""+zoneId)
                        .submitServerName(zoneName)
                        .submitVip(vipLevel)
                        .submitParty(json.optString("guildName",""))
                        .submitTimeCreate(create_time)
                        .setRoleGender(""+sex)
                        .setRoleFightValue(""+roleCombat)
                        .submitExt(json.optString("ext", ""))
                        .build();
                // Both results are only printed; the script callback is never called.
                JHSdkApi.getInstance().sdkSubmitInfo(mActivity, jhSubmitInfo, new JHCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        System.out.println("角色创建上传成功！：");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        System.out.println("角色创建上传失败！："+code + " "+msg);
                    }
                });
            }
        }
        catch (JSONException e) 		{
            e.printStackTrace();
        }
    }

	@Override
	public void exitGame(String params, final ValueCallback < JSONObject > callback)
	{
		Log.i(TAG, "SDK call exit");
        JHSdkApi.getInstance().sdkGameExit(mActivity, new JHCallback() {
            @Override
            public void onSuccess(String msg) {
                // The script gets null first, then the process ends with exit status 1; on failure
                // the game keeps running and the script is not told.
                callback.onReceiveValue(null);
                System.exit(1);

            }

            @Override
            public void onFail(int code, String msg) {
                System.out.println("SDK退出失败 ："+code + " " +msg);

            }
        });

	}

    @Override
    public void copy(String params, final ValueCallback < JSONObject > callback)
    {
        Log.i(TAG, "SDK call copy");
        try
        {
            JSONObject data = new JSONObject(params);
            // A missing "text" key gives "", so an empty string is copied.
            String text = data.optString("text");
            //获取剪贴板管理器

            ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);

            // 创建普通字符型ClipData

            ClipData clipData = ClipData.newPlainText("taText", text);

            // 将ClipData内容放到系统剪贴板里。

            cm.setPrimaryClip(clipData);
            // Success is reported as code 1; any exception is only logged, and the callback is not
            // called.
            if (callback != null){
                JSONObject json = new JSONObject();
                json.put("code", 1);
                json.put("msg", "success");
                callback.onReceiveValue(json);
            }
        }
        catch(Exception e){
            Log.e(TAG,"SDK call copy exception");
            e.printStackTrace();
        }
    }

    @Override
    public void openBrowser(String params, final ValueCallback < JSONObject > callback)
    {
        Log.i(TAG, "SDK call openBrowser");
        try
        {
            JSONObject data = new JSONObject(params);
            String url = data.optString("url");
            // If no app can handle the VIEW intent, startActivity throws; the catch logs it and
            // the callback is not called.
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(it);
            if (callback != null){
                callback.onReceiveValue(null);
            }
        }
        catch(Exception e){
            Log.e(TAG,"SDK call openBrowser exception");
            e.printStackTrace();
        }
    }

	/**
	 * Each lifecycle method from here on forwards the matching host-activity event to the SDK with
	 * the same activity.
	 */
	@Override
	public void onStart() 
	{
		JHSdkApi.getInstance().sdkOnStart(mActivity);
	}

	@Override
	public void onRestart() 
	{
		JHSdkApi.getInstance().sdkOnRestart(mActivity);
	}

	@Override
	public void onResume() 
	{
		//调用SDK Resume接口
		JHSdkApi.getInstance().sdkOnResume(mActivity);
	}

	@Override
	public void onPause() 
	{
		//调用SDK Pause接口
		JHSdkApi.getInstance().sdkOnPause(mActivity);
	}

	@Override
	public void onDestroy() 
	{
		//调用SDK Destroy接口
		JHSdkApi.getInstance().sdkOnDestroy(mActivity);
	}
	@Override
	public void onStop() 
	{
		//调用SDK Stop接口
		JHSdkApi.getInstance().sdkOnStop(mActivity);
	}

	@Override
	public void onNewIntent(Intent intent) 
	{
		//调用SDK onNewIntent接口
		JHSdkApi.getInstance().sdkOnNewIntent(mActivity,intent);
	}

	/**
	 * Forwarded unchanged so the SDK can receive results of activities it started.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		//调用SDK onActivityResult接口
		JHSdkApi.getInstance().sdkOnActivityResult(mActivity,requestCode,resultCode,data);
	}

    @Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		//调用SDK onConfigurationChanged接口
		JHSdkApi.getInstance().sdkOnConfigurationChanged(mActivity, newConfig);
	}

    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		//调用SDK OnRequestPermissionsResult接口
		JHSdkApi.getInstance().sdkOnRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
	}

	//SDK主动调用JS的映射代码
	@Override
	public void globalCallBack(String params, ValueCallback < JSONObject > callback)
	{
	    Log.i(TAG, "SDK call globalCallBack");
	    // Stores the script's channel for events the SDK raises on its own; no reply is sent here.
	    globalCallBack = callback;
	}

	//封装的调用函数方法
	private void sendGlobalCallBack(int apiType)
	{
        try {
            JSONObject data = new JSONObject();
            data.put("apiType",apiType);
            if (globalCallBack != null) {
                globalCallBack.onReceiveValue(data);
            }

        } catch (Exception e) {
            Log.e(TAG,"globalCallBack error: ",e);
            e.printStackTrace();
        }
	}

	//封装的sdk回调监听方法
	public void setLogoutCallback() {
		// A logout raised by the SDK reaches the script as apiType 1 on globalCallBack; any
		// exception during delivery is caught and printed.
		JHSdkApi.getInstance().setLogoutCallback(new JHLogoutCallback() {
			@Override
			public void onLogout() {
				try {
                    JSONObject data = new JSONObject();
                    data.put("apiType",1);
                    globalCallBack.onReceiveValue(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	//自定义函数 返回 主apk路径
	public String getExpansionMainPath()
	{
		return "";
	}
	//自定义函数 返回 补丁apk路径
	public String getExpansionPatchPath()
	{
		return "";
	}

}
