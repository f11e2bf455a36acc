/*
 * Builds a full-screen popup with take-photo, pick-photo and cancel buttons over a
 * semi-transparent dark background, with all three buttons wired to one click listener supplied by
 * the caller. The caller decides what each button does and when to dismiss the popup; this class
 * only builds the view and sets the window properties.
 */
package com.caldanor.linyi.yidengji;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.caldanor.linyi.yidengji.app.MyApplication;

public class PhotoPopupWindow2 extends PopupWindow {

    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private View mMenuView;

    @SuppressWarnings("deprecation")
    public PhotoPopupWindow2(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout params from the XML root are not applied; the width
        // and height set below size the window instead.
        mMenuView = inflater.inflate(R.layout.photo_popupwindow2, null);
        btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
        btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
        btn_cancel = (Button) mMenuView.findViewById(R.id.but_cancel);
        //取消按钮
        btn_cancel.setOnClickListener(itemsOnClick);
        //设置按钮监听
        btn_pick_photo.setOnClickListener(itemsOnClick);
        // All three buttons share itemsOnClick, so the listener has to tell them apart by view id:
        // btn_take_photo, btn_pick_photo or but_cancel.
        btn_take_photo.setOnClickListener(itemsOnClick);
        //设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //获取mMenuView焦点
        mMenuView.setFocusableInTouchMode(true);
        //设置此参数获得焦点，否则无法点击
        mMenuView.setFocusable(true);

        // Returning false leaves each key event unconsumed, so back and other keys keep their
        // normal handling; the listener only writes a log line.
        mMenuView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                MyApplication.get().logUtil.e("测试");
                return false;
            }
        });

    }

}
