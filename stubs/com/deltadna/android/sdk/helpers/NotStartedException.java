// Stand-in for DeltaDNA's SDK (not served): thrown when the SDK is used before startSDK.
package com.deltadna.android.sdk.helpers;

public class NotStartedException extends Exception {
}
