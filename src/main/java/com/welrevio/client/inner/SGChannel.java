/*
 * Base class that a channel integration extends: subclasses must supply getChannelId, login and
 * pay, and may override the rest. The other methods' defaults do nothing, return false, or answer
 * their callback with fixed values. It holds the user callback wrapper that logout results go
 * through, and receives Activity and Application lifecycle events, role and mission events and ad
 * calls as overridable hooks. handleOpenCall lets a caller reach a method declared by the concrete
 * subclass by its name at run time, passing zero, one or three arguments.
 */
package com.welrevio.client.inner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.welrevio.client.api.ISGAd;
import com.welrevio.client.api.callback.AnnounceCallback;
import com.welrevio.client.api.callback.ExitCallBack;
import com.welrevio.client.api.callback.IAdLoadListener;
import com.welrevio.client.api.callback.IAdShowListener;
import com.welrevio.client.api.callback.InviteCallback;
import com.welrevio.client.api.callback.PayCallBack;
import com.welrevio.client.api.callback.QuestionnaireCallBack;
import com.welrevio.client.api.callback.RealNameCallback;
import com.welrevio.client.api.callback.RequestChallengeCallback;
import com.welrevio.client.api.callback.SGGenericCallBack;
import com.welrevio.client.api.callback.ShareCallBack;
import com.welrevio.client.api.callback.ShowAchivementCallback;
import com.welrevio.client.api.callback.UpdateAchivementCallback;
import com.welrevio.client.api.callback.UserCallBack;
import com.welrevio.client.api.entity.AchivementInfo;
import com.welrevio.client.api.entity.InviteInfo;
import com.welrevio.client.api.entity.PayInfo;
import com.welrevio.client.api.entity.QuestInfo;
import com.welrevio.client.api.entity.RequestChallengeInfo;
import com.welrevio.client.api.entity.RoleInfo;
import com.welrevio.client.api.entity.ShareInfo;
import com.welrevio.client.api.utils.SGLog;
import com.welrevio.client.inner.callback.UserCallBackWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * Abstract, so a channel cannot be used until getChannelId, login and pay are implemented; every
 * ad method below has a body, so a subclass without ads need not write any.
 */
public abstract class SGChannel implements ISGAd {

    /**
     * Null until setUserCallBack is called; logout checks for null before reporting, and
     * subclasses can reach it directly because it is protected.
     */
    protected UserCallBackWrapper mUserCallBack;

    /**
     * Replaces any earlier wrapper, so later logout results from this class go to the new one.
     */
    public void setUserCallBack(UserCallBackWrapper userCallBack){
        this.mUserCallBack = userCallBack;
    }

    /**
     * Hands back the same wrapper object typed as UserCallBack, or null if none was set.
     */
    public UserCallBack getUserCallBack(){
        return this.mUserCallBack;
    }

    /**
     * Each subclass returns its own identifier; nothing in this class reads it.
     */
    public abstract String getChannelId();

    /**
     * 登录接口<br/>
     * 要求实现该接口，调用
     * UserCallBackWrapper.onLoginFinish 接口
     * @param activity {@link Activity} 如果能使用全局的activity，请保持全局activity的引用<br/>
     * @param params 该参数不公开<br/>
     */
    public abstract void login(Activity activity, String params);

    /**
     * 登出接口<br/>
     * 要求实现该接口，调用
     * UserCallBackWrapper.onLogoutFinish 接口
     * @param activity {@link Activity} 如果能使用全局的activity，请保持全局activity的引用<br/>
     * @param params 该参数不公开<br/>
     */
    public void logout(Activity activity, String params){
        // The default logout succeeds at once: it reports code 200 with an empty message, and does
        // nothing when no user callback is set.
        if(this.mUserCallBack != null){
            this.mUserCallBack.onLogoutFinish(200, "");
        }
    }

    /**
     * 用户切换接口<br/>
     * 要求切换切换用户，调用
     * UserCallBackWrapper.onLogoutFinish 接口
     * <br/>
     * @param activity {@link Activity} 如果能使用全局的activity，请保持全局activity的引用<br/>
     * @param params 该参数不公开<br/>
     */
    public void switchAccount(Activity activity, String params){
        // Switching account is only a logout here, so a subclass that overrides logout changes
        // switching too unless it overrides this method as well.
        this.logout(activity, params);
    }

    /**
     * 支付接口<br/>
     * 要求实现该接口，调用
     * PayCallBack.onPayFinish 接口
     * @param activity {@link Activity} 如果能使用全局的activity，请保持全局activity的引用<br/>
     * @param payInfo {@link PayInfo} 支付的具体参数<br/>
     * @param listener SDK拓展的支付的回调接口<br/>
     */
    public abstract void pay(Activity activity, PayInfo payInfo, PayCallBack listener);

