// Stand-in for the Facebook Audience Network SDK, which no registry here serves: an ad unit.
package com.facebook.ads;

public interface Ad {
}
