/* Stand-in for the Xiaomi game center SDK's init callback. */
package com.xiaomi.gamecenter.sdk;

public interface OnInitProcessListener {
	void finishInitProcess();
}
