/*
 * Keeps app-wide constants (server endpoints, request codes, error codes and messages, image and
 * cache limits) and a single shared object that reads and writes user settings in one
 * SharedPreferences file. Loading the class sets YDLog's current level to LOG_LEVEL_OFF.
 * setContext must be called before any get or save method, because every preference access goes
 * through mContext. The typed save and get pairs each bind one fixed key and default to the raw
 * saveXData/getXData helpers, and every save commits synchronously. A few flags (update, run_falg,
 * distance, headImage, personInfo, freshDeamonUI) live only in memory and reset when the process
 * restarts.
 */
package com.talsaro.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.atomic.AtomicBoolean;

public class Configs {
	public static final boolean NET_DATA_TEST_MODE = false;
	public static int FILECHOOSER_RESULTCODE = 1000;
	/**
	 * Starts true and is set to false by loginOut; being atomic, other threads can read and change
	 * it without locking.
	 */
	public static final AtomicBoolean isServicingRunning = new AtomicBoolean(true);
	public static int CLOSE =0;
	public static int NOCLOSE =1;
	public static int port = 8080;
	public static String TYPE = "type";
	public static String WEB_ORIGINAL_URL = "http://jiaolian.app-host.example";
    public static final String DATE_SPLIT_FLAG = "-";
	public static final String TIME_SPLIT_FALG = ":";
	public static final String WANDOUJIA_URL = "http://api.app-host.example/wandoujia/";
	public static final String HTTP_HOST = "http://api.app-host.example";
	//组圈web域名
	public static final String GROUP_DOMAIN = "http://grouprun.app-host.example/";
    //活动圈圈web域名
    public static final String CIRCLE_DOMAIN = "http://circle.app-host.example/";
	/**
	 * Each API base is HTTP_HOST plus a slash and a path segment that already ends in "/", so an
	 * endpoint name can be appended directly.
	 */
	public static final String API_BASE_URL = HTTP_HOST + "/" + "sport/";
	public static final String API_CIRCLE_URL = HTTP_HOST + "/" + "circle/";
    public static final String API_MALL_URL = HTTP_HOST + "/" + "mall/";
	public static final String API_PAY_URL = HTTP_HOST + "/" + "pay/";
	public static final String KIND_POSTER_URL_PREFFIX = "http://api.app-host.example/sport_static/kind/kind_";
	public static final String KIND_POSTER_URL_SUFFIX_SMALL = "_80.jpg";
	public static final String KIND_POSTER_URL_SUFFIX_MEDIUM = "_120.jpg";
	public static final String KIND_POSTER_URL_SUFFIX_BIG = "_160.jpg";
	public static final int ERROR_CODE_VIEW_FLAG = 2000;
	public static final int ERROR_CODE_NOT_NET = 2001;
	public static final String ERROR_MSG_NOT_NET =  "网络连接异常，请稍后重试";

	// activity detail discussion message per page count
	public static final int ACTIVITY_DETAIL_DICUSSION_MSG_PRE_PAGE_COUNT = 25;

	public static final String HTTP_RESP_SUCCESS_CODE_KEY = "code";

	public static final int HTTP_RESP_SUCCESS_CODE_VALUE = 0;

	public static final String PORTRAIT_URL_PREFIX_1 = "http://api.app-host.example/sport/get_head?user_id=";
	public static final String PORTRAIT_URL_PREFIX_2 = "/head_";
	public static final String PORTRAIT_URL_SUFFIX_SMALL = "_80.jpg";
	public static final String PORTRAIT_URL_SUFFIX_MEDIUM = "_120.jpg";
	public static final String PORTRAIT_URL_SUFFIX_BIG = "_160.jpg";
    /**
     * The negative codes -2000 to -2003 sit apart from the positive 2000 and 2001 of
     * ERROR_CODE_VIEW_FLAG and ERROR_CODE_NOT_NET.
     */
    public static final int ERROR_CODE_NONE = -2000;
    public static final int ERROR_CODE_UNKOWN = -2001;
    public static final int ERROR_CODE_REQ_PARAMS_ERROR = -2002;
    public static final int ERROR_CODE_JSON_PARSE_FAIL = -2003;

	public static final String ERROR_MSG_NONE = "";
    public static final String ERROR_MSG_RESP_CODE_EXCEPTION_KEY = "msg";
    public static final String ERROR_MSG_RESP_CODE_EXCEPTION_VALUE = "访问异常，稍候片刻，马上回来";