    /**
     * 退出接口<br/>
     * 如果接入渠道有用到该功能，请实现
     * ExitCallBack.onExitFinish, ExitCallBack.onNoChannelExiter 接口
     * @param activity {@link Activity} 如果能使用全局的activity，请保持全局activity的引用<br/>
     * @param params 该参数不公开<br/>
     * @param callback SDK拓展的退出回调接口<br/>
     */
    public void exit(Activity activity, ExitCallBack callback, String params){
        // With a non-null callback the default reports onNoChannelExiter, which leaves the exit
        // flow to the caller; with a null callback it does nothing.
        if(callback != null){
            callback.onNoChannelExiter();
        }
    }

    /**
     * 分享<br/>
     * 如果接入渠道有用到该功能，请实现
     * ShareCallBack.onShareFinish 接口
     * @param activity {@link Activity} 如果能使用全局的activity，请保持全局activity的引用<br/>
     * @param shareInfo 分享信息<br/>
     * @param callback 分享回调接口<br/>
     */
    public boolean share(Activity activity, ShareInfo shareInfo, ShareCallBack callback){
        // false tells the caller this channel did not handle the share; the callback is never
        // called.
        return false;
    }

    /**
     * 按名字反射调用本类中声明的同名方法（0、1 或 3 个参数）
     * 输入	param	methodName调用的函数名字<br/>
     * param    object  传给被调用方法的参数<br/>
     * param    callback 回调<br/>
     * param    param 备用字段<br/>
     * return	Object	---可以是对象或基本类型<br/>
     */
    public Object handleOpenCall(String methodName, Object object, SGGenericCallBack callBack, String param) {
        // Compares methodName with the method name at index 1 of the current thread's stack trace;
        // on a match it logs and returns null without looking up any method.
        if(java.lang.Thread.currentThread().getStackTrace()[1].getMethodName().equals(methodName)){
            // 避免死循环
            SGLog.e("Are U OK?");
            return null;
        }

        // getClass() is the runtime subclass and getDeclaredMethods lists only what that class
        // declares, so methods inherited from SGChannel, including its defaults, are never found;
        // a private match makes invoke throw IllegalAccessException, which is logged below.
        Method[] methods = getClass().getDeclaredMethods();
        // Stays null when no method matches, when the match returns void, or when every matching
        // invoke fails.
        Object result = null;
        for(Method method : methods){
            // Only the name is compared, so each overload with that name is tried in the order
            // getDeclaredMethods returns, and Java does not fix that order.
            if(method.getName().equals(methodName)){
                // Methods with any parameter count other than 0, 1 or 3 are skipped without a log.
                int paramCount = method.getParameterTypes().length;

                try {
                    // With zero parameters, object, callBack and param are ignored, and the loop
                    // stops at the first such match.
                    if (0 == paramCount) {
                        result = method.invoke(this);
                        break;
                    } else if (1 == paramCount) {
                        // A one-parameter method gets object; if its type does not fit, invoke
                        // throws IllegalArgumentException, which is logged, and the search goes
                        // on.
                        result = method.invoke(this, object);
                        break;
                    } else if (3 == paramCount) {
                        // A three-parameter method gets object, callBack and param in that order;
                        // there is no break, so a later overload with the same name can also run
                        // and replace result. Example: with doX(Object, SGGenericCallBack, String)
                        // listed first and doX() after it, both run and the value from doX() is
                        // returned.
                        result = method.invoke(this, object, callBack, param);
                    }
                } catch (IllegalAccessException e) {
                    // Failures are only logged and the loop continues, so the caller gets null or
                    // an earlier result; InvocationTargetException wraps an exception thrown by
                    // the called method itself.
                    SGLog.e("open call error:" + methodName, e);
                } catch (IllegalArgumentException e) {
                    SGLog.e("open call error:" + methodName, e);
                } catch (InvocationTargetException e) {
                    SGLog.e("open call error:" + methodName, e);
                }
            }
        }
        SGLog.i("end to open call");
        // A primitive result comes back boxed, e.g. an int return of 3 as Integer 3.
        return result;
    }

    /**
     * 生命周期
     */
    public void onResume(Activity activity){}

    /**
     * 生命周期
     */
    public void onPause(Activity activity){}

    /**
     * 对应activity的onActivityResult
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){}

    /**
     * false tells the caller the key event was not consumed.
     */
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {return false;};

    public void onBackPressed(Activity activity){}

