// Stand-in for the AMap SDK's DrivePath (AMap's route servers cannot run here): one straight step
// from start to target, its real length, driven at an average 30 km/h.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DrivePath {
    private static final float METRES_PER_SECOND = 30 / 3.6f;
    private final float distance;
    private final List<DriveStep> steps;

    DrivePath(LatLonPoint from, LatLonPoint to) {
        distance = Places.distance(from, to);
        steps = Collections.singletonList(new DriveStep(Arrays.asList(from, to)));
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return (long) (distance / METRES_PER_SECOND);
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
