// Stand-in for the AMap SDK's RideRouteResult (AMap's route servers cannot run here): named by
// OnRouteSearchListener only; no ride route is ever asked for.
package com.amap.api.services.route;

public class RideRouteResult {
}
