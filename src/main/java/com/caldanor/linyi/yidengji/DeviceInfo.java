/*
 * Pushes a view down below the status bar by setting its top margin to the system status bar
 * height, which is looked up by resource name in the android package.
 */
package com.caldanor.linyi.yidengji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 设备信息
 */
public class DeviceInfo {

    /**
     * 把 view 的上边距设为状态栏高度，使标题栏位于透明状态栏之下
     */
    public static void initMarginTopWithStatusBarHeight(View view, Context context) {
        // The view's layout params must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = getStatusBarHeight(context);
        view.setLayoutParams(params);
    }

    private static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A resource that is not found gives id 0, and the margin then becomes 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
