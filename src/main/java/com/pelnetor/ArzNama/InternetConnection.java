/*
 * Reports whether any network is connected or connecting. It asks the connectivity service about
 * the active network and the Wi-Fi, mobile and Ethernet types, and returns true if any one of them
 * says yes.
 */
package com.pelnetor.ArzNama;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

@SuppressLint("InlinedApi")
public class InternetConnection {

    public static boolean checkNetworkConnection(Context context){
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean  mobileExist=false,wifiExist=false,ethernetConnected=false,activeConnected=false;
        // A null connectivity manager throws on the first call; the exception is caught, and the
        // flags, all still false, make the method return false.
        try{
	        NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
	        	if (activeNetwork == null) activeConnected=false; else
	        activeConnected = activeNetwork.isConnectedOrConnecting();
	        
	        // getNetworkInfo returns null for a network type the device lacks, which counts here
	        // as not connected.
	        NetworkInfo Wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        	if (Wifi == null) wifiExist=false; else
	        wifiExist= Wifi.isConnectedOrConnecting();
	        
	        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        	if (mobile == null) mobileExist=false; else
	        mobileExist= mobile.isConnectedOrConnecting();
	        
	        NetworkInfo ethernet = connMgr.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
	        	if (ethernet == null) ethernetConnected=false; else
	        ethernetConnected = ethernet.isConnectedOrConnecting();
        }catch(NullPointerException e){
        	System.out.println(e.getMessage());
        }
        return (activeConnected || wifiExist  || mobileExist || ethernetConnected);
    }
}
