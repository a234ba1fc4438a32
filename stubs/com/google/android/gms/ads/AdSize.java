// Stand-in for the Google Mobile Ads SDK, which no registry here serves: banner sizes.
package com.google.android.gms.ads;

/**
 * Only SMART_BANNER exists here, unlike the SDK's many sizes.
 */
public enum AdSize {
    SMART_BANNER
}
