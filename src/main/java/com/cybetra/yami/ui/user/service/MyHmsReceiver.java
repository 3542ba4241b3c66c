/*
 * Takes all HMS push handling from the Rong HMSReceiver unchanged.
 */
package com.cybetra.yami.ui.user.service;

import io.rong.push.platform.hms.HMSReceiver;

public class MyHmsReceiver extends HMSReceiver {
}
