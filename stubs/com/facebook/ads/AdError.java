// Stand-in for the ad service's SDK, which is not rebuilt here: the error that a failed load reports.
package com.facebook.ads;

public class AdError {
}
