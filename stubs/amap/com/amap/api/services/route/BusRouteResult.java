// Stand-in for the AMap SDK's BusRouteResult (AMap's route servers cannot run here): named by
// OnRouteSearchListener only; no bus route is ever asked for.
package com.amap.api.services.route;

public class BusRouteResult {
}