    public static final String ERROR_MSG_REQ_PARAMS_ERROR = "参数错误";

    public static final String ERROR_MSG_JSON_PARSE_FAIL = "json parse fail";

    public static final String ERROR_MSG_UNKOWN = "unkown error";
	/**
	 * 从相机拍摄的图片
	 */
	public static final int SYSTEM_CAMERA_RESULT_CODE = 1000;

	/**
	 * 从系统相册选择图片
	 */
	public static final int SYSTEM_PICTURE_BOOK_CODE = 1002;

	/**
	 * 从系统电话本选择
	 */
	public static final int SYSTEM_PHONE_BOOK_REQUEST_CODE = 2000;
	
	/**
	 * 拍摄图片后，裁剪图片
	 */
	public static final int CROP_CAPTUREDIMAGE_CODE = 1001;
	
	/**
	 * 图片裁剪处理时图片的宽
	 */
	public static final int CROP_WIDTH = 300;
	
	/**
	 * 图片裁剪处理时图片的高
	 */
	public static final int CROP_HEIGHT = 300;

	/**
	 * 上传的给网页的文件是从相册选择得来的
	 */
	public static final int YDWEB_UPLOAD_PIC_BOOK_CODE = 1003;

	/**
	 * 上传的给网页的文件是从相机得来的
	 */
	public static final int YDWEB_UPLOAD_CAMERA_CODE = 1004;

    public static final int DISCUSSION_TREE_ROOT_ID = 0;
	
	public static final String RUNTAG = "runtag";
	public static final String REGIST_TOPIC_PIC_FILE_NAME = "topic_pic.jpg";
	private String m_sTempTopicPicPath = "";
	/**
	 * Evaluated once, when the class loads, so the external storage path stays fixed for the life
	 * of the process.
	 */
	public final static String SD_STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	/**
	 *在个人信息界面，注册后，设置头像时上传头像的文件名称
	 */
	public static final String REGIST_USER_PORTRAIT_FILE_NAME = "user_portrait.jpg";
	
	public static final String DATABASE_NAME = "yedong_sport.db";
	public static final int DATABASE_VERSION = 1;
	public static final String CONTACT_UPLOAD_FLAG = "CONTACT_UPLOAD_FLAG";
	
	// debug control
    public static final boolean DEBUG = false;

    /**
     * 50 * 1000 * 1000 = 50,000,000 bytes, a decimal count and not 50 * 1024 * 1024.
     */
    public static final int LOAD_IMG_DISK_CACHE_MEMORY = 50 * 1000 * 1000;

	public static final boolean CLOUD_TEST = false;
	// test account
	public static final String CLOUD_TEST_ACCOUNT = "TEST_ACCOUNT_PLACEHOLDER";
	public static final String CLOUD_TEST_PASSWORD = "TEST_PASSWORD_PLACEHOLDER";
	private static final int CLOUD_TEST_USER_ID = 11073;
	
	public static final boolean DEVELOPER_MODE = false;
	
	public static boolean IS_LOG_TO_FILE = true;
	
	public static final int LOAD_IMG_DISK_CACHE_MAX_FILE_COUNT = 100;

	static {
		// logging is switched off in this build
		YDLog.mCurrentLogLevel = YDLog.LogLevel.LOG_LEVEL_OFF;
	}

	private final String TAG = "Configs";

