package com.velroria.sxsmk.util.baidu;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.velroria.sxsmk.app.AppVariable;

import java.util.List;

/**
 * One location fix from the device's location service: the last known location of an enabled
 * provider, or else the first update of one (waited for up to TIME_OUT_MS), handed to
 * locationOnSuccess and kept in AppVariable.lat / lng. No permission, no enabled provider or no
 * fix ends in locationOnFailure with a short message.
 */
public class BaiDuLocationUtils {
    /** How long an update is waited for when no provider knows a last location. */
    private static final long TIME_OUT_MS = 10000;

    private final BaiDuLocationCallBack callBack;
    private boolean answered;

    public BaiDuLocationUtils(Context context, BaiDuLocationCallBack callBack) {
        this.callBack = callBack;
        if (!granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            answer(null, "没有定位权限");
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = manager == null ? null : manager.getProviders(true);
        if (providers == null || providers.isEmpty()) {
            answer(null, "定位服务未开启");
            return;
        }
        for (String provider : providers) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                answer(last, null);
                return;
            }
        }
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                manager.removeUpdates(this);
                answer(location, null);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        for (String provider : providers) {
            // the passive provider only passes on other apps' fixes
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
            }
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.removeUpdates(listener);
                answer(null, "定位失败");
            }
        }, TIME_OUT_MS);
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Hands on the first fix or failure of this request; later ones are dropped. */
    private synchronized void answer(Location location, String error) {
        if (answered || callBack == null) {
            return;
        }
        answered = true;
        if (location != null) {
            AppVariable.lat = location.getLatitude();
            AppVariable.lng = location.getLongitude();
            callBack.locationOnSuccess(location.getLatitude(), location.getLongitude());
        } else {
            callBack.locationOnFailure(error);
        }
    }
}
