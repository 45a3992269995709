/*
 * Connects a Unity activity to the MiCommplatform game SDK for user consent, login and exit. Init
 * stores the activity that every other method uses, so it must be called first. alertUserAgreement
 * logs in directly if consent was saved before; otherwise it shows a dialog where accepting
 * records consent, logs in and saves the flag, and rejecting kills the process. A successful login
 * keeps the account in static state.
 */
package com.zalvazo.xiaomi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class XiaoMiBridge {

    public static Activity mUnityActivity;
    private static MiAccountInfo accountInfo;

    public static void Init(Activity unityActivity) {
        mUnityActivity = unityActivity;
    }
    // 添加退出时的监听事件
    public static void setExitClickListener() {
        onExitGame();
    }

    /**
     * Only result code 0 stores the account; any other code leaves the previously stored account
     * in place.
     */
    private static OnLoginProcessListener loginProcessListener = new OnLoginProcessListener() {
        @Override
        public void finishLoginProcess(int code, MiAccountInfo info) {
            // 0 表示登录成功
            if (code == 0) {
                info.getUid();
                accountInfo = info;
            }
        }
    };

    public static void alertUserAgreement() {
        SharedPreferences sharedPreferences = mUnityActivity.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
        // The default of false means a first launch, or a launch after a rejection, always shows
        // the dialog.
        boolean isAgree = sharedPreferences.getBoolean("userAgreementResult", false);
        if (isAgree) {
            // The SDK is told about consent before miLogin on both paths.
            MiCommplatform.getInstance().onUserAgreed(mUnityActivity);
            // 调用登录
            MiCommplatform.getInstance().miLogin(mUnityActivity, loginProcessListener);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mUnityActivity);
            // 设置对话框是否可以在静止的区域进行取消
            builder.setCancelable(false);
            //设置对话框的标题
            builder.setTitle("重要提示");
            //显示对话框的提示内容
            builder.setMessage("请同意用户协议");
            //为对话框添加确定按钮
            builder.setPositiveButton("同意", (dialog, which) -> {
                MiCommplatform.getInstance().onUserAgreed(mUnityActivity);
                // 调用登录
                MiCommplatform.getInstance().miLogin(mUnityActivity, loginProcessListener);
                // The flag is saved only on acceptance; apply writes it asynchronously.
                sharedPreferences.edit().putBoolean("userAgreementResult", true).apply();
                dialog.dismiss();
            });
            //为对话框的取消按钮添加点击事件
            builder.setNegativeButton("拒绝", (dialog, which) -> {
                // 不同意将退出
                dialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
            });
            //显示对话框
            builder.create().show();
        }
    }

    /**
     * Only reports consent to the SDK; it neither logs in nor saves the flag.
     */
    public static void AgreenPrivacy() {
        MiCommplatform.getInstance().onUserAgreed(mUnityActivity);
    }

    private static void onExitGame() {
        Log.e("unity", "小米退出");

        // Codes other than 10001 do nothing, so the game keeps running.
        MiCommplatform.getInstance().miAppExit(mUnityActivity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // 10001 表示确认退出
                if(code==10001){
                    Log.e("unity", "小米退出111");
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    /**
     * Uses the activity stored by Init as the context.
     */
    private static void toast(String msg) {
        Toast.makeText(mUnityActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