	//define actions
	private  Context mContext=null;
    /**
     * Every read, write and remove in this class opens this one file with mode 0
     * (Context.MODE_PRIVATE), so all keys below share a single namespace.
     */
    private final String  PREFS_NAME = "common_data_prefs";
    private final String  PREFS_USER_INFO_USER_ID = "common_data_prefs_user_info_id";
	private final String  PREFS_DEAMON_RECORD_SWITCH = "PREFS_DEAMON_RECORD_SWITCH";
    private final String  PREFS_VOICE_SWITCH = "PREFS_VOICE_SWITCH";
    private final String  PREFS_USER_INFO_USER_NICK = "common_data_prefs_user_info_nick";
	private final String  PREFS_USER_INFO_USER_PASSWORD = "common_data_prefs_user_info_password";
	private final String  PREFS_USER_INFO_USER_PHONE_ID = "common_data_prefs_user_info_phone_id";
	private final String  PREFS_USER_INFO_USER_SEX = "prefs_user_info_user_sex";
	private final String  PREFS_UPLOAD_CONTACT_IFNO = "common_data_prefs_upload_cantact_info";
	private final String  PREFS_CREATE_ADMIN_DB = "common_data_prefs_create_admin_db";
	private final String  TRICK_COUNT = "trick_count";
	public final String WALLET_MONEY = "walletmoney";//运动币指令
	public final String  PREFS_USER_INFO_HEIGHT = "prefs_user_info_height";
	public final String  PREFS_USER_INFO_WEIGHT = "prefs_user_info_weight";
	public final String  PREFS_RUN_TRAIN_SPEED = "prefs_run_train_speed";
    public final String  PREFS_OAUTH_OPENID = "prefs_oauth_openid";
    public final String  PREFS_OAUTH_ACCESS_TOKEN = "prefs_oauth_access_token";
    public final String PREFS_NOTIFY_SETTING = "prefs_notify_setting";
    public final String  PREFS_CONTACT_UP = "prefs_contact_up";
    public final String  PREFS_INVITE_USER_ID = "prefs_invite_user_id";
    public final String  PREFS_SPORT_TARGET = "prefs_sport_target";
    public final String PREFS_VOICE_TYPE = "prefs_voice_type";
    public final String PREFS_AUTO_RECORD_CLOSE="prefs_auto_record_close";

    /**
     * Static, unlike its neighbours, but stored in the same preferences file as every other key.
     */
    private static final String PREFS_AUTO_RECORD_FIRST_TIME = "PREFS_AUTO_RECORD_FIRST_TIME";

    public final String PREFS_WEB_UPLOAD_SOURCE = "prefs_web_upload_source";

    public final String PREFS_WEB_UPLOAD_FILE_PATH = "prefs_web_upload_file_path";

    /**
     * Held only in memory, so it reads false again after a process restart.
     */
    private boolean freshDeamonUI = false;

    /**If auto record switch on or off*/
    public void setAutoRecordType(boolean close){
        // The value is stored as given; the getter defaults to true, so a switch that was never
        // set reads as closed.
        saveBooleanData(PREFS_AUTO_RECORD_CLOSE,close);
    }
    public boolean getAutoRecordType(){
        return getBooleanData(PREFS_AUTO_RECORD_CLOSE,true);
    }

    /**推广邀请码*/
    public void setInviteUserId(int inviteUserId){
        saveIntData(PREFS_INVITE_USER_ID,inviteUserId);
    }

    /**
     * Returns -1 when no invite id has been stored.
     */
    public int getInviteUserId(){
        return getIntData(PREFS_INVITE_USER_ID,-1);
    }

	/**通讯录已上传*/
	public void saveContact(boolean isUp){
		saveBooleanData(PREFS_CONTACT_UP, isUp);
	}

	public boolean isContactUp(){
		return getBooleanData(PREFS_CONTACT_UP, false);
	}

    /**保存消息通知设置*/
    public void turnOnNotify(){
        saveBooleanData(PREFS_NOTIFY_SETTING, true);
    }

    public void trunOffNotify(){
        saveBooleanData(PREFS_NOTIFY_SETTING, false);
    }

    public boolean isTrunOnNotify(){
        // Defaults to true, so notifications count as on until trunOffNotify has been called.
        return getBooleanData(PREFS_NOTIFY_SETTING, true);
    }

    /** 保存oauth openid */
    public void saveOpenId(String openId){
        saveStringData(PREFS_OAUTH_OPENID, openId);
    }

    public String getOpenId(){
        return getStringData(PREFS_OAUTH_OPENID, "");
    }

    /** 保存oauth token */
    public void saveToken(String accessToken){
        saveStringData(PREFS_OAUTH_ACCESS_TOKEN, accessToken);
    }

    public String getToken(){
        return getStringData(PREFS_OAUTH_ACCESS_TOKEN, "");
    }
	/*性别*/
	public void saveSex(int sex){
		saveIntData(PREFS_USER_INFO_USER_SEX, sex);
	}
	public int getSex(){
		return  getIntData(PREFS_USER_INFO_USER_SEX, 0);
	}
	/*跑步训练速度*/
	public void saveSpeed(int speed){
		saveIntData(PREFS_RUN_TRAIN_SPEED, speed);
	}
	public int getSpeed(){
		return  getIntData(PREFS_RUN_TRAIN_SPEED, 0);
	}
	/**
	 * Private, so ConfigHolder holds the only instance.
	 */
	private Configs(){}

