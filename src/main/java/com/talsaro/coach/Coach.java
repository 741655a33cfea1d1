/*
 * A web-based activity built on the shared web activity base and the yd_web_layout layout, which
 * subscribes a shared network-change receiver to connectivity broadcasts during app-info
 * initialization.
 */
package com.talsaro.coach;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.talsaro.common.NetWorkChangeService;
import com.talsaro.web.YDWebActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.yd_web_layout)
public class Coach extends YDWebActivity {

    @Override
    protected void initAppInfo() {
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is delivered only the connectivity-change broadcast, which the system sends
        // when the network connection changes.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetWorkChangeService netWorkChangeService = NetWorkChangeService.getInstance();
        registerReceiver(netWorkChangeService, intentFilter);

    }
}
