// Stand-in for AMap search's DrivePath: a driving route straight from point to point through the
// given points (no road data here). Its distance is measured along them on the earth's surface,
// its duration is that distance at a steady 60 km/h, and it has no toll data.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 驾车路线
 */
public class DrivePath {
    /** 匀速 60 公里/小时, 合米/秒 */
    private static final float SPEED = 60 / 3.6f;
    private static final double EARTH_RADIUS = 6371000;

    private final List<DriveStep> mSteps = new ArrayList<>();
    private float mDistance;

    /**
     * @param points 起点、途经点、终点, 依次
     */
    public DrivePath(List<LatLonPoint> points) {
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint from = points.get(i - 1), to = points.get(i);
            mSteps.add(new DriveStep(Arrays.asList(from, to)));
            mDistance += distance(from, to);
        }
    }

    /**
     * 两点间的大圆距离, 米
     */
    private static double distance(LatLonPoint from, LatLonPoint to) {
        double dLat = Math.toRadians(to.getLatitude() - from.getLatitude());
        double dLon = Math.toRadians(to.getLongitude() - from.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from.getLatitude()))
                * Math.cos(Math.toRadians(to.getLatitude())) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    /**
     * 总距离, 米
     */
    public float getDistance() {
        return mDistance;
    }

    /**
     * 预计用时, 秒
     */
    public long getDuration() {
        return (long) (mDistance / SPEED);
    }

    /**
     * 没有收费数据
     */
    public float getTolls() {
        return 0;
    }

    public List<DriveStep> getSteps() {
        return mSteps;
    }
}