	/**
	 * The JVM initializes this holder on the first getInstance call, which makes creation lazy and
	 * guarded by class-initialization locking.
	 */
	private static class ConfigHolder {
		private static final Configs INSTANCE = new Configs();
	}
	
	public static Configs getInstance(){
		return ConfigHolder.INSTANCE;
	}
public void saveWallet(int walletMoney){
	    
	   saveIntData(WALLET_MONEY, walletMoney);
	}

public int getWallet(){
	return getIntData(WALLET_MONEY, 0);
}
	/**
	 * Returns true once each time the stored user id changes. Example: "runner" is missing (-1)
	 * and the user id is 42, so 42 is written to "runner" and true is returned; the next call
	 * finds both at 42 and returns false.
	 */
	public boolean isClearRunData() {
		boolean  del= false;
		if(getIntData("runner", -1) != getIntData(PREFS_USER_INFO_USER_ID, -1))
		   {
			saveIntData("runner",getIntData(PREFS_USER_INFO_USER_ID, -1));
			del =true;
		   }
		else del =false;
		return  del;
		}
	/**
	 * After this the next isClearRunData call returns true again, except when no user id is
	 * stored, because both sides then read -1.
	 */
	public void removeRun(){
		removeKey("runner");
		}
public void saveWeight(int weight){
	    
	    saveIntData(PREFS_USER_INFO_WEIGHT, weight);
	}

public void saveHeight(int height){
	    
	    saveIntData(PREFS_USER_INFO_HEIGHT, height);
	}

public int getWeight(){
	// A missing or zero weight reads as 50, and any other stored value, negatives included, is
	// returned unchanged; the preference is read twice.
	return  getIntData(PREFS_USER_INFO_WEIGHT, 0) == 0 ? 50 : getIntData(PREFS_USER_INFO_WEIGHT, 0);
}

public int getHeight(){
	// Same rule as getWeight, with 170 as the fallback height.
	return  getIntData(PREFS_USER_INFO_HEIGHT, 0) == 0 ? 170 : getIntData(PREFS_USER_INFO_HEIGHT, 0);
}

public void setDeamonFresh(boolean needfresh){
	    this.freshDeamonUI = needfresh;
	}

public boolean getDeamonFresh(){
	return this.freshDeamonUI;
	}
	/**
	 * Must run before any preference access: the get, save and remove helpers dereference mContext
	 * and throw NullPointerException while it is null.
	 */
	public void setContext(Context context){
		mContext = context;
	}
	public void saveUserId(int userId){
	saveIntData(PREFS_USER_INFO_USER_ID, userId);
}

/**
 * Reads the "signKey" online config parameter through MobclickAgent; any Throwable is swallowed,
 * and a null or empty result falls back to the key built into the code.
 */
public String getSignkey(){

	String key="";
	try{
		key=MobclickAgent.getConfigParams(mContext, "signKey");
	}
	catch(Throwable e){}
	if(key == null || key.length() == 0)
	{
		key = "SIGN_KEY_PLACEHOLDER";
		}
	return key;
	}


public boolean isDeamonRecordSwitch(){
	return getBooleanData(PREFS_DEAMON_RECORD_SWITCH, false);
}

/**
 * 是否开启提示音设置
 * */
public void switchVoice(boolean switchOn){
	saveBooleanData(PREFS_VOICE_SWITCH, switchOn);
}

/**
 * 是否开启提示音设置
 * true：打开音效 false：关闭音效
 * */
public boolean isVoiceOn(){
	return getBooleanData(PREFS_VOICE_SWITCH, true);
}

/**
 * 保存自动启动的第一个在运动中的时间小时段
 * @param seconds
 */
public void saveAutoRecordFirstTimeSeconds(int seconds){
    saveIntData(PREFS_AUTO_RECORD_FIRST_TIME, seconds);
}

public int getAutoRecordFirstTimeSeconds(){
    return getIntData(PREFS_AUTO_RECORD_FIRST_TIME, 0);
}

public String getGuideKey(){
	return "1_4_9";
}
//保存触发次数
public void saveTrick(int trickcount){
	saveIntData(TRICK_COUNT,trickcount);
	}

//取触发次数
public int getTrick(){
	return getIntData(TRICK_COUNT,0);
	}

/**
 * -1 means no user id is stored; havedRegist uses the same sentinel.
 */
public int getUserId(){
	int defVal = -1;
	int userId = getIntData(PREFS_USER_INFO_USER_ID, defVal);
	
	return userId;
}
	
