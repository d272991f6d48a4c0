/*
 * Shows at most one modal dialog at a time, built from the base_dialog layout with a positive
 * button and an optional negative one. The package-visible showing flag gates showDialog. It is
 * set before a dialog opens and cleared by DialogCancelListener when the dialog is cancelled,
 * which both button listeners trigger through dismissDialog. The dialog last created is kept in a
 * static field so that dismissDialog can reach it. showMessage and showConfirm are shortcuts that
 * fill in the text and buttons.
 */
package com.evbevo.struct.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evbevo.struct.R;

public final class DialogHelper {
    
    /**
     * Holds only the most recently created dialog; dismissDialog acts on this one.
     */
    private static Dialog dialog = null;
    
    /**
     * Set when a dialog opens and cleared by DialogCancelListener, or when the dialog fails to open.
     */
    static boolean showing = false;
    /**
     * 取消当前正在显示的对话框
     */
    public static void dismissDialog() {
        // Does nothing if no dialog has been created. It calls cancel rather than dismiss so that
        // the cancel listener runs and clears showing.
        if (dialog != null) {
            dialog.cancel();
        }
    }
    
    /**
     * 显示模态提示框。
     * 参考 {@link Context#getString(int)}
     * @param context 窗口上下文
     * @param id 字符串资源id。
     * @see Context#getString(int)
     */
    public static void showMessage(final Context context, final int id) {
        // id must name a string resource, or getString throws before any dialog is attempted.
        showMessage(context, context.getString(id));
    }
    
    public static void showConfirm(Context context, View.OnClickListener listener) {
        try {
            // Any failure while reading the resources or showing the dialog is printed and
            // swallowed, so the caller sees no error and no dialog.
            String content = context.getString(R.string.dialog_confirm);
            String ok = context.getString(R.string.dialog_confirm_yes);
            DialogHelper.showDialog(context, content, ok, context.getString(R.string.dialog_confirm_no), listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 显示模态提示框。点击之后关闭对话框。
     * @param context 窗口上下文。
     * @param msg 提示的信息。
     */
    public static void showMessage(final Context context, final String msg) {
        // A no-op listener is passed; the positive button still closes the dialog through
        // PositiveClickListener. The null cancel text hides the negative button.
        final View.OnClickListener listener = new NoOpClickListener();
        DialogHelper.showDialog(context, msg, "确定", null, listener);
    }
    
    /**
     * 显示自定义对话框
     * @param context 窗口上下文
     * @param content 提示内容
     * @param strOk 确定按键显示字符串
     * @param strCancel 取消按键显示字符串
     * @param listener 点击事件监听器
     */
    public static void showDialog(final Context context, String content, 
                                  String strOk, String strCancel, 
                                  final View.OnClickListener listener) {
        // While a dialog is up, further calls return without showing anything; the request is
        // dropped, not queued.
        if (showing) {
            return;
        }
        
        showing = true;
        if (content == null) {
            content = "";
        }
        
        try {
            dialog = new Dialog(context, R.style.no_title_dialog);
            
            LayoutInflater inflater = LayoutInflater.from(context);
            View diaView = inflater.inflate(R.layout.base_dialog, null);
            
            TextView textContent = (TextView)diaView.findViewById(R.id.tv_dialog_content);
            Button positiveButton = (Button)diaView.findViewById(R.id.button_yes);
            Button negativeButton = (Button)diaView.findViewById(R.id.button_no);
            // The positive button is wired even when listener is null; PositiveClickListener
            // checks for null before forwarding.
            positiveButton.setOnClickListener(new PositiveClickListener(listener));
            textContent.setText(content);
            
            positiveButton.setText(strOk);
            // A null or empty cancel text hides the negative button with GONE, so it takes no
            // space in the layout.
            if (TextUtils.isEmpty(strCancel)) {
                negativeButton.setVisibility(View.GONE);
            } else {
                negativeButton.setText(strCancel);
                // Both buttons forward to the same listener, which receives the clicked button as
                // its View.
                negativeButton.setOnClickListener(new NegativeClickListener(listener));
            }
                
            dialog.setContentView(diaView);
            // The cancel listener is set before show, so a cancel from any source, such as the
            // back key, also clears showing.
            dialog.setOnCancelListener(new DialogCancelListener());
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // No dialog is up, so later requests must not be dropped.
            showing = false;
        }
    }
}
