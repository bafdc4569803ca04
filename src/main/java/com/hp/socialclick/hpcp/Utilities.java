/*
 * Static helpers. One builds an HPCPNotification from a success flag, the ControlledPrint asset
 * and stack, and the coupon user id; the other picks which id identifies the user.
 */
package com.hp.socialclick.hpcp;

import com.hp.controlledprint.ControlledPrint;
import com.hp.socialclick.hpcp.model.HPCPNotification;
import com.hp.socialclick.hpcp.model.UserCoupons;

public class Utilities {

	public static HPCPNotification createHPCPNotification(boolean isSuccess,
														  ControlledPrint controlledPrint, UserCoupons userCoupons) {
		HPCPNotification notification = new HPCPNotification();

		notification.setStatus(isSuccess ? "success" : "error");

		notification.setPrintToken(controlledPrint.asset.toString());
		notification.setStack(ControlledPrint.stack.toString());
		notification.setUserId(userCoupons.getUserId());

		return notification;
	}

	public static String getHandledUserId(String userId, String androidId) {
		// An id containing @ is returned as is; any other id, for example 123, yields androidId
		// instead.
		return userId.contains("@") ? userId : androidId;
	}
}