	private boolean update = false;
	
	/**
	 * A one-shot flag: true exactly once after setUpdate, then false until setUpdate is called
	 * again. It is neither synchronized nor volatile.
	 */
	public boolean checkUpdate()
	{
		if(update){ update = false;
		return true;}
		else return false;
		 
		}
	
	public void setUpdate()
	{update = true;}
	
	public void saveUserNick(String nick){
		saveStringData(PREFS_USER_INFO_USER_NICK, nick);
	}
	
	public String getUserNick(){
		return getStringData(PREFS_USER_INFO_USER_NICK, "");
	}
	
	public void saveUserPassword(String password){
		saveStringData(PREFS_USER_INFO_USER_PASSWORD, password);
	}
	
	public String getUserPassword(){
		return getStringData(PREFS_USER_INFO_USER_PASSWORD, "");
	}
	
	public void savePhoneId(String phoneId){
		saveStringData(PREFS_USER_INFO_USER_PHONE_ID, phoneId);
	}
	
	public String getPhoneId(){
		return getStringData(PREFS_USER_INFO_USER_PHONE_ID, "");
	}
	
	/**
	 * Registered means any stored id other than -1; a missing id and a stored -1 both count as
	 * unregistered.
	 */
	public boolean havedRegist(){
		YDLog.i(TAG, "havedRegist");
		int defVal = -1;
		int userId = getIntData(PREFS_USER_INFO_USER_ID, defVal);
		
		boolean bRet = true;
		if (defVal == userId){
			bRet = false;
		}
		
		return bRet;
	}
	
		private boolean run_falg = false;
		public void hasNewRun()
		{run_falg = true;}
		
		public boolean isNewRun()
		{
			return run_falg;}
		public void clearNewRun()
		{ run_falg = false;}

		private int distance  = 0;
		public int getDistance() {
			return distance;
		}
		public void setDistance(int distance) {
			this.distance = distance;
		}
		/**
		 * "0" marks that getVersion has not yet cached the package versionName.
		 */
		private String version = "0";
		
	public boolean isCreateAdministrationDb(){
		return getBooleanData(PREFS_CREATE_ADMIN_DB, false);
	}
	
	public void setCreateAdminDbFlag(){
		saveBooleanData(PREFS_CREATE_ADMIN_DB, true);
	}
	
	/**
	 * Removes user id, password, openid and token, each in its own commit, then clears
	 * isServicingRunning; nick, phone id and the login-status flag stay. An exception is
	 * swallowed, so keys after the failing step, and the running flag, are left as they were.
	 */
	public void loginOut(){
		try {
			removeKey(PREFS_USER_INFO_USER_ID);
			removeKey(PREFS_USER_INFO_USER_PASSWORD);
            removeKey(PREFS_OAUTH_OPENID);
            removeKey(PREFS_OAUTH_ACCESS_TOKEN);
			Configs.isServicingRunning.set(false);
		} catch (Exception e) {
		}
	}
	
	/**
	 * commit() writes to disk on the calling thread before returning.
	 */
	public void removeKey(String key){
		SharedPreferences.Editor editor = getSharedPreferencesEditor();
		editor.remove(key);
		editor.commit();
	}
	
	public boolean havedCommitContactInfo(){
		boolean bRet = getBooleanData(PREFS_UPLOAD_CONTACT_IFNO, false);
		return bRet;
	}
	
	public void setCommitContactInfoFlag(){
		saveBooleanData(PREFS_UPLOAD_CONTACT_IFNO, true);
	}
	
