// Stand-in for the Facebook Audience Network SDK, which no registry here serves: why an ad failed.
package com.facebook.ads;

/**
 * Has no error code or message here, unlike the SDK's AdError.
 */
public class AdError {
}
