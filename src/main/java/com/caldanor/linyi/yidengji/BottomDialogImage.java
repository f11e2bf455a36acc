/*
 * Bottom dialog fragment that lists the given strings under a title, with a cancel label,
 * stretched to the screen width. It routes item taps, cancel taps and key releases to a
 * BottomImageListener. The mIsback flag, armed by showDialog, turns dismiss() into a no-op, and
 * any item tap, cancel tap or key event clears it. mIsDismiss keeps super.dismiss() from running
 * twice until the next showDialog.
 */
package com.caldanor.linyi.yidengji;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * @doc 从底部弹出的对话框
 */
public class BottomDialogImage extends DialogFragment {

    private View mRootView;
    private String mTitle;
    private String mCancle;
    private String[] mItems;
    private BottomImageListener mListener;
    private ListView listView;

    private FragmentTransaction ft;

    /**
     * Stays set once super.dismiss() has run; only showDialog resets it.
     */
    private boolean mIsDismiss = false;
    /**
     * Armed by default and by showDialog, it blocks closing until the user interacts.
     */
    private boolean mIsback = true;
    /**
     * 创建dialog Fragment
     */
    public static BottomDialogImage newInstance(String title, String cancle, String items[]){
        // Arguments survive fragment recreation, which is why onCreate reads the values back from
        // the bundle.
        BottomDialogImage dialog = new BottomDialogImage();
        Bundle bundle = new Bundle();
        bundle. putString("title",title);
        bundle.putString("cancle", cancle);
        bundle.putStringArray("items",items);
        dialog.setArguments(bundle);
        return dialog;
    }
    
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        mTitle = getArguments().getString("title");
        mCancle = getArguments().getString("cancle");
        mItems = getArguments().getStringArray("items");
    }
    
    @Nullable
    @Override
    //The settings for the dialog must be done in onCreateView()
    public  View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,
                              Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the dialog_bottom layout, so the view ids looked up in onViewCreated come from it.
        mRootView = inflater.inflate(R.layout.dialog_bottom, container, false);
        return mRootView;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv_title=(TextView) view.findViewById(R.id.bottom_dilog_title);
        listView=(ListView) view.findViewById(R.id.bottom_dilog_list);
        TextView tv_cancle=(TextView) view.findViewById(R.id.bottom_dilog_cancel);
        tv_title.setText(mTitle);
        // Each string in mItems becomes one row; the row index is the value passed to
        // onItemClickImage.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.bottom_dialog_item, R.id.bottom_dialog_tv, mItems));
        tv_cancle.setText(mCancle);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The dialog stays visible after the tap; this only lets a later dismiss()
                // through.
                mIsback = false;
                if (mListener != null) {
                    mListener.onItemClickImage(position);
                }
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mIsback is cleared first so dismiss() reaches super.dismiss(); onConfirmImage is
                // called after the dismiss request.
                mIsback = false;
                dismiss();
                if (mListener!=null) {
                    mListener.onConfirmImage();
                }
            }
        });

        /**
         * dilogfragment点击空白返回取消键不消失，事件获取
         */
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Any key event, press or release, clears the gate, but only ACTION_UP reaches
                // ondilogkeyImage. Returning true swallows the back key, so it never cancels the
                // dialog.
                mIsback = false;
                if (mListener!=null && event.getAction() == KeyEvent.ACTION_UP) {
                    mListener.ondilogkeyImage();
                }

                return true;
            }
        });
        // The framework's cancel paths are turned off, leaving this class's dismiss() as the way
        // to close.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    public void onStart(){
        super.onStart() ;
        //设置固定大小
        Window window = getDialog().getWindow();
        // Anchors the window to the bottom edge and makes it as wide as the screen.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        // A fully transparent window background, so only the inflated layout shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        //点击空白取消弹框
        getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    public void showDialog(FragmentManager fmg, boolean isDismiss){
        // Resetting both flags before show lets a previously dismissed instance be shown and gated
        // again.
        FragmentTransaction ft = fmg.beginTransaction();
        fmg.findFragmentByTag(getTag());
        ft.addToBackStack(null);
        mIsDismiss = false;
        mIsback = true;
        show(ft, getTag());
    }
    @Override
    public void dismiss() {
        if(mIsDismiss){
            return;
        }
        mIsDismiss = true;
        // In the armed case mIsDismiss is put back to false, so the next call is evaluated afresh.
        if(mIsback){
            mIsback = true;
            mIsDismiss = false;
        }else{
            super.dismiss();
        }


    }

    public void setOnBottomImageListener(BottomImageListener listener) {
        mListener = listener;
    }


    /**
     * dialog点击事件接口
     */
    public interface BottomImageListener {
        void onItemClickImage(int which);

        void onConfirmImage();

        void ondilogkeyImage();

        void ondilogdissImage();
    }
}
