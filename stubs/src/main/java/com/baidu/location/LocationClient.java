package com.baidu.location;

/*
 * Stand-in for com.baidu.location.LocationClient of the Baidu location SDK (only what this
 * app calls). Once started it reads Android's LocationManager for the newest last known
 * position of the enabled providers (GPS only when the option opens it) and hands it, as a
 * BDLocation, to the registered listeners on the main thread; again every scanSpan ms when
 * scanSpan >= 1000, until stop().
 */

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端
 */
public class LocationClient {

    private Context context;
    private LocationClientOption option = new LocationClientOption();
    private List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(lastKnownLocation());
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                if (started) {
                    listener.onReceiveLocation(location);
                }
            }
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * 开始定位，结果回调到已注册的监听
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locateTask);
    }

    /**
     * 停止定位，不再回调
     */
    public void stop() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    private Location lastKnownLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            if (LocationManager.GPS_PROVIDER.equals(provider) && !option.isOpenGps()) {
                continue;
            }
            try {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // 没有定位权限，跳过该来源
            }
        }
        return best;
    }
}
