// Stand-in for the ad service's SDK, which is not rebuilt here: only what Callsetting uses.
package com.facebook.ads;

public interface Ad {
}