	/**
	 * Each save opens a fresh editor and commits synchronously, so calling it on the UI thread
	 * blocks on disk I/O.
	 */
	public void saveBooleanData(String key, boolean value){
		SharedPreferences.Editor editor = getSharedPreferencesEditor();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public void saveIntData(String key, int value){
		SharedPreferences.Editor editor = getSharedPreferencesEditor();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public void saveStringData(String key, String value){
		SharedPreferences.Editor editor = getSharedPreferencesEditor();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * SharedPreferences.getInt throws ClassCastException if the key was stored with another type.
	 */
	public int getIntData(String key, int defValue){
		YDLog.i(TAG, "getIntData");
		SharedPreferences settings = mContext.getSharedPreferences(
				PREFS_NAME, 0);
		int value = settings.getInt(key, defValue);
		return value;
	}
	
	public boolean getBooleanData(String key, boolean defValue){
		SharedPreferences settings = mContext.getSharedPreferences(
				PREFS_NAME, 0);
		boolean value = settings.getBoolean(key, defValue);
		return value;
	}
	
	public String getStringData(String key, String defValue){
		SharedPreferences settings = mContext.getSharedPreferences(
				PREFS_NAME, 0);
		String value = settings.getString(key, defValue);
		return value;
	}
	
	/**
	 * Queries PackageManager only while version is still "0"; after one successful lookup the
	 * cached name is returned, and a failed lookup leaves "0" so the next call tries again.
	 */
	public String getVersion(){
		if(version.equalsIgnoreCase("0")){
		PackageInfo pinfo;
		try {
			pinfo = mContext.getPackageManager().getPackageInfo( 
			mContext.getPackageName(), 0); 
			version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		}
		return version;
	}
	
	/**
	 * Returns a new editor on every call; its changes persist only once the caller commits or
	 * applies them.
	 */
	public SharedPreferences.Editor getSharedPreferencesEditor(){
		SharedPreferences settings = mContext.getSharedPreferences(
				PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		return editor;
	}
	
	public SharedPreferences getSharedPreferences(){
		SharedPreferences settings = mContext.getSharedPreferences(
				PREFS_NAME, 0);
		return settings;
	}
	

	//头像url string
	private String headImage="";
	public String getHeadImage() {
		return headImage;
	}
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
	
	//手机登录通知标志
	private boolean personInfo = false;
	public boolean isPersonInfo() {
		return personInfo;
	}
	public void setPersonInfo(boolean personInfo) {
		this.personInfo = personInfo;
	}
// 登录状态
private final String PREFS_USER_INFO_IS_LOGIN = "common_data_prefs_user_info_is_login";
	/**
	 * Stored apart from the user id, and loginOut does not clear it; callers must reset it
	 * themselves with setLoginStatus.
	 */
	public boolean isLogin() {
		return getBooleanData(PREFS_USER_INFO_IS_LOGIN, false);
	}
	public void setLoginStatus(boolean isLogin) {
		saveBooleanData(PREFS_USER_INFO_IS_LOGIN, isLogin);
	}
	
	//安静时提醒方式
	private final String PREFS_SIT_REMIND_TYPE = "common_data_prefs_sit_remind_type";
	
	private final String PREFS_SHAKE_WAIT = "common_data_prefs_shake_wait";
	public void setShakeWait(boolean shakeWait) {
		saveBooleanData(PREFS_SHAKE_WAIT, shakeWait);
	}
	public boolean isShakeWait() {
		return getBooleanData(PREFS_SHAKE_WAIT, false);
	}

	/**
	 * Get the temp topic pic path
	 * @return string
	 */
	public String getTempTopicPicPath(){ return m_sTempTopicPicPath; }

	/**
	 * Set the temp topic pic path
	 */
	public void setTempTopicPicPath(String dir){
		m_sTempTopicPicPath = dir;
	}

	public void saveTarget(int target){
		saveIntData(PREFS_SPORT_TARGET, target);
	}
	/**
	 * An unset target reads as 7000.
	 */
	public int getSportTarget(){
		return getIntData(PREFS_SPORT_TARGET, 7000);
	}

    /**
     * The upload source and file path are persisted rather than held in memory, so they survive a
     * process restart, unlike the fields above.
     */
    public void saveWebUploadSource(String source){
        saveStringData(PREFS_WEB_UPLOAD_SOURCE, source);
    }

    public String getWebUploadSource(){
        return getStringData(PREFS_WEB_UPLOAD_SOURCE, "");
    }

    public void saveWebUploadFilePath(String filePath){
        saveStringData(PREFS_WEB_UPLOAD_FILE_PATH, filePath);
    }

    public String getWebUploadFilePath(){
        return getStringData(PREFS_WEB_UPLOAD_FILE_PATH, "");
    }
}