    /**
     * 生命周期
     */
    public void onCreate(Activity activity, Bundle savedInstanceState){}

    /**
     * 生命周期
     */
    public void onDestroy(Activity activity){}
    /**
     * 生命周期
     */
    public void onRestart(Activity activity){}
    /**
     * 生命周期
     */
    public void onStart(Activity activity){}
    /**
     * 生命周期
     */
    public void onStop(Activity activity){}
    /**
     * 对应activity的onSaveInstanceState
     */
    public void onSaveInstanceState(Activity activity, Bundle outState){}

    /**
     * 对应activity的onConfigurationChanged
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig){}

    /**
     * 对应activity的onRequestPermissionsResult
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults){}

    /**
     * 对应activity的onNewIntent
     */
    public void onNewIntent(Activity activity, Intent intent){}

    /**
     * Answers false for every name unless a subclass overrides it; handleOpenCall does not consult
     * it.
     */
    public boolean isMethodSupported(String methodName){
        return false;
    }

    /**
     * Takes the same arguments as onActivityResult but gives a boolean answer; the default returns
     * false for every request.
     */
    public boolean onActivityResultWithPropagationStopRet(Activity activity, int requestCode, int resultCode, Intent data){return false;}

    /**
     * 对应application的onCreate
     */
    public void onApplicationCreate(Context applicationContext){}

    /**
     * 对应application的onTerminate
     */
    public void onApplicationTerminate(Context applicationContext){}

    /**
     * 对应application的attachBaseContext
     */
    public void onApplicationAttachBaseContext(Context applicationContext){}

    /**
     * 用户创建角色
     */
    public void onCreateRole(RoleInfo roleInfo){}

    /**
     * 角色进入游戏
     */
    public void onEnterGame(RoleInfo roleInfo){}

    /**
     * 角色升级
     */
    public void onRoleLevelup(RoleInfo roleInfo){}

    /**
     * 任务开始
     */
    public void onMissionBegin(RoleInfo roleInfo, String missionID, String missionName, int doMissionTimes, int roleCurrentPower, String extraParam){}

    /**
     * 任务完成
     */
    public void onMissionSuccess(RoleInfo roleInfo, String missionID, String missionName, int doMissionTimes, int roleCurrentPower, String extraParam){}

    /**
     * 任务失败
     */
    public void onMissionFail(RoleInfo roleInfo, String missionID, String missionName, int doMissionTimes, int roleCurrentPower, String extraParam){}

    /**
     * The account, user centre and logging hooks below have empty defaults, so a channel without
     * those features can leave them as they are.
     */
    public void bindAccount(Activity activity, String LoginExtraParams){}

    public void openUserCenter(Activity activity, String param) {}

    /** 投资结算日志接口
     * @param actualMoney：投资实际货币
     * @param currencyCode：投资货币种类 参照 ISO 4217
     */
    public void fbLogPurchase(double actualMoney, String currencyCode){}

    /** 自定义事件
     * @param eventName：事件名称
     * @param eventValue：事件描述
     */
    public void fbLogEvent(String eventName, String eventValue){}

    /** 等级接口
     * @param levelName：等级名称
     */
    public void fbLoggerLevel(int dwLevelIndex, String levelName){}

    /** 步骤接口
     * @param stepName：步骤编号
     */
    public void fbLoggerTutorial(String stepName){}

    /**
     * 获取实名认证信息
     * 该接口不要求支持
     */
    public void getSGRealNameInfo(RealNameCallback callback){
        // The default answer is fixed: the JSON string {"code":-1,"isRealName":false,"age":0}.
        JSONObject realNameJsonObj = new JSONObject();
        try{
           realNameJsonObj.put("code",-1);
           realNameJsonObj.put("isRealName",false);
           realNameJsonObj.put("age",0);
           // A null callback throws NullPointerException here and a failing put throws
           // JSONException; the catch below logs either one, and the callback is not called.
           callback.onResult(realNameJsonObj.toString());
        }catch (Exception e){
            SGLog.e("getSGRealNameInfo--->",e);
        }
    }

    /**
     * 在渠道支持的情况下，获取渠道的用户状态
     * @return -1：不支持；0：非实名认证用户；1：实名认证成年用户；2：实名认证未成年用户
     */
    public int getUserState(){
        // A channel that does not override this does not support it: -1 in the table above.
        return -1;
    }

    /**
     * 显示活动
     * @param callback：回调
     * @param reserve：保留字段
     */
    public void showAchivement(final ShowAchivementCallback callback, final String reserve){}
    /**
     * 更新活动进度
     * @param achivementInfo：积分活动信息
     * @param callback：回调
     */
    public void updateAchivement(final AchivementInfo achivementInfo,final UpdateAchivementCallback callback){}

