// Stand-in for the AMap SDK's WalkRouteResult (AMap's route servers cannot run here): named by
// OnRouteSearchListener only; no walk route is ever asked for.
package com.amap.api.services.route;

public class WalkRouteResult {
}
