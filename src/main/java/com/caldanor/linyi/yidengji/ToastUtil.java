/*
 * Shows short or long centered Android toasts from text or a string resource. A single static
 * Toast is created on the first non-empty call and reused after that, so later calls only change
 * its text and duration and show it again.
 */
package com.caldanor.linyi.yidengji;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast简单弹框
 */
public class ToastUtil {
	/**
	 * Shared by both durations; it keeps the context passed on the first call.
	 */
	private static Toast toast;
	
    /**
    * 根据文字资源显示短时间的Toast
    * @param context
    * @param textResID
    */
    public static void showShortToast(Context context, int textResID) {
    	// The resource is resolved here, so an ID that does not exist throws before any toast
    	// logic runs.
    	showShortToast(context, context.getText(textResID).toString());
    }
    /**
    * 显示短时间的Toast
    * @param context
    * @param text
     */
    public static void showShortToast(Context context, String text) {
    	// Null or empty text returns at once, leaving the shared toast unchanged.
    	if(null==text || text.equals("")){
    		return;
    	}
    	if (toast == null) {
    		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			// Reuse path: the text and duration set here replace the earlier ones.
			toast.setText(""+text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
    	// Set on every call, so every message appears in the screen center with zero offset.
    	toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
	public static void showLongToast(Context context, String text) {
		if (null == text || text.equals("")) {
			return;
		}
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		} else {
			toast.setText("" + text);
			toast.setDuration(Toast.LENGTH_LONG);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
