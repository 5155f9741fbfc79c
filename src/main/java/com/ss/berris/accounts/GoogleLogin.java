/*
 * Supplies an AbsLogin subclass whose login and activity-result overrides have empty bodies, so
 * any behaviour comes from the base class it is constructed with.
 */
package com.ss.berris.accounts;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

public
class GoogleLogin extends AbsLogin {


	public GoogleLogin(FragmentActivity activity, OnLoginResultListener listener) {
		super(activity, listener);
	}

	@Override
	public
	void login() {

	}

	@Override
	public
	void onActivityResult(int requestCode, int resultCode, Intent data) {

	}


}
