/*
 * Splash dialog with a progress bar that moves by timed ticks on the main thread until a real
 * percent arrives, and that stays up for a minimum time before closing. showSplash shows the
 * dialog, records the start time and starts the ticks. setPercent or dismissSplash then ends it
 * through a delayed handler message.
 */
package sjs.hw;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.qyjs.dhhwljqb.mi.R;

public class SplashDialog extends Dialog {

	private ProgressBar mPrgBar = null;
	private String[] mTips = {"欢迎来到海贼的世界"};
	private View mLayout;
	private int mIndex = 0;
	/**
	 * Minimum display time in seconds; it is multiplied by 1000 wherever it is compared with
	 * milliseconds.
	 */
	private long mleastShowTime = 2;
	private long mStartTime;
	private int mPercent = 0;
	private int mFontColor;
	
	private Context mContext = null;
    Handler   mSplashHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 0 adds 3 every 100 ms, capped at 90, so the bar sits at 90 after 30 ticks,
			// about 3 seconds, until a real value replaces it. Message 1 stops both message kinds
			// and closes the dialog.
			switch (msg.what) {
			case 0:
				
				mPercent += 3;
				if(mPercent > 90)
					mPercent = 90;
				mPrgBar.setProgress(mPercent);
				
				mSplashHandler.sendEmptyMessageDelayed(0, 100);
				
				break;
			case 1:
				mSplashHandler.removeMessages(0);
				mSplashHandler.removeMessages(1);
                dismiss();
                break;
			default:
				break;
			}
		}
    };
	
	public SplashDialog(Context context) {
		super(context, R.style.Splash);
		mContext = context;
	}
	
	public void setTips(String[] tips)
	{
		mTips = tips;
	}
	
	public void showTextInfo(boolean show)
	{
		
	}
	
	/**
	 * Clamped to 0–100. The bar is updated only when at least one tip exists. A value of 100
	 * stops the fake progress ticks and starts the dismissal.
	 */
	public void setPercent(int percent)
	{
		
		mPercent = percent;
		if(mPercent > 100) mPercent = 100;
		if(mPercent < 0) mPercent = 0;
		
		// With an empty tips array the progress bar is left untouched.
		int len = mTips.length;
		if(len > 0)
		{	
			if(mIndex >= len) mIndex = 0;
			mPrgBar.setProgress(mPercent);
		}
		
		if(mPercent == 100)
		{
			mSplashHandler.removeMessages(0);
			dismissSplash();
		}	
	
	}
	
	/**
	 * Works only after onCreate has found the layout view.
	 */
	public void setBackgroundColor(int color)
	{
		mLayout.setBackgroundColor(color);
	}
	
	public void setFontColor(int color)
	{
	    
	}
	
	public void showSplash()
	{
		// show() comes first because it runs onCreate, which finds the progress bar that the first
		// tick writes to.
		show();
		mStartTime = System.currentTimeMillis();
		mSplashHandler.sendEmptyMessage(0);
	}
	
	public void dismissSplash()
	{
		long nowTime = System.currentTimeMillis();
		long useTime = nowTime - mStartTime;
		// When shown 500 ms ago with the 2-second minimum, dismissal is posted 1500 ms later; at 2
		// seconds or more it is posted at once.
		if(useTime >= mleastShowTime * 1000)
		{
			mSplashHandler.sendEmptyMessage(1);
		}
		else
		{
			mSplashHandler.sendEmptyMessageDelayed(1, mleastShowTime*1000 - useTime);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.hzld.rxdt.mi.R.layout.mio_dialog_login_error);
		mPrgBar = findViewById(com.hzld.rxdt.mi.R.id.loading_rl);
		mLayout = findViewById(com.hzld.rxdt.mi.R.id.float_hide_view);
	}
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent evt) {
            // The back key is consumed, so the user cannot close the splash.
            if (evt.getKeyCode() == KeyEvent.KEYCODE_BACK)
            {
                return true;
            }
            return super.dispatchKeyEvent(evt);
	}
	
}
