/*
 * Base activity that, on creation, stores the application and activity contexts for subclasses. On
 * KitKat or newer it also makes the status bar translucent and tints it with the title colour. It
 * reports login state from the application's login scope.
 */
package com.caldanor.linyi.yidengji;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.caldanor.linyi.yidengji.app.MyApplication;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class BaseFragmentActivity extends FragmentActivity{
    protected Context applicationContext ;
    protected Context context ;
    private SystemBarTintManager tintManager;
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applicationContext = this.getApplicationContext();
        context = this ;
        initWindow();
    }
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void initWindow() {
		// Below API 19 the window is left as it is and tintManager stays null.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
				this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(getResources().getColor(R.color.title_bg_color));
			tintManager.setStatusBarTintEnabled(true);
			
		}
	}
	
	
	
	/**
	 * 判断用户是否登陆
	 */
	public boolean getUserIsLogin(){
		String scope=MyApplication.get().getLoginScope();
		// A null scope yields false, because the constant is the receiver of equals.
		if ("login".equals(scope)) {
			return true;
		}else {
			return false;
		}
	}

}
