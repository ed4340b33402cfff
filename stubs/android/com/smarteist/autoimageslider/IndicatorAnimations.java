// Stand-in for the autoimageslider library, written for this project: the indicator animations the app names.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    NONE, FILL
}
