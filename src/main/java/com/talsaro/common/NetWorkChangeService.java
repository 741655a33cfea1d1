/*
 * Receives connectivity broadcasts, works out whether Wi-Fi or mobile data is connected, and
 * reports the result to a single NetWorkChangeListener. The listener is stored on the instance, so
 * it is called only when the broadcast reaches the same instance it was registered on.
 */
package com.talsaro.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkChangeService extends BroadcastReceiver {
	
	private final String TAG = "NetWorkChangeService";
	
	private Context m_context = null;
	private NetWorkChangeListener m_listener = null;
	private static NetWorkChangeService netService = null;
	
	public NetWorkChangeService(){
		
	}
	
	public NetWorkChangeService(Context context){
		m_context = context;
	}
	
	/**
	 * Lazily creates a shared instance without synchronization, using the no-argument constructor,
	 * so its m_context stays null.
	 */
	public static NetWorkChangeService getInstance(){
		if (null == netService){
			netService = new NetWorkChangeService();
		}
		
		return netService;
	}
	
	/**
	 * Replaces any earlier listener; only one is kept.
	 */
	public void registChangeListener(NetWorkChangeListener listener){
		m_listener = listener;
	}
	
	public void unRegistChangeListener(){
		m_listener = null;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		YDLog.i(TAG, "net change 网络状态改变");
		if (null == context){
			YDLog.e(TAG, "net change content null");
		} else {
			boolean success = false;
			
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// A missing Wi-Fi NetworkInfo gives a null state, which never equals CONNECTED.
			NetworkInfo.State state = wifi == null ? null : wifi.getState();
			if (NetworkInfo.State.CONNECTED == state){//wifi
				YDLog.i(TAG, "net change use wifi");
				success = true;
			}
			
			// When no mobile NetworkInfo exists, state keeps the Wi-Fi value, so the next check
			// only repeats the Wi-Fi result.
			if (connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
				state = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
			}
			if (NetworkInfo.State.CONNECTED == state){//mobile
				YDLog.i(TAG, "net change use gps");
				success = true;
			}
			
			// A callback fires on every broadcast, even when the status matches the previous one.
			if (!success){
				// 未获取到网络通道
				YDLog.i(TAG, "net change not use");
				if (null != m_listener){
					m_listener.onNetStatusUnAvailable();
				}
			} else {
				// 获取到网络通道
				if (null != m_listener){
					m_listener.onNetStatusAvailable();
				}
			}
		}
	}

}
