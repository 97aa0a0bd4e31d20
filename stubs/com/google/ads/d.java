// Stand-in for the AdMob ad request.
package com.google.ads;

public class d {
}