    /**
     * 打开公告页面
     * @param activity：Activity
     * @param callback：回调
     * @param announcementType：announcementType，公告类型
     */
    public void openAnnounce(Activity activity, AnnounceCallback callback, String announcementType){};

    /**
     * 邀请好友，支持邀请
     * @param inviteInfo：邀请信息
     * @param inviteCallback：回调
     */
    public void invite(InviteInfo inviteInfo, InviteCallback inviteCallback){};

    /**
     * 请求创建挑战房间
     * @param requestChallengeInfo：创建挑战信息
     * @param requestChallengeCallback：回调
     */
    public void requestChallenge(RequestChallengeInfo requestChallengeInfo, final RequestChallengeCallback requestChallengeCallback){};

    /**
     * 渠道的跳转h5页面
     * @param url URL路径
     * @param title 标题栏标题
     * @return 无
     */
    public void openWebActivity(Activity activity, String url, String title) {}

    /**
     * Empty by default; activity and params are passed in unread.
     */
    public void releaseResource(Activity activity, String params) {}

    /**
     * The web page opened from a button (name, icon, type) of the game.
     */
    public void openWebActivity(Context context, String buttonName, String buttonIcon, String type, String url, String params) {}

    /**
     * The questionnaire: set up with its callback, opened, refreshed for a role.
     */
    public void initQuestionnaire(Activity activity, QuestionnaireCallBack callback) {}

    /**
     * The questionnaire defaults are empty and initQuestionnaire does not store its callback, so
     * without an override nothing here calls it.
     */
    public void openSgQuestionnaire(Activity activity, int resId, int estId, String params) {}

    public void refreshQuestionnaire(RoleInfo roleInfo, String userId, String extra, String params) {}

    public void refreshQuestionnaireByQuestInfo(RoleInfo roleInfo, QuestInfo questInfo) {}

    /**
     * properties is ignored by default.
     */
    public void setConfigProperties(String properties) {}

    public void bindSGAcount(Activity activity, String loginJsonStr, String eventId) {}

    /**
     * The three Cocos2d-x renderer hooks do nothing by default; only surface creation receives
     * values, its two ints.
     */
    public void onCocos2dxRendererSurfaceCreate(int param1, int param2){}

    public void onCocos2dxRendererDrawFrame(){}

    public void onCocos2dxRendererSurfaceChanged(){}

    /**
     * Overload of onCreate without the saved state Bundle; both are empty, so a subclass must
     * override whichever one its caller invokes.
     */
    public void onCreate(Activity activity){}

    /**
     * The ad listener setters drop the listener by default, so no ad show events are reported.
     */
    @Override
    public void setBannerAdCallback(IAdShowListener showListener){}

    @Override
    public void setIntersitalAdCallback(IAdShowListener showListener)
    {
    }

    @Override
    public void setRewardAdCallback(IAdShowListener showListener)
    {
    }

    @Override
    public boolean isAdInit()
    {
        // Always false here, and every ready check below also returns false, so a caller that
        // checks first never shows an ad on a channel that does not override these.
        return false;
    }

    /**
     * The device list is ignored by default.
     */
    @Override
    public void setDevice(List<String> devices)
    {
    }

    @Override
    public void loadBannerAd(Activity activity, String placementId)
    {
    }
    @Override
    public boolean isBannerAdReady(String placementId)
    {
        return false;
    }
    /**
     * Banner load, show and hide do nothing; position and parent are not read.
     */
    @Override
    public void showBannerAd(Activity activity, String placementId,int position, ViewGroup parent)
    {
    }
    @Override
    public void hideBanner(String placementId)
    {
    }


    /**
     * Interstitial loading does nothing, so isIntersitalAdReady stays false.
     */
    @Override
    public void loadIntersitalAd(Context context, String placementId)
    {
    }

    @Override
    public void loadRewardAd(Context context, String placementId)
    {
    }

    /**
     * loadListener is not called by the default.
     */
    @Override
    public void loadRewardAd(Context context, String placementId, IAdLoadListener loadListener)
    {
    }

    @Override
    public boolean isIntersitalAdReady(String placementId)
    {
        return false;
    }

    @Override
    public boolean isRewardAdReady(String placementId)
    {
        return false;
    }



    /**
     * Show calls do nothing, and no listener passed to the setters above is called.
     */
    @Override
    public void showIntersitalAd(String placementId)
    {
    }

    @Override
    public void showRewardAd(Context context, String placementId)
    {
    }


}
