/*
 * Shows a fixed-text, non-cancelable confirm dialog through one shared instance. Its two buttons
 * call whatever listener is set on that instance at the moment a button is pressed. A later
 * setOnButtonClickListener call therefore also redirects dialogs that are already on screen.
 */
package com.caldanor.linyi.yidengji.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * 确认对话框工具
 */
public class AlertDialogUtils {

    private static final AlertDialogUtils instance = new AlertDialogUtils();

    /**
     * Shared by every dialog this singleton shows; it is read at click time, not when the dialog
     * is built.
     */
    private OnButtonClickListener mListener;

    public static AlertDialogUtils getInstance() {
        return instance;
    }

    /**
     * 显示确认对话框，按钮点击时回调当时设置的监听
     */
    public void showConfirmDialog(Activity activity, String message) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        // The buttons exist only after show, so the handlers are attached afterwards. They replace
        // the default handler, so the dialog stays open unless the listener dismisses it.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPositiveButtonClick(dialog);
                }
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onNegativeButtonClick(dialog);
                }
            }
        });
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    public interface OnButtonClickListener {
        void onPositiveButtonClick(AlertDialog dialog);

        void onNegativeButtonClick(AlertDialog dialog);
    }
}
